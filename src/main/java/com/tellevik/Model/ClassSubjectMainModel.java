/*
 * Top-level body of the classes call, holding the class list.
 */
package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the classes call.
 */
public class ClassSubjectMainModel {

    /**
     * Null, not empty, when the key is missing.
     */
    @SerializedName("classes")
    @Expose
    private List<ClassModel> classes = null;

    public List<ClassModel> getClasses() {
        return classes;
    }
}
