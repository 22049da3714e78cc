/*
 * Drives the category grid, the category strip on a video row and the search boxes of three list
 * screens against the local content server. Each test taps a view and uses follow to launch
 * whatever screen was requested. It then compares that screen's list with an expected comma-joined
 * string of titles. Both the category screen and the search screen show results under
 * latestVideosRecyclerView, so one helper reads either.
 */
package com.jalvero.pakistnaidramas.pakistanimovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvero.pakistnaidramas.pakistanimovies.adpter.FavouriteActivity;

import org.junit.Test;

import java.util.List;

public class CategoriesAndSearchTest extends AppTestBase {

    /** Waits for the list and returns the titles of its rows. */
    private static String titles(Activity screen) throws InterruptedException {
        RecyclerView list = filledList(screen, R.id.latestVideosRecyclerView);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < count(list); i++) {
            // Joining with ", " lets a whole list compare as one string; three rows give "A, B,
            // C".
            titles.append(i == 0 ? "" : ", ").append(text(row(list, i), R.id.tv_video_title));
        }
        return titles.toString();
    }

    @Test
    public void categoriesGridOpensTheVideosOfTheTappedCategory() throws Exception {
        CategoriesActivity categories = launch(CategoriesActivity.class);
        RecyclerView grid = filledList(categories, R.id.categoriesRecyclerView);
        assertEquals(3, count(grid));
        assertEquals("Movies", text(row(grid, 1), R.id.cat_title));

        // The tap goes to the row itself. follow then launches the recorded intent, carrying
        // whatever extras the grid put in it.
        row(grid, 1).performClick();
        Activity detail = follow(categories);
        assertEquals("Movies", text(detail.getWindow().getDecorView(), R.id.tv_cat_name));
        assertEquals("Rain in the City, Mountain Road, The Long Winter", titles(detail));
    }

    @Test
    public void videoRowCategoryOpensThatCategory() throws Exception {
        LatestVideosActivity latest = launch(LatestVideosActivity.class);
        RecyclerView list = filledList(latest, R.id.latestVideosRecyclerView);
        // Only the category strip of row 2 is tapped, not the row, so the result must be the
        // category screen for that video's category.
        row(list, 2).findViewById(R.id.ll_container_category).performClick();

        Activity detail = follow(latest);
        assertEquals("Comedy", text(detail.getWindow().getDecorView(), R.id.tv_cat_name));
        assertEquals("Laugh Hour, Office Jokes", titles(detail));
    }

    @Test
    public void searchBoxesOpenSearchOrAskForText() throws Exception {
        // The same checks run on three screens, each with its own search box using the same ids.
        for (Class<? extends Activity> type : List.of(TrendingVideosActivity.class, LatestVideosActivity.class, FavouriteActivity.class)) {
            Activity screen = launch(type);
            EditText box = screen.findViewById(R.id.ed_search);
            // With the box empty, the screen sets an error on the field. A null from nextStarted
            // proves no screen was requested.
            screen.findViewById(R.id.img_btn_search).performClick();
            assertEquals("Please Enter Something to Search", String.valueOf(box.getError()));
            assertNull(nextStarted(screen));

            box.setText("family ties");
            screen.findViewById(R.id.img_btn_search).performClick();
            Activity search = follow(screen);
            assertEquals(SearchActivity.class, search.getClass());
            assertEquals("Family Ties Episode 1, Family Ties Episode 2, Family Ties Episode 3", titles(search));
        }
    }

    @Test
    public void searchShowsBannerAfterSdkStartAndSaysWhenNothingMatches() throws Exception {
        // Launched directly with the query in the "search" extra, bypassing the search boxes.
        SearchActivity search = launch(SearchActivity.class,
                new Intent().putExtra("search", "no such drama"));
        // The empty result shows only as a toast, so the looper is run until that text appears.
        waitFor(() -> "No Data Found".equals(toast()));
        assertEquals(0, count(search.findViewById(R.id.latestVideosRecyclerView)));
        // One child in banner_container means a banner was added even though no results came back.
        assertEquals(1, ((ViewGroup) search.findViewById(R.id.banner_container)).getChildCount());
    }
}
