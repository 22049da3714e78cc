/*
 * Stand-in for the auto image slider library, which is not served here: one page shown at a time,
 * moved on by the auto cycle; no animation is drawn.
 */
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION,
    FADETRANSFORMATION,
    ZOOMOUTTRANSFORMATION
}
