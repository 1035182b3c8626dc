package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of intro-videos: entry 0 is the English video, entry 1 the Hindi one.
 */
public class VideoLinkMainModel {

    @SerializedName("data")
    @Expose
    private List<LinkData> data = null;

    public List<LinkData> getData() {
        return data;
    }
}
