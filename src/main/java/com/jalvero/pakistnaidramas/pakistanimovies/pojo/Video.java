/*
 * Gson model for one video, filled from the JSON keys in the annotations and read only through
 * getters. With no setters or parsing, callers get raw strings and must convert the date, views
 * and type themselves. Favorites writes these objects back out as JSON and matches them by video
 * URL.
 */
package com.jalvero.pakistnaidramas.pakistanimovies.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one video. video_type is "0" for a hosted file and "1" for YouTube; the date is
 * "yyyy-MM-dd hh:mm:ss" and the views are a number sent as text.
 */
public class Video {

    @SerializedName("video_title")
    @Expose
    private String videoTitle;
    @SerializedName("video_description")
    @Expose
    private String videoDescription;
    /**
     * The URL is the only field Favorites.removeFromFavorite compares, so two entries with the
     * same URL count as one favourite there.
     */
    @SerializedName("video_url")
    @Expose
    private String videoUrl;
    @SerializedName("video_type")
    @Expose
    private String videoType;
    @SerializedName("video_thumb")
    @Expose
    private String videoThumb;
    @SerializedName("video_date_time")
    @Expose
    private String videoDateTime;
    @SerializedName("video_views")
    @Expose
    private String videoViews;
    @SerializedName("video_length")
    @Expose
    private String videoLength;
    /**
     * Category id and name ride along on each video, and Gson's toJson writes them too, so stored
     * favourites keep them.
     */
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("category_name")
    @Expose
    private String categoryName;

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoDescription() {
        return videoDescription;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getVideoThumb() {
        return videoThumb;
    }

    public String getVideoDateTime() {
        return videoDateTime;
    }

    public String getVideoViews() {
        return videoViews;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
