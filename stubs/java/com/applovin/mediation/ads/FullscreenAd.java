/*
 * Stand-in for the AppLovin MAX ad SDK, which is not served here: a plain replacement that lets
 * the app's code run. No ad network is contacted.
 */
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

/**
 * A full screen ad: loadAd makes it ready, showAd of a ready ad displays and closes it at once.
 * Every callback is posted on the main looper and goes to the listener set at that time.
 */
abstract class FullscreenAd implements MaxAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private boolean ready;

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * This stub never fails to load, unlike the SDK, which can call onAdLoadFailed.
     */
    public void loadAd() {
        handler.post(() -> {
            ready = true;
            if (listener != null) listener.onAdLoaded(this);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The ad closes at once, unlike the SDK, where the user closes it.
     */
    public void showAd() {
        if (!ready) return;
        ready = false;
        handler.post(() -> {
            if (listener != null) listener.onAdDisplayed(this);
        });
        handler.post(() -> {
            if (listener != null) listener.onAdHidden(this);
        });
    }
}
