/*
 * Top-level body of the assignments call, holding its categories.
 */
package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the assignments call.
 */
public class AssignmentCategoryMainModel {

    /**
     * Null when the response lacks the key, so callers check before iterating.
     */
    @SerializedName("assignment_categories")
    @Expose
    private List<AssignmentCategory> assignmentCategories = null;

    public List<AssignmentCategory> getAssignmentCategories() {
        return assignmentCategories;
    }
}
