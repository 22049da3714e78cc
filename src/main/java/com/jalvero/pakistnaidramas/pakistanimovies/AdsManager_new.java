/*
 * Static helpers that show AppLovin MAX ads on an activity. showBanner puts a banner view into the
 * layout's adContainer, keeps the container visible while an ad loads and collapses it if loading
 * fails. load_and_Show_interstitialAD blocks the screen for five seconds while an interstitial
 * loads, then shows it or starts the given intent at once; after a shown ad, the intent is started
 * when the ad closes or fails to display. The interstitial, its retry counter and the banner view
 * are static, so each call replaces what the last call stored.
 */
package com.jalvero.pakistnaidramas.pakistanimovies;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.concurrent.TimeUnit;

public class AdsManager_new {

    private static MaxInterstitialAd interstitialAdAPL;
    /**
     * Counts interstitial load failures and sets the retry delay; onAdLoaded resets it to zero.
     */
    private static int retryAttempt;


    static MaxAdView adView ;
    public static void showBanner(Activity context) {
        if (context.getResources().getString(R.string.apl_adview) != null) {

            RelativeLayout adContainer = context.findViewById(R.id.adContainer);
            // The container is visible before the ad arrives; onAdLoaded keeps it that way and
            // onAdLoadFailed sets GONE, so a failed load leaves no empty space.
            adContainer.setVisibility(View.VISIBLE);

            adView = new MaxAdView(context.getResources().getString(R.string.apl_adview), context);
            adView.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdExpanded(MaxAd ad) {

                }

                @Override
                public void onAdCollapsed(MaxAd ad) {

                }

                @Override
                public void onAdLoaded(MaxAd ad) {
                    adContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {

                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    adContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                }
            });
            adContainer.addView(adView);
            adView.loadAd();
        }
    }

    /**
     * The caller gets control back at once. Navigation to mClass happens later, from the timer or
     * from the ad listener.
     */
    public static void load_and_Show_interstitialAD(Activity context, Intent mClass) {

        final ProgressDialog dialog = new ProgressDialog(context);
        // Neither back nor an outside touch closes the dialog, so the user always waits the full
        // five seconds.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("Please wait...");
        dialog.show();
        if (context.getResources().getString(R.string.apl_inter) != null) {
            // A new interstitial is created on each call and starts loading while the countdown
            // runs.
            interstitialAdAPL = new MaxInterstitialAd(context.getResources().getString(R.string.apl_inter), context);
            interstitialAdAPL.loadAd();
        }
        // Give the interstitial five seconds to load, then show it or move on
        CountDownTimer timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                dialog.dismiss();
                // isReady is false if the load has not finished within five seconds or has failed,
                // and the else branch then opens the target without an ad.
                if (interstitialAdAPL.isReady()) {
                    interstitialAdAPL.showAd();

                    interstitialAdAPL.setListener(new MaxAdViewAdListener() {
                        @Override
                        public void onAdExpanded(MaxAd ad) {

                        }

                        @Override
                        public void onAdCollapsed(MaxAd ad) {

                        }

                        @Override
                        public void onAdLoaded(MaxAd ad) {

                            // Reset retry attempt
                            retryAttempt = 0;
                        }

                        @Override
                        public void onAdDisplayed(MaxAd ad) {

                        }

                        @Override
                        public void onAdHidden(MaxAd ad) {

                            // The target opens only after the user closes the ad.
                            context.startActivity(mClass);
                        }

                        @Override
                        public void onAdClicked(MaxAd ad) {

                        }

                        @Override
                        public void onAdLoadFailed(String adUnitId, MaxError error) {

                            // Retry with exponential backoff, capped at 64 seconds
                            retryAttempt++;
                            // The delay is 2 to the power of min(6, retryAttempt) seconds. Attempt
                            // 1 waits 2 s, attempt 3 waits 8 s, and attempt 7 or later still uses
                            // exponent 6.
                            long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                            // new Handler() binds to the looper of the thread running this
                            // callback, and the reload runs there after the delay.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    interstitialAdAPL.loadAd();
                                }
                            }, delayMillis);
                        }

                        @Override
                        public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                            context.startActivity(mClass);
                        }
                    });
                } else {
                    context.startActivity(mClass);
                }
            }
        };
        timer.start();
    }


}
