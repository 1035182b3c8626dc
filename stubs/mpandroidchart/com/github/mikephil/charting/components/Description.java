// Stand-in for Description of MPAndroidChart: the text a chart keeps as its description.
package com.github.mikephil.charting.components;

public class Description {

    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
