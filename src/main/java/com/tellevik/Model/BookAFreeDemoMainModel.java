package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of tutors/book-demo; an empty message means the booking failed.
 */
public class BookAFreeDemoMainModel {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("description")
    @Expose
    private String description;

    public String getMessage() {
        return message;
    }

    public String getDescription() {
        return description;
    }
}
