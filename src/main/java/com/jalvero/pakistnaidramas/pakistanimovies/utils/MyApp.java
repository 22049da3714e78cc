package com.jalvero.pakistnaidramas.pakistanimovies.utils;

import android.app.Activity;
import android.app.Application;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.jalvero.pakistnaidramas.pakistanimovies.R;

/**
 * The application: keeps one app open ad loaded and shows it when a screen gives it its turn.
 */
public class MyApp extends Application implements MaxAdListener {
    /**
     * Set in onCreate; getInstance returns null before the application has been created.
     */
    private static MyApp instance;
    private MaxAppOpenAd appOpenAd;
    private OnShowAdCompleteListener onShowAdCompleteListener;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        loadAd();
    }

    private void loadAd() {
        // A new ad object for each load; the previous one, shown or not, is dropped.
        appOpenAd = new MaxAppOpenAd(getString(R.string.apl_app_open), this);
        appOpenAd.setListener(this);
        appOpenAd.loadAd();
    }

    /**
     * Shows the loaded ad and calls back once it is closed or fails; with no ad ready it calls
     * back at once and loads the next one.
     */
    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener listener) {
        if (appOpenAd.isReady()) {
            // Held only while an ad is on screen; completeShow calls it once and clears it.
            onShowAdCompleteListener = listener;
            appOpenAd.showAd();
        } else {
            listener.onShowAdComplete();
            loadAd();
        }
    }

    private void completeShow() {
        if (onShowAdCompleteListener != null) {
            // Cleared before the call, so a second hidden or failed callback, or a new show
            // started from inside the listener, is not mixed up with this one.
            OnShowAdCompleteListener listener = onShowAdCompleteListener;
            onShowAdCompleteListener = null;
            listener.onShowAdComplete();
        }
        // The next ad is loaded after every show, whether it was seen or failed to display.
        loadAd();
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        completeShow();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        completeShow();
    }

    /**
     * Nothing to do on load; readiness is checked with isReady when a screen asks to show.
     */
    @Override
    public void onAdLoaded(MaxAd ad) {
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
    }

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }
}
