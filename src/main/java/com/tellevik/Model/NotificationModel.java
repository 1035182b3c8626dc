/*
 * One notification's title, date, text and image, decoded by Gson and Serializable so it can be
 * handed on whole.
 */
package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One notification. The image is a full URL and may be null.
 */
public class NotificationModel implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Kept as the server's text; nothing here parses it into a date.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Test for null before loading it.
     */
    @SerializedName("image")
    @Expose
    private String image;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
