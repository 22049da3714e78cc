/*
 * Tests the video list screens against the test server's data. It checks that the trending and
 * latest lists fill and that rows format views, dates and durations and toggle the long
 * description. It checks that an empty video array shows a toast and opens a bottom sheet whose
 * items rate, share and open a screen. It checks that a malformed answer and an unreachable server
 * are reported by toast. Last, it checks that screens destroyed while loading dismiss their
 * dialog, let their Volley network threads end, and show no toast. CreatedActivities records each
 * activity created, so the sheet's first item can be checked.
 */
package com.jalvero.pakistnaidramas.pakistanimovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonArray;
import com.jalvero.pakistnaidramas.pakistanimovies.utils.Constant;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class VideoListsTest extends AppTestBase {

    @Test
    public void trendingAndLatestListsAreFilledFromServer() throws Exception {
        TrendingVideosActivity trending = launch(TrendingVideosActivity.class);
        // Both lists hold 9 rows from the served data, but in different orders: trending starts
        // with episode 1 and latest with episode 3.
        RecyclerView trendingList = filledList(trending, R.id.trendingVideosRecyclerView);
        assertEquals(9, count(trendingList));
        assertEquals("Family Ties Episode 1", text(row(trendingList, 0), R.id.tv_video_title));
        assertEquals("Harbour Lights", text(row(trendingList, 1), R.id.tv_video_title));

        LatestVideosActivity latest = launch(LatestVideosActivity.class);
        RecyclerView latestList = filledList(latest, R.id.latestVideosRecyclerView);
        assertEquals(9, count(latestList));
        assertEquals("Family Ties Episode 3", text(row(latestList, 0), R.id.tv_video_title));
    }

    @Test
    public void videoRowShowsViewsDateAndTogglesLongDescription() throws Exception {
        TrendingVideosActivity trending = launch(TrendingVideosActivity.class);
        RecyclerView list = filledList(trending, R.id.trendingVideosRecyclerView);
        View millions = row(list, 0);
        // Expected view counts are built with String.format, so the decimal separator follows the
        // default locale just as the app's text does. Millions end in " M", thousands in " K", and
        // the 987 in row 7 is shown with no suffix.
        assertEquals(String.format("%.2f", 2.5f) + " M", text(millions, R.id.tv_video_views));
        assertEquals("02-03-2024 08:15:00", text(millions, R.id.tv_video_date));
        assertEquals("42:10", text(millions, R.id.tv_video_duration));
        assertEquals("Dramas", text(millions, R.id.tv_video_category));
        assertEquals(String.format("%.2f", 430.5f) + " K", text(row(list, 2), R.id.tv_video_views));
        assertEquals("987", text(row(list, 7), R.id.tv_video_views));

        View longDescription = millions.findViewById(R.id.tv_video_desc_long);
        assertEquals(View.GONE, longDescription.getVisibility());
        // Read more shows the long description, hides the short one and relabels the button "SHOW
        // LESS".
        millions.findViewById(R.id.btnReadMore).performClick();
        assertEquals(View.VISIBLE, longDescription.getVisibility());
        assertEquals(View.GONE, millions.findViewById(R.id.tv_video_desc).getVisibility());
        assertEquals("SHOW LESS", text(millions, R.id.btnReadMore));
    }

    @Test
    public void emptyTrendingOpensBottomSheetWhoseItemsRefreshRateAndShare() throws Exception {
        // Replacing "videos" with an empty array in the served data leaves trending with nothing
        // to list, which leads to the bottom sheet.
        data.add("videos", new JsonArray());
        List<Activity> created = new ArrayList<>();
        ((Application) RuntimeEnvironment.getApplication()).registerActivityLifecycleCallbacks(new CreatedActivities(created));
        TrendingVideosActivity trending = launch(TrendingVideosActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        assertEquals("No Data Found", toast());

        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewBottomNavigationSheet);
        // The sheet holds 5 items: row 1 rates the app and row 2 shares it, and the share icon is
        // checked by the drawable resource it came from.
        assertEquals(5, count(items));
        assertEquals("Rate App", text(row(items, 1), R.id.bottom_navigation_title));
        ImageView shareIcon = row(items, 2).findViewById(R.id.bottom_navigation_icon);
        assertEquals(R.drawable.ic_share, shadowOf(shareIcon.getDrawable()).getCreatedFromResId());

        row(items, 1).performClick();
        Intent rate = shadowOf(trending).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=" + trending.getPackageName()), rate.getData());

        row(items, 2).performClick();
        Intent share = shadowOf(trending).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(trending.getString(R.string.app_name)));

        // Tapping item 0 must create exactly one new activity; which one is not asserted.
        int before = created.size();
        row(items, 0).performClick();
        idleFor(100);
        assertEquals(before + 1, created.size());
    }

    @Test
    public void malformedAnswerAndNetworkErrorAreReported() throws Exception {
        // This server's answer is not a JSON object, as the asserted JSONException message shows;
        // the screen reports that error by toast and also shows "No Data Found".
        HttpServer busy = busyServer(0);
        try {
            launch(LatestVideosActivity.class);
            waitFor(() -> "No Data Found".equals(toast()));
            assertTrue(ShadowToast.showedToast(
                    "org.json.JSONException: Value Server of type java.lang.String cannot be converted to JSONObject"));
        } finally {
            // Stopped in finally so the server is shut down even when an assertion fails, before
            // the unreachable URL case runs.
            busy.stop(0);
        }

        Constant.BASE_URL = unreachableUrl();
        launch(LatestVideosActivity.class);
        waitFor(() -> toast().startsWith("Kindly Check Your Internet Connection"));
    }

    private static long requestThreads() {
        // Counts live Volley NetworkDispatcher threads, so the test can see that a destroyed
        // screen's request threads end.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void screensClosedWhileLoadingDropTheirDialogAnswerAndRequestThreads() throws Exception {
        HttpServer slow = busyServer(2_000);
        try {
            // One intent carries the extras for all six screen types: a search term and a category
            // id and name.
            Intent intent = new Intent().putExtra("search", "rain").putExtra("cat_id", "1").putExtra("cat_name", "Dramas");
            for (Class<? extends Activity> type : List.of(MainActivity.class, LatestVideosActivity.class,
                    TrendingVideosActivity.class, CategoriesActivity.class, CategoryDetailActivity.class, SearchActivity.class)) {
                // The thread count is read before each screen is built, so the wait below checks
                // that this screen's own threads are gone.
                long threads = requestThreads();
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
                Dialog loading = ShadowDialog.getLatestDialog();
                assertTrue(loading.isShowing());
                // The screen is destroyed while the two-second server has not yet answered, and
                // destroy alone must dismiss the loading dialog.
                screen.destroy();
                assertFalse(type.getSimpleName(), loading.isShowing());
                waitFor(() -> requestThreads() <= threads);
            }
            settle();
            // No toast at all shows that answers or errors arriving after each destroy were not
            // reported.
            assertEquals(0, ShadowToast.shownToastCount());
        } finally {
            slow.stop(0);
        }
    }

    /**
     * Adds each created activity to the caller's list; the other lifecycle callbacks do nothing.
     */
    private static final class CreatedActivities implements Application.ActivityLifecycleCallbacks {
        private final List<Activity> created;

        CreatedActivities(List<Activity> created) {
            this.created = created;
        }

        @Override public void onActivityCreated(Activity activity, Bundle state) { created.add(activity); }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    }
}
