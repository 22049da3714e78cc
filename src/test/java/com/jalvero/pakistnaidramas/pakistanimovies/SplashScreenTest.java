package com.jalvero.pakistnaidramas.pakistanimovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalvero.pakistnaidramas.pakistanimovies.utils.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

public class SplashScreenTest extends AppTestBase {

    private Activity launchFromLauncher() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(intent);
        return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    @Test
    public void countdownEndsInSettingsRequestAndOffersRefreshWhenServerIsUnreachable() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            Constant.BASE_URL = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
        Activity splash = launchFromLauncher();
        View refresh = splash.findViewById(R.id.btnRefresh);
        assertEquals(View.GONE, refresh.getVisibility());

        idleFor(6_000);
        waitFor(() -> refresh.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, splash.findViewById(R.id.pbSplash).getVisibility());
        assertTrue(toast().startsWith("Kindly Check Your Internet Connection"));
    }
}
