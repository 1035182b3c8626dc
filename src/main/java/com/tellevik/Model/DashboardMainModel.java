/*
 * Gson target for the dashboard-data response, grouping the slider, story and quick-link lists
 * with an untyped other_sections value. Each list keeps its null initializer when the JSON omits
 * its key, so callers must check for null before iterating. An empty JSON array gives an empty
 * list instead.
 */
package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DashboardMainModel {

    @SerializedName("sliders")
    @Expose
    private List<SliderMainModel> sliders = null;
    @SerializedName("stories")
    @Expose
    private List<StoryMainModel> stories = null;
    @SerializedName("quick_links")
    @Expose
    private List<QuickLinkModel> quickLinks = null;

    /**
     * Declared as Object, so Gson fills it with a generic shape that follows the JSON, such as a
     * LinkedTreeMap for an object or an ArrayList for an array, and callers must cast accordingly.
     */
    @SerializedName("other_sections")
    @Expose
    private Object otherSections;

    public List<SliderMainModel> getSliders() {
        return sliders;
    }

    public void setSliders(List<SliderMainModel> sliders) {
        this.sliders = sliders;
    }

    public List<StoryMainModel> getStories() {
        return stories;
    }

    public void setStories(List<StoryMainModel> stories) {
        this.stories = stories;
    }

    public List<QuickLinkModel> getQuickLinks() {
        return quickLinks;
    }

    public void setQuickLinks(List<QuickLinkModel> quickLinks) {
        this.quickLinks = quickLinks;
    }

    public Object getOtherSections() {
        return otherSections;
    }

    public void setOtherSections(Object otherSections) {
        this.otherSections = otherSections;
    }

}
