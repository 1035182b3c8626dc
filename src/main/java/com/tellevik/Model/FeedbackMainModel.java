/*
 * Two plain strings decoded by Gson, read back through getters.
 */
package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of send-user-feedback and contact-administrative.
 */
public class FeedbackMainModel {

    /**
     * Kept as text exactly as sent; either field is null when its key is absent.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
