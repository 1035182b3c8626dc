/*
 * Holds only the status string of the reply; it is null when the key is absent.
 */
package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of sample-papers/request-solution.
 */
public class RequestionforsolutionforAssignment {

    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }
}
