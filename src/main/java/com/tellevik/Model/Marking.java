/*
 * Scoring scheme for a quiz, read by Gson from three keys: the marks for a correct, a wrong and an
 * unanswered question. The values are kept as Strings exactly as received, so any arithmetic needs
 * a parse first, and a missing key leaves its field null.
 */
package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Marking implements Serializable {

    @SerializedName("correct_answer_marks")
    @Expose
    private String correctAnswerMarks;
    @SerializedName("wrong_answer_marks")
    @Expose
    private String wrongAnswerMarks;
    @SerializedName("no_answer_marks")
    @Expose
    private String noAnswerMarks;

    public String getCorrectAnswerMarks() {
        return correctAnswerMarks;
    }

    public void setCorrectAnswerMarks(String correctAnswerMarks) {
        this.correctAnswerMarks = correctAnswerMarks;
    }

    public String getWrongAnswerMarks() {
        return wrongAnswerMarks;
    }

    public void setWrongAnswerMarks(String wrongAnswerMarks) {
        this.wrongAnswerMarks = wrongAnswerMarks;
    }

    public String getNoAnswerMarks() {
        return noAnswerMarks;
    }

    public void setNoAnswerMarks(String noAnswerMarks) {
        this.noAnswerMarks = noAnswerMarks;
    }

}
