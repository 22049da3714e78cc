package com.jalvero.pakistnaidramas.pakistanimovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;
import com.jalvero.pakistnaidramas.pakistanimovies.adpter.FavouriteActivity;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

public class TabNavigationTest extends AppTestBase {

    @Test
    public void everyTabScreenShowsItsBannerAndOpensEveryOtherTab() throws Exception {
        Map<Integer, Class<? extends Activity>> tabs = new LinkedHashMap<>();
        tabs.put(R.id.navigation_home, MainActivity.class);
        tabs.put(R.id.navigation_latest, LatestVideosActivity.class);
        tabs.put(R.id.navigation_trending, TrendingVideosActivity.class);
        tabs.put(R.id.navigation_categories, CategoriesActivity.class);
        tabs.put(R.id.fvt, FavouriteActivity.class);

        for (Class<? extends Activity> screenType : tabs.values()) {
            Activity screen = launch(screenType);
            idleFor(100);
            ViewGroup adContainer = screen.findViewById(R.id.adContainer);
            assertEquals(1, adContainer.getChildCount());
            assertTrue(adContainer.getChildAt(0) instanceof MaxAdView);

            for (Map.Entry<Integer, Class<? extends Activity>> tab : tabs.entrySet()) {
                screen.findViewById(tab.getKey()).performClick();
                idleFor(1_000);
                if (tab.getValue() == screenType) {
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
        String[] started = new String[1];
        waitFor(() -> (started[0] = nextStarted(screen)) != null);
        return started[0];
    }
}
