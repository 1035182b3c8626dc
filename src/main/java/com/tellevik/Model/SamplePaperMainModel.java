/*
 * Wraps the paper list returned by the server.
 */
package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the sample-papers call.
 */
public class SamplePaperMainModel {

    /**
     * Null when the key is missing; an empty array gives an empty list.
     */
    @SerializedName("sample_papers")
    @Expose
    private List<SamplePaper> samplePapers = null;

    public List<SamplePaper> getSamplePapers() {
        return samplePapers;
    }
}
