/*
 * Tests tab navigation and the interstitial ad helper against the stub ad SDK, whose callbacks are
 * all posted to the main looper, hence the idles after each action. The first test launches each
 * tab screen, checks its single banner, and taps every tab. The second drives the
 * AppLovinIntertial singleton, swapping its private ad field by reflection and counting how often
 * the caller's close listener runs. The third checks that the one-shot helper opens its target
 * screen once the ad is done.
 */
package com.jalvero.pakistnaidramas.pakistanimovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.jalvero.pakistnaidramas.pakistanimovies.adpter.FavouriteActivity;
import com.jalvero.pakistnaidramas.pakistanimovies.applovinads.AdsManager_ne;
import com.jalvero.pakistnaidramas.pakistanimovies.applovinads.AppLovinIntertial;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

public class TabNavigationTest extends AppTestBase {

    @Test
    public void everyTabScreenShowsItsBannerAndOpensEveryOtherTab() throws Exception {
        // LinkedHashMap keeps insertion order, so the taps run in the same order each time; the
        // keys are the bottom navigation view ids.
        Map<Integer, Class<? extends Activity>> tabs = new LinkedHashMap<>();
        tabs.put(R.id.navigation_home, MainActivity.class);
        tabs.put(R.id.navigation_latest, LatestVideosActivity.class);
        tabs.put(R.id.navigation_trending, TrendingVideosActivity.class);
        tabs.put(R.id.navigation_categories, CategoriesActivity.class);
        tabs.put(R.id.fvt, FavouriteActivity.class);

        for (Class<? extends Activity> screenType : tabs.values()) {
            Activity screen = launch(screenType);
            // The banner stub adds its label in a posted task, so the looper must idle before the
            // container is checked.
            idleFor(100);
            ViewGroup adContainer = screen.findViewById(R.id.adContainer);
            // Exactly one child: the MaxAdView itself, with its "Ad" label inside it rather than
            // in the container.
            assertEquals(1, adContainer.getChildCount());
            assertTrue(adContainer.getChildAt(0) instanceof MaxAdView);

            for (Map.Entry<Integer, Class<? extends Activity>> tab : tabs.entrySet()) {
                screen.findViewById(tab.getKey()).performClick();
                // One second lets the stub interstitial's posted displayed and hidden callbacks
                // run before the started screen is read.
                idleFor(1_000);
                if (tab.getValue() == screenType) {
                    // Tapping the current screen's own tab starts nothing.
                    assertNull(nextStarted(screen));
                } else {
                    // The interstitial shows on every second tap; either way the tab opens.
                    assertEquals(screenType.getSimpleName() + " -> " + tab.getValue().getSimpleName(),
                            tab.getValue().getSimpleName(), startedAfterAd(screen));
                }
            }
        }
    }

    private static String startedAfterAd(Activity screen) throws InterruptedException {
        // A one-element array lets the lambda store the result; waitFor polls until a started
        // screen's simple name appears, then returns it.
        String[] started = new String[1];
        waitFor(() -> (started[0] = nextStarted(screen)) != null);
        return started[0];
    }

    @Test
    public void interstitialKeepsAReadyAdAndTheCallerAlwaysGoesOn() throws Exception {
        Activity screen = launch(Menuhds.class);
        AppLovinIntertial interstitial = AppLovinIntertial.getInstance();
        // Reflection reaches the private field that holds the helper's current ad, so the test can
        // read it and replace it.
        Field ad = field(AppLovinIntertial.class, "mInterstitialAd");
        int[] wentOn = {0};
        AppLovinIntertial.AdClosedListener goOn = () -> wentOn[0]++;

        // The second call shows the ad and loads the next; the skipped call after it keeps that one.
        interstitial.showInterstitialAdApplovin(screen, goOn);
        idleFor(1_000);
        interstitial.showInterstitialAdApplovin(screen, goOn);
        idleFor(1_000);
        // The ad that was loaded after the second call showed its ad.
        Object loaded = ad.get(interstitial);
        interstitial.showInterstitialAdApplovin(screen, goOn);
        idleFor(1_000);
        // The third call skips showing, so the same ad object is kept, and the listener has run
        // once for each of the three calls.
        assertSame(loaded, ad.get(interstitial));
        assertEquals(3, wentOn[0]);

        // An ad still loading on the showing call: the caller goes on at once.
        ad.set(interstitial, new MaxInterstitialAd("loading", screen));
        interstitial.showInterstitialAdApplovin(screen, goOn);
        idleFor(1_000);
        assertEquals(4, wentOn[0]);

        // An ad that fails to show: the caller goes on too.
        MaxAdListener listener = (MaxAdListener) field(MaxInterstitialAd.class.getSuperclass(), "listener").get(loaded);
        ad.set(interstitial, new MaxInterstitialAd("failing", screen) {
            @Override public boolean isReady() { return true; }
            @Override public void showAd() { listener.onAdDisplayFailed(this, null); }
        });
        // The fifth call skips and the sixth tries to show and fails; both still run the listener,
        // which makes 6.
        interstitial.showInterstitialAdApplovin(screen, goOn);
        idleFor(1_000);
        interstitial.showInterstitialAdApplovin(screen, goOn);
        idleFor(1_000);
        assertEquals(6, wentOn[0]);
    }

    @Test
    public void oneShotInterstitialOpensItsScreenOnceClosed() {
        Activity screen = launch(Menuhds.class);
        // The stub's load, display and hide each post to the looper, and five seconds lets them
        // all run before MainActivity is expected.
        AdsManager_ne.load_and_Show_interstitialAD(screen, new Intent(screen, MainActivity.class));
        idleFor(5_000);
        assertEquals("MainActivity", nextStarted(screen));
    }
}
