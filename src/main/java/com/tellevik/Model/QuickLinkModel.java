/*
 * Display text, two images and a module key for one dashboard tile, each a plain string decoded by
 * Gson.
 */
package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A dashboard quick link. The module ("program", "mcq", "note" or "assignment") picks the screen it
 * opens.
 */
public class QuickLinkModel {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("icon")
    @Expose
    private String icon;
    /**
     * The JSON key bg_image maps to this camel-case field.
     */
    @SerializedName("bg_image")
    @Expose
    private String bgImage;
    /**
     * Compare with equals, since values are strings; a missing key leaves null.
     */
    @SerializedName("module")
    @Expose
    private String module;

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public String getIcon() {
        return icon;
    }

    public String getBgImage() {
        return bgImage;
    }

    public String getModule() {
        return module;
    }
}
