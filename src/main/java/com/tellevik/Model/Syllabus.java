package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One syllabus topic of an MCQ topic.
 */
public class Syllabus implements Serializable {

    @SerializedName("topic")
    @Expose
    private String topic;

    public String getTopic() {
        return topic;
    }
}
