/*
 * One quiz decoded by Gson with its instructions and marking table; score and rating also have
 * setters, so the stored result can be replaced after decoding.
 */
package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One quiz of a topic. The duration reads "H:M:S"; score and rating are the user's last result.
 */
public class Quiz implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Splitting "0:30:0" on colons gives 0, 30 and 0, which is 0*3600 + 30*60 + 0 = 1800 seconds.
     */
    @SerializedName("duration")
    @Expose
    private String duration;
    /**
     * A JSON array of arrays, kept as nested lists.
     */
    @SerializedName("markings")
    @Expose
    private List<List<Marking>> markings = null;
    @SerializedName("instructions")
    @Expose
    private List<Instruction> instructions = null;
    @SerializedName("score")
    @Expose
    private String score;
    /**
     * 0.0 when the key is missing, since Gson leaves primitives at their default.
     */
    @SerializedName("rating")
    @Expose
    private float rating;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }

    public List<List<Marking>> getMarkings() {
        return markings;
    }

    public List<Instruction> getInstructions() {
        return instructions;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }
}
