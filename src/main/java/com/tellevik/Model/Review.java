/*
 * One review with the student's name, text, class, school and avatar, decoded by Gson;
 * Serializable, so a Tutor's review list can be serialized with it.
 */
package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A student's review of a tutor.
 */
public class Review implements Serializable {

    /**
     * Each string field here stays null when its key is missing from the JSON.
     */
    @SerializedName("student_name")
    @Expose
    private String studentName;
    @SerializedName("review")
    @Expose
    private String review;
    @SerializedName("class_name")
    @Expose
    private String className;
    @SerializedName("school")
    @Expose
    private String school;
    @SerializedName("avatar")
    @Expose
    private String avatar;

    public String getStudentName() {
        return studentName;
    }

    public String getReview() {
        return review;
    }

    public String getClass_name() {
        return className;
    }

    public String getSchool() {
        return school;
    }

    public String getAvatar() {
        return avatar;
    }
}
