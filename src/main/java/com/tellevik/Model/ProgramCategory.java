/*
 * Groups programs under a title; Gson fills the list from the "programs" array, and both types are
 * Serializable.
 */
package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A program category with its programs.
 */
public class ProgramCategory implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Null when the key is absent, empty for an empty array.
     */
    @SerializedName("programs")
    @Expose
    private List<ProgramListModel> programs = null;

    public String getTitle() {
        return title;
    }

    public List<ProgramListModel> getPrograms() {
        return programs;
    }
}
