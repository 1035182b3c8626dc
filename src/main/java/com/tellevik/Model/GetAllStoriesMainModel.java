/*
 * Top-level body wrapping the list of stories.
 */
package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the stories call.
 */
public class GetAllStoriesMainModel {

    /**
     * Null if the key is missing; each element is decoded as a StoryMainModel.
     */
    @SerializedName("stories")
    @Expose
    private List<StoryMainModel> stories = null;

    public List<StoryMainModel> getStories() {
        return stories;
    }
}
