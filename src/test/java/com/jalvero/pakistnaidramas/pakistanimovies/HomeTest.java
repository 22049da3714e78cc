/*
 * Checks the home screen: the menu leads to it and back leads to the menu. Each list is filled
 * from the server's answer. It also checks how home reports empty data, an address where nothing
 * listens, and a server that answers with plain text instead of JSON. Toasts are the only sign of
 * failure checked, so the later cases poll for toast text.
 */
package com.jalvero.pakistnaidramas.pakistanimovies;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.jalvero.pakistnaidramas.pakistanimovies.utils.Constant;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTestBase {

    @Test
    public void menuOpensHomeAndHomeBackOpensMenu() throws Exception {
        Activity menu = launch(Menuhds.class);
        menu.findViewById(R.id.btn_home).performClick();
        Activity home = follow(menu);
        assertEquals(MainActivity.class, home.getClass());

        // Back from home is expected to request Menuhds as a new activity, which shows up as the
        // next started intent.
        home.onBackPressed();
        assertEquals("Menuhds", nextStarted(home));
    }

    @Test
    public void homeFillsEveryListFromServer() throws Exception {
        MainActivity home = launch(MainActivity.class);
        RecyclerView trending = filledList(home, R.id.recyclerViewTrending);

        assertEquals(2, count(home.findViewById(R.id.recyclerViewStreams)));
        // Trending and latest both hold nine videos but in different orders, so their first rows
        // differ: Episode 1 versus Episode 3.
        assertEquals(9, count(trending));
        assertEquals("Family Ties Episode 1", text(row(trending, 0), R.id.tv_video_title));
        RecyclerView latest = home.findViewById(R.id.recyclerViewLatest);
        assertEquals(9, count(latest));
        assertEquals("Family Ties Episode 3", text(row(latest, 0), R.id.tv_video_title));
        assertEquals(9, count(home.findViewById(R.id.recyclerViewAll)));
        assertEquals("Welcome", text(home.getWindow().getDecorView(), R.id.tvSlideCaption));
        assertEquals(View.VISIBLE, home.findViewById(R.id.containerMainSlider).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_fav).getVisibility());
    }

    @Test
    public void homeReportsMissingDataAndNetworkErrors() throws Exception {
        // The server was given this same data object, and the test relies on these edits reaching
        // its answers.
        data.add("videos", new JsonArray());
        data.add("streams", new JsonArray());
        MainActivity home = launch(MainActivity.class);
        waitFor(() -> "No Data Found".equals(toast()));
        assertEquals(View.GONE, home.findViewById(R.id.containerMainLiveStreams).getVisibility());

        // The port came from a socket that is already closed, so the request fails to connect
        // rather than getting a wrong answer.
        Constant.BASE_URL = unreachableUrl();
        launch(MainActivity.class);
        waitFor(() -> toast().startsWith("Kindly Check Your Internet Connection"));

        // The toast is reset so the wait below cannot match the No Data Found toast from the first
        // case.
        ShadowToast.reset();
        HttpServer busy = busyServer(0);
        try {
            launch(MainActivity.class);
            // A reply that is not JSON must be reported the same way as empty data.
            waitFor(() -> "No Data Found".equals(toast()));
        } finally {
            // Stopped in finally so a timeout does not leave the busy server bound.
            busy.stop(0);
        }
    }
}
