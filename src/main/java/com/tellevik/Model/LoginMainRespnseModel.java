/*
 * Decodes the login or register reply: status and message describe the outcome, and on success the
 * token and the nested User carry the session data. User is a static nested class, so Gson can
 * build it without an enclosing instance.
 */
package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of login and register. The status is "unauthorize", "not registered" or, on success,
 * anything else.
 */
public class LoginMainRespnseModel {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the reply has no token key.
     */
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("user")
    @Expose
    private User user;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }

    /**
     * The signed-in user. get_class() and getClass_() read the same "class" value.
     */
    public static class User {

        /**
         * Stays 0 when the key is missing.
         */
        @SerializedName("id")
        @Expose
        private int id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("email")
        @Expose
        private String email;
        /**
         * A Java field cannot be named class, so the key is mapped here by annotation.
         */
        @SerializedName("class")
        @Expose
        private String userClass;
        @SerializedName("subjects")
        @Expose
        private String subjects;
        @SerializedName("fcm_topics")
        @Expose
        private String fcmTopics;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String get_class() {
            return userClass;
        }

        /**
         * A getter named getClass is impossible because Object.getClass() is final, hence both
         * underscore forms.
         */
        public String getClass_() {
            return userClass;
        }

        public String getSubjects() {
            return subjects;
        }

        public String getFcm_topics() {
            return fcmTopics;
        }
    }
}
