/*
 * One attempt's marks, question counts, date and attempt number, decoded by Gson into plain fields
 * with getters.
 */
package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The result of one attempt at a quiz.
 */
public class TestHistory {

    /**
     * Marks are text, so arithmetic needs parsing: score "6" of max "10" gives 6 / 10 = 60 percent
     * after Float.parseFloat on each, which throws on non-numeric text.
     */
    @SerializedName("max_marks")
    @Expose
    private String maxMarks;
    @SerializedName("score")
    @Expose
    private String score;
    /**
     * Counts are stored as sent; nothing here checks that they add up, and a missing key reads as
     * 0.
     */
    @SerializedName("total_questions")
    @Expose
    private int totalQuestions;
    @SerializedName("question_attempted")
    @Expose
    private int questionAttempted;
    @SerializedName("correct_answers")
    @Expose
    private int correctAnswers;
    @SerializedName("wrong_answers")
    @Expose
    private int wrongAnswers;
    @SerializedName("skip_questions")
    @Expose
    private int skipQuestions;
    /**
     * Kept as text; no date parsing happens here.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("attempt")
    @Expose
    private int attempt;

    public String getMaxMarks() {
        return maxMarks;
    }

    public String getScore() {
        return score;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public int getQuestionAttempted() {
        return questionAttempted;
    }

    public int getCorrectAnswers() {
        return correctAnswers;
    }

    public int getWrongAnswers() {
        return wrongAnswers;
    }

    public int getSkipQuestions() {
        return skipQuestions;
    }

    public String getDate() {
        return date;
    }

    public int getAttempt() {
        return attempt;
    }
}
