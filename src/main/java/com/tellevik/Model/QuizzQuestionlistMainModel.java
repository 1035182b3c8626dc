package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Response of mcq/questions, also handed on to the result and solution screens.
 */
public class QuizzQuestionlistMainModel implements Serializable {

    @SerializedName("questions")
    @Expose
    private List<QuestionList> questions = null;

    public List<QuestionList> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionList> questions) {
        this.questions = questions;
    }
}
