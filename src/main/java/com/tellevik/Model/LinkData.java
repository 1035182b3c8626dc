package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One intro video, as a path relative to the video host.
 */
public class LinkData {

    @SerializedName("video")
    @Expose
    private String video;

    public String getVideo() {
        return video;
    }
}
