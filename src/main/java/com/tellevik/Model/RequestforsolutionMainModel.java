/*
 * Three fields decoded by Gson from the submit reply.
 */
package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of submit-result: the server's score and rating for the attempt.
 */
public class RequestforsolutionMainModel {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Same types as Quiz's score and rating setters, so these values can be passed to them
     * unconverted.
     */
    @SerializedName("score")
    @Expose
    private String score;
    /**
     * Stays 0.0 if the key is absent.
     */
    @SerializedName("rating")
    @Expose
    private float rating;

    public String getStatus() {
        return status;
    }

    public String getScore() {
        return score;
    }

    public float getRating() {
        return rating;
    }
}
