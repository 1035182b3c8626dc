/*
 * A title and a file path decoded by Gson; Serializable, so one note can be written out through
 * Java serialization.
 */
package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One note; the file is a PDF path.
 */
public class NoteListMainModel implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Null when the key is absent.
     */
    @SerializedName("file")
    @Expose
    private String file;

    public String getTitle() {
        return title;
    }

    public String getFile() {
        return file;
    }
}
