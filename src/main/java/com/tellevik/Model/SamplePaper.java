/*
 * Holds one sample paper decoded by Gson from the keys named in its annotations.
 */
package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One sample paper. Question and solution are PDF paths; an empty solution means none yet.
 */
public class SamplePaper implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Stays 0 when the key is absent or null, since Gson leaves primitive fields at their default.
     */
    @SerializedName("question_count")
    @Expose
    private int questionCount;
    @SerializedName("question")
    @Expose
    private String question;
    /**
     * A missing key leaves this null rather than empty, so test for null before isEmpty().
     */
    @SerializedName("solution")
    @Expose
    private String solution;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public String getQuestion() {
        return question;
    }

    public String getSolution() {
        return solution;
    }
}
