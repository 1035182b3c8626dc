package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A class the user can pick, with the subjects taught in it.
 */
public class ClassModel {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("subjects")
    @Expose
    private List<SubjectList> subjects = null;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SubjectList> getSubjects() {
        return subjects;
    }
}
