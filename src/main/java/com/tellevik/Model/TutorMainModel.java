package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the tutors call: the tutors and the subjects to filter them by.
 */
public class TutorMainModel {

    @SerializedName("tutors")
    @Expose
    private List<Tutor> tutors = null;
    @SerializedName("subjects")
    @Expose
    private List<SubjectModal> subjects = null;

    public List<Tutor> getTutors() {
        return tutors;
    }

    public List<SubjectModal> getSubjects() {
        return subjects;
    }
}
