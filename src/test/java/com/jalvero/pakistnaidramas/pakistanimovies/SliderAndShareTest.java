/*
 * Tests the home screen's slide carousel and its share buttons under Robolectric. homeWithSlides
 * launches MainActivity and calls filledList on the streams list before any slide is read.
 * nextSlide moves the carousel on by idling the main looper. badge and caption read the current
 * slide's labels, and tapSlide reads what the current slide starts. Each slide test walks the
 * slides in display order, so the number of nextSlide calls before an assertion picks the slide it
 * checks.
 */
package com.jalvero.pakistnaidramas.pakistanimovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class SliderAndShareTest extends AppTestBase {

    /**
     * Set by homeWithSlides and read by badge, caption and tapSlide, so every test must call
     * homeWithSlides first.
     */
    private MainActivity home;

    private MainActivity homeWithSlides() throws InterruptedException {
        home = launch(MainActivity.class);
        filledList(home, R.id.recyclerViewStreams);
        return home;
    }

    /** Shows the next slide, as the slider's auto cycle does. */
    private void nextSlide() {
        idleFor(3_000);
    }

    private String badge() {
        View type = home.findViewById(R.id.containerSlideType);
        // Returns null when the badge container is not VISIBLE, so a hidden badge matches a null
        // entry in the expected table; the text is looked up through the window's decor view.
        return type.getVisibility() == View.VISIBLE
                ? text(home.getWindow().getDecorView(), R.id.tvSlideType) : null;
    }

    private String caption() {
        View caption = home.findViewById(R.id.containerSlideCaption);
        return caption.getVisibility() == View.VISIBLE
                ? text(home.getWindow().getDecorView(), R.id.tvSlideCaption) : null;
    }

    private Intent tapSlide() {
        ((View) home.findViewById(R.id.slideImage).getParent()).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void slidesShowCaptionAndTypeBadge() throws Exception {
        homeWithSlides();
        // Each row is {caption, badge} for one slide in display order, and null means that
        // container is hidden: the first slide has no badge, and the fourth has no caption.
        String[][] expected = {
                {"Welcome", null}, {"New episode", "Video"}, {"Schedule", "Link"},
                {null, "Advertisement"}, {"Our sponsor", "Sponsored"}};
        for (String[] slide : expected) {
            assertEquals(slide[0], caption());
            assertEquals(slide[1], badge());
            nextSlide();
        }
    }

    @Test
    public void slideTapActsByItsType() throws Exception {
        homeWithSlides();
        // Traced by slide: the first slide starts nothing, two steps reach the "Link" slide's
        // schedule URL, the advertisement starts nothing, the sponsored slide opens ACTION_VIEW,
        // and the next slide has a caption and starts nothing.
        assertNull(tapSlide());
        nextSlide();
        nextSlide();
        assertEquals(Uri.parse("https://dramas.example/schedule"), tapSlide().getData());
        nextSlide();
        assertNull(tapSlide());
        nextSlide();
        Intent sponsor = tapSlide();
        assertEquals(Intent.ACTION_VIEW, sponsor.getAction());
        assertEquals(Uri.parse("https://sponsor.example/offer"), sponsor.getData());
        nextSlide();
        assertEquals("Brought to you by", caption());
        assertNull(tapSlide());
    }

    private static void assertShares(Activity screen, String title) {
        // getNextStartedActivity takes the intent off the queue, so each call checks one share.
        // The SEND intent sits inside the chooser's EXTRA_INTENT, and its text must hold the title
        // in double quotes.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("\"" + title + "\""));
    }

    @Test
    public void videoAndStreamRowsShareTheirTitle() throws Exception {
        homeWithSlides();
        RecyclerView streams = home.findViewById(R.id.recyclerViewStreams);
        // The stream row and the video row use different share button ids; row 1 of streams and
        // row 0 of latest give the two titles checked.
        row(streams, 1).findViewById(R.id.ll_btn_share).performClick();
        assertShares(home, "Drama Channel");

        RecyclerView latest = home.findViewById(R.id.recyclerViewLatest);
        row(latest, 0).findViewById(R.id.ll_btn_video_share).performClick();
        assertShares(home, "Family Ties Episode 3");
    }
}
