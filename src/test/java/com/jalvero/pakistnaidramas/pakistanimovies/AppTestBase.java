package com.jalvero.pakistnaidramas.pakistanimovies;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalvero.pakistnaidramas.pakistanimovies.applovinads.AppLovinIntertial;
import com.jalvero.pakistnaidramas.pakistanimovies.pojo.Setting;
import com.jalvero.pakistnaidramas.pakistanimovies.utils.Constant;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/**
 * Runs each test against its own content server stand-in on 127.0.0.1, with the settings the
 * splash screen would have stored.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected JsonObject data;
    protected String serverUrl;
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        // The server keeps this same object, so a test that changes it before launching a screen
        // changes what the server answers.
        data = ContentServer.loadData();
        server = new ContentServer(data);
        // start returns the base URL, ending in a slash, that the app should use.
        serverUrl = server.start();
        // Constant is static and outlives each test, so every field the app reads is reset here.
        Constant.BASE_URL = serverUrl;
        // Stands in for the splash screen, which would fill the settings from the server.
        Constant.SETTINGS = new Gson().fromJson(data.get("settings"), Setting.class);
        Constant.FROM_NOTIFICATION = false;
        // Clears the interstitial singleton, so no ad loaded or spent by an earlier test carries
        // over.
        field(AppLovinIntertial.class, "mInstance").set(null, null);
    }

    /** A private field of the class, made accessible. */
    protected static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for answers that arrive from the server. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds of wall time: server answers arrive on real threads, not on the looper's
        // clock.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives the network threads time to deliver before the next idle.
            Thread.sleep(10);
        }
    }

    protected static void idleFor(long millis) {
        // Advances the looper's clock and runs the posts due within it; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper for half a second, for answers that would arrive if anything asked. */
    protected static void settle() throws InterruptedException {
        // 50 rounds of 10 ms come to about half a second of real time.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Points BASE_URL at a server on this machine that answers "Server busy" after the delay. */
    protected static HttpServer busyServer(long delayMillis) throws IOException {
        // Port 0 lets the system choose a free port on the loopback address.
        HttpServer busy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        busy.createContext("/", exchange -> {
            try {
                // The delay lets a test act while the request is still pending.
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // 11 is the byte length of "Server busy".
            exchange.sendResponseHeaders(200, 11);
            exchange.getResponseBody().write("Server busy".getBytes());
            exchange.close();
        });
        busy.start();
        Constant.BASE_URL = "http://127.0.0.1:" + busy.getAddress().getPort() + "/";
        return busy;
    }

    /** An address on this machine where nothing listens. */
    protected static String unreachableUrl() throws IOException {
        // The socket closes on return, so the port is free and connections to it are refused
        // unless something else takes it.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup runs create, start and resume and makes the window visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the app as the launcher does, from the package manager's launch intent. */
    protected static Activity launchApp() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(intent);
        // Loads the launcher class by name, so the test follows whatever the manifest declares.
        return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent());
    }

    /** Starts the activity that the given one asked for, as the system would. */
    protected static Activity follow(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity removes the intent it returns, so a later call sees the next one
        // or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** The simple class name of the activity that the given one asked for, or null. */
    protected static String nextStarted(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Strips the package: "com.a.b.MainActivity" becomes "MainActivity".
        return next == null ? null : next.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lays the list out and returns the row at the position. */
    protected static View row(RecyclerView list, int position) {
        // Exactly 1080 px wide and up to 20,000 px tall, so rows far down the list are laid out
        // and have a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Waits until the server's answer fills the screen's list, and returns the list. */
    protected static RecyclerView filledList(Activity screen, int listId) throws InterruptedException {
        RecyclerView list = screen.findViewById(listId);
        waitFor(() -> count(list) > 0);
        return list;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static int count(RecyclerView list) {
        // A list with no adapter yet counts as empty.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
