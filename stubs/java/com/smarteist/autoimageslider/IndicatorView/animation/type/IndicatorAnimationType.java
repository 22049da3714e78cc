/*
 * Stand-in for the auto image slider library, which is not served here: one page shown at a time,
 * moved on by the auto cycle; no animation is drawn.
 */
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    NONE,
    COLOR,
    SCALE,
    WORM,
    SLIDE
}
