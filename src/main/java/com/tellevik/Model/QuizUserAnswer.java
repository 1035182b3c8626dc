/*
 * One answered question of a quiz attempt, tying the user, quiz and question ids to the option the
 * user gave and the correct option. Each field is written and read under its snake_case key, and
 * TestResultModel carries a list of these in its results field for the submit-result call.
 */
package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuizUserAnswer implements Serializable {

    @SerializedName("user_id")
    @Expose
    private int userId;
    @SerializedName("quiz_id")
    @Expose
    private int quizId;
    @SerializedName("question_id")
    @Expose
    private int questionId;
    @SerializedName("given_answer")
    @Expose
    private int givenAnswer;
    @SerializedName("correct_answer")
    @Expose
    private int correctAnswer;
    @SerializedName("test_attempt")
    @Expose
    private int testAttempt;
    @SerializedName("test_date")
    @Expose
    private String testDate;

    /**
     * Gson can instantiate through this no-argument constructor; any key absent from the JSON then
     * leaves its int field at 0 and testDate null.
     */
    public QuizUserAnswer() {
    }

    /**
     * testDate is not set here and stays null; with Gson's default settings a null field is
     * omitted from the serialized JSON, so no test_date is sent until setTestDate is called.
     */
    public QuizUserAnswer(int userId, int quizId, int questionId, int givenAnswer, int correctAnswer, int testAttempt) {
        this.userId = userId;
        this.quizId = quizId;
        this.questionId = questionId;
        this.givenAnswer = givenAnswer;
        this.correctAnswer = correctAnswer;
        this.testAttempt = testAttempt;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getQuizId() {
        return quizId;
    }

    public void setQuizId(int quizId) {
        this.quizId = quizId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getGivenAnswer() {
        return givenAnswer;
    }

    public void setGivenAnswer(int givenAnswer) {
        this.givenAnswer = givenAnswer;
    }

    public int getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(int correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public int getTestAttempt() {
        return testAttempt;
    }

    public void setTestAttempt(int testAttempt) {
        this.testAttempt = testAttempt;
    }

    public String getTestDate() {
        return testDate;
    }

    public void setTestDate(String testDate) {
        this.testDate = testDate;
    }
}
