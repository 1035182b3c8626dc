// Stand-in for Highlight of MPAndroidChart: a selected slice; the stand-in chart highlights none.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
