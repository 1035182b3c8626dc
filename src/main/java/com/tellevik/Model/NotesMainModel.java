/*
 * Top-level body of the notes call, holding the note list.
 */
package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the notes call.
 */
public class NotesMainModel {

    /**
     * Null, not empty, when the key is missing.
     */
    @SerializedName("notes")
    @Expose
    private List<NoteListMainModel> notes = null;

    public List<NoteListMainModel> getNotes() {
        return notes;
    }
}
