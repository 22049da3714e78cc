/*
 * Keeps one AppLovin MAX interstitial preloaded through a singleton created on first use, and
 * shows it on request. init loads the first ad only when the DISPLAY_ADS preference is true. After
 * that, each close loads a new ad, and a failed load or display retries once until the next show
 * resets the retry flag. showInterstitialAdApplovin shows on every second call and
 * showInterstitialAdApplovinEveryCall tries on each call; both share the call counter and wait one
 * second behind a blocking dialog. The caller's AdClosedListener returns control when the ad
 * closes or fails to display, or at once when nothing is shown.
 */
package com.jalvero.pakistnaidramas.pakistanimovies.applovinads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.CountDownTimer;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.jalvero.pakistnaidramas.pakistanimovies.R;

public class AppLovinIntertial {

    /**
     * The single shared instance, created by the first getInstance call and returned by every
     * later one.
     */
    private static AppLovinIntertial mInstance;
    private MaxInterstitialAd mInterstitialAd;
    /**
     * Becomes true once a failed load or display has started one reload. It is reset to false only
     * when a show finds an existing ad object, so at most one automatic retry happens between
     * shows.
     */
    private boolean isReloaded = false;
    /**
     * Listener from the latest show call that reached an existing ad object. The ad callbacks call
     * it on close or on display failure.
     */
    private AdClosedListener mAdClosedListeners;
    /**
     * Counts calls to showInterstitialAdApplovin and goes back to 0 after a show attempt. Example:
     * calls 1, 2, 3 and 4 give skip, show, skip, show.
     */
    private int counterInterstitialAd=0;
    public static AppLovinIntertial getInstance() {
        if (mInstance == null) {
            mInstance = new AppLovinIntertial();
        }
        return mInstance;
    }

    /**
     * The preference is read and passed to the lambda in the same call. A false value or a missing
     * key loads nothing here, and the first show call then starts the load.
     */
    public void init(final Activity activity) {
        apputils.displayAds(activity, displayAds -> {
            if (displayAds) {
                loadInterstitialAdAppLovin(activity);
            }
        });
    }


    /**
     * Builds a new MaxInterstitialAd on each call and replaces mInterstitialAd, so later isReady
     * checks refer to the newest object. The listener keeps activity for reloads.
     */
    private void loadInterstitialAdAppLovin(Activity activity) {

        if (activity.getResources().getString(R.string.apl_inter) != null) {
            mInterstitialAd = new MaxInterstitialAd(activity.getResources().getString(R.string.apl_inter), activity);
            mInterstitialAd.loadAd();
            mInterstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    if (mAdClosedListeners != null) {
                        mAdClosedListeners.onAdClosed();
                    }
                    // Loads a new ad after each close so that the next show can find one ready.
                    // This reload leaves isReloaded as it is.
                    loadInterstitialAdAppLovin(activity);
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    // Retry loading only once
                    if (!isReloaded) {
                        // Example: the first failure sets the flag and reloads; if that reload
                        // also fails, nothing more happens until a show resets the flag.
                        isReloaded = true;
                        loadInterstitialAdAppLovin(activity);
                    }
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    // The caller waiting on this ad goes on as if it had closed.
                    if (mAdClosedListeners != null) {
                        mAdClosedListeners.onAdClosed();
                    }
                    // Uses the same retry flag as a load failure, so a display failure that comes
                    // after a failed retry does not reload.
                    if (!isReloaded) {
                        isReloaded = true;
                        loadInterstitialAdAppLovin(activity);
                    }
                }
            });
        }
    }

    /**
     * mAdClosedListener must not be null, because every branch calls it directly.
     */
    public void showInterstitialAdApplovin(Activity activity, AdClosedListener mAdClosedListener) {

        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("Please wait...");
        dialog.show();

        // A fixed one-second wait behind a dialog that cannot be cancelled, after which onFinish
        // decides.
        new CountDownTimer(1000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                dialog.dismiss();
                counterInterstitialAd = counterInterstitialAd + 1;
                // Only show an ad on every second call
                if(counterInterstitialAd>=2) {

                    // An existing ad object resets the retry flag, so its next failure can reload
                    // once.
                    if (mInterstitialAd != null) {
                        isReloaded = false;
                        // This listener is called once the ad closes or fails to show; with no
                        // ready ad the caller continues at once.
                        mAdClosedListeners = mAdClosedListener;
                        // When the ad is not ready, the caller goes on at once; no load is started
                        // here, and only the pending load or its one retry can fill the ad.
                        if (mInterstitialAd.isReady()) {
                            mInterstitialAd.showAd();
                        } else {
                            mAdClosedListener.onAdClosed();
                        }

                    } else {
                        // No ad object exists yet, for example when init loaded nothing. A load
                        // starts for a later call while the caller continues now.
                        loadInterstitialAdAppLovin(activity);
                        mAdClosedListener.onAdClosed();
                    }


                    // Reset after every show attempt, whether or not the ad was displayed.
                    counterInterstitialAd = 0;
                }else{
                    // On the calls that skip the ad, a new load starts only when no ad is ready,
                    // so a loaded ad is kept for the next call.
                    if (mInterstitialAd == null || !mInterstitialAd.isReady()) {
                        loadInterstitialAdAppLovin(activity);
                    }
                    mAdClosedListener.onAdClosed();
                }
            }
        }.start();
    }



    /**
     * Runs the show branch of showInterstitialAdApplovin on every call. It also sets the shared
     * counter back to 0, which restarts that method's count. Example: a counted call (1), then
     * this one (0), then a counted call (1, skipped).
     */
    public void showInterstitialAdApplovinEveryCall(Activity activity, AdClosedListener mAdClosedListener) {

        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("Please wait...");
        dialog.show();

        new CountDownTimer(1000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                dialog.dismiss();
                counterInterstitialAd = counterInterstitialAd + 1;

                    if (mInterstitialAd != null) {
                        isReloaded = false;
                        mAdClosedListeners = mAdClosedListener;
                        if (mInterstitialAd.isReady()) {
                            mInterstitialAd.showAd();
                        } else {
                            mAdClosedListener.onAdClosed();
                        }

                    } else {
                        loadInterstitialAdAppLovin(activity);
                        mAdClosedListener.onAdClosed();
                    }


                    counterInterstitialAd = 0;

            }
        }.start();
    }



    public interface AdClosedListener {
        void onAdClosed();
    }
}
