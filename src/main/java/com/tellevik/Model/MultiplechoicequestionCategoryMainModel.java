/*
 * Top-level body of the mcqs call, holding the topic list.
 */
package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the mcqs call.
 */
public class MultiplechoicequestionCategoryMainModel {

    /**
     * Null rather than empty when the key is missing.
     */
    @SerializedName("mcq_topics")
    @Expose
    private List<McqTopic> mcqTopics = null;

    public List<McqTopic> getMcqTopics() {
        return mcqTopics;
    }
}
