/*
 * Status and message of the reply, both plain strings decoded by Gson.
 */
package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of update-profile.
 */
public class UpdateprofileMainModel {

    /**
     * Either field is null when its key is absent.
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
