/*
 * Stand-in for the AppLovin MAX ad SDK, which is not served here: a plain replacement that lets
 * the app's code run. No ad network is contacted.
 */
package com.applovin.mediation.ads;

import android.content.Context;

public class MaxAppOpenAd extends FullscreenAd {
    public MaxAppOpenAd(String adUnitId, Context context) {
    }
}
