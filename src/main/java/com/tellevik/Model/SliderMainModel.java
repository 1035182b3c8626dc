package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A dashboard slide; the image is a path relative to the media host.
 */
public class SliderMainModel {

    @SerializedName("image")
    @Expose
    private String image;

    public String getImage() {
        return image;
    }
}
