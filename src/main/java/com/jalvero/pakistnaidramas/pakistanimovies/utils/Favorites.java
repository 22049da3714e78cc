/*
 * Keeps the favourite videos as a single JSON array string under one key in a private preferences
 * file. Every change reads the whole array, edits a list copy, and writes the whole array back.
 * Each read parses afresh, so callers always get new Video objects.
 */
package com.jalvero.pakistnaidramas.pakistanimovies.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalvero.pakistnaidramas.pakistanimovies.pojo.Video;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The favourite videos, kept as Gson JSON in shared preferences.
 */
public class Favorites {
    private static final String PREFS_NAME = "favorites";
    private static final String KEY_VIDEOS = "favorite_videos";

    /**
     * Returns the stored videos, or an empty array when there are none.
     */
    public static Video[] getFavorites(Context context) {
        String json = prefs(context).getString(KEY_VIDEOS, null);
        // The null check on the next line covers both a missing key and Gson yielding null.
        Video[] videos = json == null ? null : new Gson().fromJson(json, Video[].class);
        return videos == null ? new Video[0] : videos;
    }

    public static void addToFavorite(Context context, Video video) {
        // Arrays.asList is fixed-size, so it is copied into an ArrayList before adding. Nothing
        // checks for duplicates, so adding the same video twice stores it twice.
        List<Video> videos = new ArrayList<>(Arrays.asList(getFavorites(context)));
        videos.add(video);
        save(context, videos);
    }

    /**
     * Drops every stored video with the same video URL.
     */
    public static void removeFromFavorite(Context context, Video video) {
        List<Video> videos = new ArrayList<>(Arrays.asList(getFavorites(context)));
        // Matches by URL rather than by object, since every read builds fresh objects.
        videos.removeIf(stored -> stored.getVideoUrl().equals(video.getVideoUrl()));
        save(context, videos);
    }

    private static void save(Context context, List<Video> videos) {
        // apply writes to disk later, but the in-memory preferences change at once, so a following
        // getFavorites already sees it.
        prefs(context).edit().putString(KEY_VIDEOS, new Gson().toJson(videos)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
