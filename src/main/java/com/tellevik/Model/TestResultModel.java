/*
 * Request body for the submit-result call: the per-question QuizUserAnswer list plus the quiz id,
 * attempt number and start, end and remaining-time values for the whole test. Gson serializes each
 * field under the snake_case name in its annotation. The quiz id and attempt are Strings here, so
 * they go out as JSON strings, while the same keys inside each QuizUserAnswer go out as numbers.
 */
package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TestResultModel implements Serializable
{
    /**
     * A null list is dropped from the JSON entirely.
     */
    @SerializedName("results")
    @Expose
    private List<QuizUserAnswer> results = null;

    @SerializedName("quiz_id")
    @Expose
    private String quizId;

    @SerializedName("test_attempt")
    @Expose
    private String testAttempt;

    /**
     * The timing fields use snake_case Java names, so their accessors read getTest_started_at and
     * similar; renaming a field does not change its JSON key, which comes from the annotation.
     */
    @SerializedName("test_started_at")
    @Expose
    private String test_started_at;

    @SerializedName("test_ended_at")
    @Expose
    private String test_ended_at;

    @SerializedName("test_remaining_time")
    @Expose
    private String test_remaining_time;

    public List<QuizUserAnswer> getResults() {
        return results;
    }

    public void setResults(List<QuizUserAnswer> results) {
        this.results = results;
    }

    public String getTest_started_at() {
        return test_started_at;
    }

    public void setTest_started_at(String test_started_at) {
        this.test_started_at = test_started_at;
    }

    public String getTest_ended_at() {
        return test_ended_at;
    }

    public void setTest_ended_at(String test_ended_at) {
        this.test_ended_at = test_ended_at;
    }

    public String getTest_remaining_time() {
        return test_remaining_time;
    }

    public void setTest_remaining_time(String test_remaining_time) {
        this.test_remaining_time = test_remaining_time;
    }

    public String getQuizId() {
        return quizId;
    }

    public void setQuizId(String quizId) {
        this.quizId = quizId;
    }

    public String getTestAttempt() {
        return testAttempt;
    }

    public void setTestAttempt(String testAttempt) {
        this.testAttempt = testAttempt;
    }
}
