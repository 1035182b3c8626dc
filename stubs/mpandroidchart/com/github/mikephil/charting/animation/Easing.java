// Stand-in for Easing of MPAndroidChart (a chart renderer no registry serves here): names the curve
// an animation would follow; the stand-in chart plays no animation.
package com.github.mikephil.charting.animation;

public class Easing {

    public interface EasingFunction {
    }

    public static final EasingFunction EaseInOutQuad = new EasingFunction() {
    };
}
