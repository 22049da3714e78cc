/*
 * Gson model of one category. The JSON keys category_id, category_name and category_thumb fill the
 * private fields, which only have getters, and a key missing from the JSON leaves its field null.
 */
package com.jalvero.pakistnaidramas.pakistanimovies.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category {

    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("category_thumb")
    @Expose
    private String categoryThumb;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryThumb() {
        return categoryThumb;
    }
}
