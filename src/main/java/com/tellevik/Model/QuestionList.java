/*
 * One quiz question with four fixed option fields, the correct option as text and a solution,
 * decoded by Gson; Serializable, as the question list that holds it is.
 */
package com.tellevik.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One quiz question. The answer is the correct option, "1" to "4".
 */
public class QuestionList implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("option1")
    @Expose
    private String option1;
    @SerializedName("option2")
    @Expose
    private String option2;
    @SerializedName("option3")
    @Expose
    private String option3;
    @SerializedName("option4")
    @Expose
    private String option4;
    /**
     * A string, so compare with equals: a pick of the third option matches when
     * answer.equals("3"), while Integer.parseInt(answer) gives 3 and throws on non-numeric text.
     */
    @SerializedName("answer")
    @Expose
    private String answer;
    /**
     * Null when the key is absent.
     */
    @SerializedName("solution")
    @Expose
    private String solution;

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    public String getAnswer() {
        return answer;
    }

    public String getSolution() {
        return solution;
    }
}
