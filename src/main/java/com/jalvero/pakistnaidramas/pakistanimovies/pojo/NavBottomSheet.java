/*
 * Mutable pair of an int nav_icon and a String title, set by the constructor and changeable
 * through the setters. It carries no JSON mapping.
 */
package com.jalvero.pakistnaidramas.pakistanimovies.pojo;

public class NavBottomSheet {
    int nav_icon;
    String title;

    public NavBottomSheet(int nav_icon, String title) {
        this.nav_icon = nav_icon;
        this.title = title;
    }

    public int getNav_icon() {
        return nav_icon;
    }

    public void setNav_icon(int nav_icon) {
        this.nav_icon = nav_icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
