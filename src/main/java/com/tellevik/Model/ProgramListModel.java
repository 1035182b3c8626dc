/*
 * One program's id, title and two file paths, decoded by Gson; Serializable so it can be handed on
 * whole.
 */
package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One program. Program and solution are PDF paths.
 */
public class ProgramListModel implements Serializable {

    /**
     * Stays 0 when the key is absent.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("program")
    @Expose
    private String program;
    /**
     * Null when the key is absent, so test for null before using the path.
     */
    @SerializedName("solution")
    @Expose
    private String solution;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getProgram() {
        return program;
    }

    public String getSolution() {
        return solution;
    }
}
