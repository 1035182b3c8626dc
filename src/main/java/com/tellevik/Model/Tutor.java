/*
 * One tutor's profile, fees, availability and reviews, decoded by Gson; Serializable, as is each
 * Review, so the tutor can be serialized with its review list.
 */
package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One tutor. Subjects is comma-separated; days available holds the weekday digits "1" (Sunday) to
 * "7".
 */
public class Tutor implements Serializable {

    /**
     * An Integer, so it is null when the key is missing and unboxing it then throws.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("qualification")
    @Expose
    private String qualification;
    @SerializedName("experience")
    @Expose
    private String experience;
    @SerializedName("avatar")
    @Expose
    private String avatar;
    @SerializedName("subjects")
    @Expose
    private String subjects;
    @SerializedName("fees")
    @Expose
    private String fees;
    @SerializedName("about")
    @Expose
    private String about;
    /**
     * The digits match java.util.Calendar's DAY_OF_WEEK values, so on a Monday, where that field
     * is 2, a check like daysAvailable.contains("2") tells whether the tutor is free.
     */
    @SerializedName("days_available")
    @Expose
    private String daysAvailable;
    /**
     * Null when the key is absent, empty for an empty array.
     */
    @SerializedName("reviews")
    @Expose
    private List<Review> reviews = null;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getQualification() {
        return qualification;
    }

    public String getExperience() {
        return experience;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSubjects() {
        return subjects;
    }

    public String getFees() {
        return fees;
    }

    public String getAbout() {
        return about;
    }

    public String getDaysAvailable() {
        return daysAvailable;
    }

    public List<Review> getReviews() {
        return reviews;
    }
}
