/*
 * Groups assignments under a title; Gson fills the list from the "assignments" array.
 */
package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * An assignment category with its assignments.
 */
public class AssignmentCategory implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Left null when the key is absent; an empty array gives an empty list instead.
     */
    @SerializedName("assignments")
    @Expose
    private List<Assignment> assignments = null;

    public String getTitle() {
        return title;
    }

    public List<Assignment> getAssignments() {
        return assignments;
    }
}
