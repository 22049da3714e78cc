/*
 * Tests the splash screen's timed start under Robolectric, idling six seconds to pass its
 * countdown. After that, settings are requested from Constant.BASE_URL, and the app either opens
 * Menuhds, shows an update dialog, or shows a refresh button and a connection toast. The tests
 * change static Constant fields and the served data JSON before launching, so these changes must
 * be made before launchApp to take effect.
 */
package com.jalvero.pakistnaidramas.pakistanimovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalvero.pakistnaidramas.pakistanimovies.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SplashScreenTest extends AppTestBase {

    @Test
    public void countdownEndsInSettingsRequestAndOffersRefreshWhenServerIsUnreachable() throws Exception {
        // An unreachable base URL makes the settings request fail, and this failure is what shows
        // the refresh button checked below.
        Constant.BASE_URL = unreachableUrl();
        Activity splash = launchApp();
        View refresh = splash.findViewById(R.id.btnRefresh);
        assertEquals(View.GONE, refresh.getVisibility());

        idleFor(6_000);
        // Polled because the failure arrives after the countdown, from the network request rather
        // than at a fixed looper time.
        waitFor(() -> refresh.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, splash.findViewById(R.id.pbSplash).getVisibility());
        assertTrue(toast().startsWith("Kindly Check Your Internet Connection"));

        // Refresh starts over: a new countdown and a new request, now answered.
        Constant.BASE_URL = serverUrl;
        refresh.performClick();
        idleFor(6_000);
        waitFor(() -> "Menuhds".equals(nextStarted(splash)));
    }

    @Test
    public void closingTheSplashBeforeItsCountdownEndsStopsIt() throws Exception {
        // setup runs create, start and resume. The screen is destroyed halfway through the
        // countdown, then idled well past its end; no started activity shows the pending start was
        // dropped.
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        idleFor(3_000);
        splash.pause().stop().destroy();
        idleFor(6_000);
        settle();
        assertNull(nextStarted(splash.get()));
    }

    @Test
    public void settingsFromServerAreStoredAndMenuOpens() throws Exception {
        // Cleared so that the stream count of 2 and the API key asserted below can only come from
        // this launch's server answer.
        Constant.SETTINGS = null;
        Constant.STREAM_COUNT = 0;
        Activity splash = launchApp();
        idleFor(6_000);
        // Waits for the splash to finish, because the menu starts only after the network answer.
        waitFor(splash::isFinishing);

        assertEquals("Menuhds", nextStarted(splash));
        assertEquals(2, Constant.STREAM_COUNT);
        assertEquals("local-player-key", Constant.SETTINGS.getYtApiKey());
    }

    /**
     * Set by updatePrompt and read by the update tests after they click a dialog button.
     */
    private Activity splash;

    /**
     * Writes the version code and update type into the served settings before launch. It then
     * waits for the AlertDialog and checks that the menu has not started while the dialog shows.
     */
    private AlertDialog updatePrompt(String versionCode, String updateType) throws Exception {
        data.getAsJsonObject("settings").addProperty("app_version_code", versionCode);
        data.getAsJsonObject("settings").addProperty("app_update_type", updateType);
        splash = launchApp();
        idleFor(6_000);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(nextStarted(splash));
        return dialog;
    }

    @Test
    public void newerVersionAsksToUpdateAndUpdateLaterOpensMenu() throws Exception {
        // With update type "0", the dialog keeps its negative button, and that button leads on to
        // Menuhds.
        AlertDialog dialog = updatePrompt("7", "0");
        assertEquals("A new version with more dramas is ready.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The short idle lets the click's posted work run before the started activity is read.
        idleFor(100);
        assertEquals("Menuhds", nextStarted(splash));
    }

    @Test
    public void updateNowOpensTheUpdateLink() throws Exception {
        AlertDialog dialog = updatePrompt("7", "0");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
        Intent view = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://dramas.example/download"), view.getData());
    }

    @Test
    public void forcedUpdateOffersNoUpdateLater() throws Exception {
        // Update type "1" hides the negative "update later" button and leaves only the positive
        // one visible.
        AlertDialog dialog = updatePrompt("7", "1");
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
    }
}
