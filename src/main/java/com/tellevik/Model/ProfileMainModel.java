/*
 * Decodes the profile reply: a status string and a nested Profile with the user's details, read
 * through getters. Profile is a static nested class, so Gson can build it without an enclosing
 * instance.
 */
package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of the profile call.
 */
public class ProfileMainModel {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Null when the reply has no profile object.
     */
    @SerializedName("profile")
    @Expose
    private Profile profile;

    public String getStatus() {
        return status;
    }

    public Profile getProfile() {
        return profile;
    }

    /**
     * The user's profile; subjects is one comma-separated string.
     */
    public static class Profile {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("school")
        @Expose
        private String school;
        /**
         * Mapped by annotation since class is a Java keyword; Object.getClass() is final, so the
         * getter is getClass_.
         */
        @SerializedName("class")
        @Expose
        private String userClass;
        /**
         * Splitting is left to callers: "a,b" split on a comma gives two entries.
         */
        @SerializedName("subjects")
        @Expose
        private String subjects;
        @SerializedName("avatar")
        @Expose
        private String avatar;

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getSchool() {
            return school;
        }

        public String getClass_() {
            return userClass;
        }

        public String getSubjects() {
            return subjects;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
