/*
 * One instruction string decoded by Gson; being Serializable, it can go inside a serialized Quiz.
 */
package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One instruction shown before a quiz.
 */
public class Instruction implements Serializable {

    @SerializedName("instruction")
    @Expose
    private String instruction;

    public String getInstruction() {
        return instruction;
    }
}
