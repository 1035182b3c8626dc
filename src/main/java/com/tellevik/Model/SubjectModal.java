/*
 * A subject's id and name decoded by Gson for filtering tutors.
 */
package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A subject in the tutor filter.
 */
public class SubjectModal {

    /**
     * An Integer, so a missing id is null and unboxing it throws.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
