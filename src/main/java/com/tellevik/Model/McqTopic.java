/*
 * A titled MCQ topic holding its quizzes and syllabus entries; it is Serializable, as are its Quiz
 * and Syllabus elements.
 */
package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * An MCQ topic with its quizzes and syllabus.
 */
public class McqTopic implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Each list is null when its key is absent; an empty JSON array gives an empty list.
     */
    @SerializedName("quizzes")
    @Expose
    private List<Quiz> quizzes = null;
    @SerializedName("syllabus")
    @Expose
    private List<Syllabus> syllabus = null;

    public String getTitle() {
        return title;
    }

    public List<Quiz> getQuizzes() {
        return quizzes;
    }

    public List<Syllabus> getSyllabus() {
        return syllabus;
    }
}
