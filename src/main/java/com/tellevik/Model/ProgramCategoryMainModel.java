/*
 * Top-level body of the programs call, holding its categories.
 */
package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the programs call.
 */
public class ProgramCategoryMainModel {

    /**
     * Null when the response lacks the key, so check before iterating.
     */
    @SerializedName("program_categories")
    @Expose
    private List<ProgramCategory> programCategories = null;

    public List<ProgramCategory> getProgramCategories() {
        return programCategories;
    }
}
