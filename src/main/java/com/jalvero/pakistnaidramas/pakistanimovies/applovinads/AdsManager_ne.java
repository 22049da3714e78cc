/*
 * Shows AppLovin MAX ads through static helpers: a banner put into the calling activity's
 * adContainer layout, and an interstitial that gets five seconds to load and is then shown before
 * an optional Intent starts. Both ad unit ids come from the string resources apl_adview and
 * apl_inter. All state is held in static fields, so each call replaces the banner view or
 * interstitial kept from the call before it. The interstitial callbacks use the activity and
 * Intent passed to the call that set them up.
 */
package com.jalvero.pakistnaidramas.pakistanimovies.applovinads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.jalvero.pakistnaidramas.pakistanimovies.R;

public class AdsManager_ne {


    /**
     * Holds the interstitial from the latest load_and_Show_interstitialAD call. The timer reads
     * this static field when it finishes, so a second call within five seconds replaces the ad
     * that the first call's timer checks.
     */
    private static  MaxInterstitialAd interstitialAdAPL;
    private static MaxNativeAdLoader nativeAdLoader;
    private static MaxAd nativeAd;
    /**
     * Banner view from the latest showBanner call. It has package visibility, so other classes in
     * this package can reach it.
     */
    static MaxAdView adView;

    /**
     * Requires the activity's current content to contain a RelativeLayout with id adContainer,
     * because the container is looked up there, so call this only after the layout has been set.
     */
    public static void showBanner(Activity activity) {
        if (activity.getResources().getString(R.string.apl_adview) != null) {
            RelativeLayout adContainer = activity.findViewById(R.id.adContainer);
            // The container is made visible before loading so that the banner has room when it
            // arrives.
            adContainer.setVisibility(View.VISIBLE);
            adView = new MaxAdView(activity.getResources().getString(R.string.apl_adview), activity);
            adView.setListener(new MaxAdViewAdListener() {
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
                    // GONE, unlike INVISIBLE, also removes the empty container's space from the
                    // layout when no banner loads.
                    adContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                }

                @Override
                public void onAdExpanded(MaxAd ad) {

                }

                @Override
                public void onAdCollapsed(MaxAd ad) {

                }
            });
            // The view is attached before loadAd, so a banner that loads appears in place with no
            // further call.
            adContainer.addView(adView);
            adView.loadAd();
        }
    }

    /**
     * Shows a blocking dialog, starts a fresh interstitial load and checks it once after five
     * seconds. mClass is started when no ad is shown, when the ad fails, and when the ad closes,
     * after mAdClosedListener is called.
     */
    public static void load_and_Show_interstitialAD(final Activity activity, final Intent mClass) {

        // The dialog cannot be cancelled by the back key or by an outside touch, so the user waits
        // the full five seconds until onFinish dismisses it.
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("Please wait Ad...");
        dialog.show();

        if (activity.getResources().getString(R.string.apl_inter) != null) {
            interstitialAdAPL = new MaxInterstitialAd(activity.getResources().getString(R.string.apl_inter), activity);
            interstitialAdAPL.loadAd();
        }


        // Give the interstitial a few seconds to load before showing it or moving on
        new CountDownTimer(5000, 1000) {
            // Ticks once a second but does nothing; only the finish at 5000 ms matters.
            public void onTick(long millisUntilFinished) {

            }

            // Runs after five seconds. If an ad is ready, it is shown and the listener takes over;
            // otherwise mClass starts at once. Example: an ad that loads in 3 s is shown at the 5
            // s mark, while one that needs 6 s is not shown by this call.
            public void onFinish() {
                dialog.dismiss();
                if (interstitialAdAPL.isReady()) {
                    interstitialAdAPL.showAd();
                    interstitialAdAPL.setListener(new MaxAdViewAdListener() {
                        @Override
                        public void onAdLoaded(MaxAd ad) {
                        }

                        @Override
                        public void onAdDisplayed(MaxAd ad) {
                        }

                        // On close, the closed callback runs first and then mClass starts. A null
                        // mClass leaves the user on the current activity.
                        @Override
                        public void onAdHidden(MaxAd ad) {
                            if (mAdClosedListener != null) {
                                mAdClosedListener.onAdClosed();
                            }
                            if (mClass != null) {
                                activity.startActivity(mClass);
                            }
                        }

                        @Override
                        public void onAdClicked(MaxAd ad) {
                        }

                        @Override
                        public void onAdLoadFailed(String adUnitId, MaxError error) {
                            if (mClass != null) {
                                activity.startActivity(mClass);
                            }
                        }

                        // A display failure still starts mClass, so the flow goes on without the
                        // ad.
                        @Override
                        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                            if (mClass != null) {
                                activity.startActivity(mClass);
                            }
                        }

                        @Override
                        public void onAdExpanded(MaxAd ad) {

                        }

                        @Override
                        public void onAdCollapsed(MaxAd ad) {

                        }
                    });


                } else {
                    // With no ready ad, the caller moves on at once and the closed callback is not
                    // called.
                    if (mClass != null) {
                        activity.startActivity(mClass);
                    }
                }


            }
        }.start();


    }


    /**
     * Called, when non-null, only on the interstitial's hide callback, before mClass starts.
     */
    private static AdClosedListener mAdClosedListener;

    public interface AdClosedListener {
        void onAdClosed();
    }

}
