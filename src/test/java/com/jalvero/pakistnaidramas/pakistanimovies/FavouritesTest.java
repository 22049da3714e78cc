/*
 * Checks the favourite heart on video rows, the favourites screen and the home favourites list
 * against what Favorites holds in shared preferences. video builds a Video from an entry of the
 * server data by index, so tests can seed favourites directly. storedUrls reads the stored list
 * back as URLs, so the stored state can be compared as a string. Robolectric gives each test fresh
 * preferences, so every test starts with no favourites.
 */
package com.jalvero.pakistnaidramas.pakistanimovies;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalvero.pakistnaidramas.pakistanimovies.adpter.FavouriteActivity;
import com.jalvero.pakistnaidramas.pakistanimovies.pojo.Video;
import com.jalvero.pakistnaidramas.pakistanimovies.utils.Favorites;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class FavouritesTest extends AppTestBase {

    private Video video(int index) {
        // Parsed with Gson from the same JSON the server serves, so the Video has the fields the
        // app would get.
        return new Gson().fromJson(data.getAsJsonArray("videos").get(index), Video.class);
    }

    private static int heartIcon(View row) {
        // Returns the resource id the heart's background drawable was created from, which is how
        // white and red hearts are told apart.
        return shadowOf(row.findViewById(R.id.img_fav_un_fav).getBackground()).getCreatedFromResId();
    }

    private static String[] storedUrls() {
        Video[] stored = Favorites.getFavorites(RuntimeEnvironment.getApplication());
        String[] urls = new String[stored.length];
        for (int i = 0; i < stored.length; i++) urls[i] = stored[i].getVideoUrl();
        return urls;
    }

    @Test
    public void firstHeartTapAddsTheVideoAndSecondRemovesIt() throws Exception {
        LatestVideosActivity screen = launch(LatestVideosActivity.class);
        RecyclerView list = filledList(screen, R.id.latestVideosRecyclerView);
        View row = row(list, 0);
        assertEquals(R.drawable.ic_heart_white, heartIcon(row));

        // The click goes to the container around the heart. It must both switch the icon and
        // update the stored list.
        row.findViewById(R.id.containerFavUnFav).performClick();
        assertEquals(R.drawable.ic_heart_red, heartIcon(row));
        // Row 0 of the latest list is Family Ties Episode 3, so its URL is the single stored
        // entry.
        assertEquals("[https://www.youtube.com/watch?v=familyTies03]", Arrays.toString(storedUrls()));

        row.findViewById(R.id.containerFavUnFav).performClick();
        assertEquals(R.drawable.ic_heart_white, heartIcon(row));
        // The second tap removes by URL, so nothing is left stored.
        assertEquals(0, storedUrls().length);
    }

    @Test
    public void favouritesScreenListsStoredVideosOrSaysThereAreNone() {
        // With the store empty, the placeholder shows and the list is hidden entirely, not just
        // left empty.
        FavouriteActivity empty = launch(FavouriteActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_fav).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.favtVideosRecyclerView).getVisibility());

        Favorites.addToFavorite(RuntimeEnvironment.getApplication(), video(0));
        Favorites.addToFavorite(RuntimeEnvironment.getApplication(), video(2));
        // A second screen is launched after seeding, because the first was created while the store
        // was empty.
        FavouriteActivity screen = launch(FavouriteActivity.class);
        RecyclerView list = screen.findViewById(R.id.favtVideosRecyclerView);
        assertEquals(View.GONE, screen.findViewById(R.id.no_fav).getVisibility());
        assertEquals(2, count(list));
        // Order follows insertion, so row 1 is video(2), and its heart is red because that video
        // is stored.
        assertEquals("Rain in the City", text(row(list, 1), R.id.tv_video_title));
        assertEquals(R.drawable.ic_heart_red, heartIcon(row(list, 1)));
    }

    @Test
    public void removingTheLastFavouriteFromHomeShowsNoFavourites() throws Exception {
        Favorites.addToFavorite(RuntimeEnvironment.getApplication(), video(4));
        MainActivity home = launch(MainActivity.class);
        RecyclerView favourites = home.findViewById(R.id.recyclerViewFav);
        assertEquals(1, count(favourites));
        assertEquals(View.GONE, home.findViewById(R.id.no_fav).getVisibility());

        // Removing the only favourite on home must swap the list for the placeholder without
        // relaunching the screen.
        row(favourites, 0).findViewById(R.id.containerFavUnFav).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_fav).getVisibility());
        assertEquals(View.GONE, favourites.getVisibility());
        assertEquals(0, storedUrls().length);
    }
}
