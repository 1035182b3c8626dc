/*
 * Wraps the list of past quiz attempts returned by the server.
 */
package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of mcqs/test-history.
 */
public class GetTestHistoryMainModel {

    /**
     * Null when the key is absent, empty for an empty array.
     */
    @SerializedName("test_history")
    @Expose
    private List<TestHistory> testHistory = null;

    public List<TestHistory> getTestHistory() {
        return testHistory;
    }
}
