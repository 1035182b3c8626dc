package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of class-subject-select; an empty message means the save failed.
 */
public class SubjectClassAddMainModel {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("fcm_topics")
    @Expose
    private String fcmTopics;

    public String getMessage() {
        return message;
    }

    public String getFcm_topics() {
        return fcmTopics;
    }
}
