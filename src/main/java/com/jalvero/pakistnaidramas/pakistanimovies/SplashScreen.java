/*
 * Runs a splash screen that waits out a short countdown, then asks MyApp to show an app open ad,
 * and fetches the server settings only once that ad step reports it is done. The settings reply is
 * parsed into the static fields Constant.STREAM_COUNT and Constant.SETTINGS. It then either shows
 * an update dialog or moves on to Menuhds. A bad reply or a network error swaps the spinner for a
 * refresh button, which recreates the activity and runs the whole sequence again.
 */
package com.jalvero.pakistnaidramas.pakistanimovies;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jalvero.pakistnaidramas.pakistanimovies.pojo.Setting;
import com.jalvero.pakistnaidramas.pakistanimovies.pojo.Stream;
import com.jalvero.pakistnaidramas.pakistanimovies.utils.Constant;
import com.jalvero.pakistnaidramas.pakistanimovies.utils.MyApp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends AppCompatActivity {
    /**
     * Length of the countdown in seconds; createTimer turns it into 6 * 1000 = 6000 ms.
     */
    private static final long COUNTER_TIME = 6;
    ProgressBar progressBar;
    Button btnRefresh;

    MyApp myApp;

    private static final String LOG_TAG = "SplashActivity";
    private long secondsRemaining;
    private CountDownTimer countDownTimer;
    private RequestQueue queue;
    /**
     * Built once, when the activity is constructed, from Constant.BASE_URL.
     */
    String settingsUrl = Constant.BASE_URL + "getSettings.php";
    boolean dataSaved =false;
    String TAG = "SActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        progressBar = findViewById(R.id.pbSplash);
        btnRefresh = findViewById(R.id.btnRefresh);

        myApp = MyApp.getInstance();

        // Puts the screen in its loading state (spinner shown, refresh hidden), so a run started
        // by recreate() looks the same as the first one.
        if (progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
        }

        if (btnRefresh.getVisibility() == View.VISIBLE){
            btnRefresh.setVisibility(View.GONE);
        }
        // recreate() destroys this instance, so onDestroy cancels the old timer and queue, and
        // onCreate starts a fresh countdown.
        btnRefresh.setOnClickListener(view -> {
            recreate();
        });

        // Create the countdown timer.
        createTimer(COUNTER_TIME);
    }

    /**
     * Create the countdown timer, which counts down to zero and show the app open ad.
     *
     * @param seconds The number of seconds in the countdown.
     */
    private void createTimer(long seconds) {
        // Ticks once a second over seconds * 1000 ms; the only work that matters happens in
        // onFinish.
        countDownTimer =
                new CountDownTimer(seconds * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Rounds up to whole seconds: with 4500 ms left, 4500 / 1000 = 4, plus 1
                        // gives 5.
                        secondsRemaining = ((millisUntilFinished / 1000) + 1);
                    }

                    @Override
                    public void onFinish() {
                        secondsRemaining = 0;

                        MyApp application = (MyApp) getApplication();
                        // If the application is not an instance of MyApplication, log an error message and
                        // load the settings without showing the app open ad.
                        if (!(application instanceof MyApp)) {
                            Log.e(LOG_TAG, "Failed to cast application to MyApplication.");
                            makeStringRequest(settingsUrl);
                            return;
                        }

                        // Show the app open ad.
                        application.showAdIfAvailable(
                                SplashScreen.this, new MyApp.OnShowAdCompleteListener() {
                                    @Override
                                    public void onShowAdComplete() {
                                        makeStringRequest(settingsUrl);
                                    }
                                });
                    }
                };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown, a pending answer and the request threads go with the screen.
        countDownTimer.cancel();
        if (queue != null) {
            queue.cancelAll(request -> true);
            queue.stop();
        }
    }

    /**
     * Sends a GET to url; on success it parses the reply and chooses between the update dialog and
     * the next screen, and on failure it shows the refresh button.
     */
    private void makeStringRequest(String url){

        // Each call builds a new request queue, stopped in onDestroy; the reply arrives on the main
        // thread, where the toasts and view changes below are allowed.
        queue = Volley.newRequestQueue(this);

        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // False only when the JSON could not be read; in that case a toast with
                        // the parse error has already been shown.
                        dataSaved = saveDataInConstants(response);

                        if (dataSaved){
                            // Compares the server's version code, sent as a string, with this
                            // build's: a server value of "12" against a build of 11 shows the
                            // dialog, while 11 or lower continues to the next screen.
                            if (Integer.parseInt(Constant.SETTINGS.getAppVersionCode()) > BuildConfig.VERSION_CODE) {
                                makeAlertDialog(Constant.SETTINGS.getAppUpdateMsg(), Constant.SETTINGS.getAppUpdateLink());
                            } else {
                                noUpdateAvailableORuserClickUpdateLater();
                            }
                        }else {
                            makeToast("Kindly Check Your Internet Connection and then Click Refresh", Toast.LENGTH_SHORT);
                            makeRefreshBtnVisible();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                makeToast("Kindly Check Your Internet Connection and then Click Refresh "  , Toast.LENGTH_SHORT);
                makeRefreshBtnVisible();
            }
        });

        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }
    private void noUpdateAvailableORuserClickUpdateLater(){
        // finish() takes the splash off the back stack, so Back from Menuhds does not return here.
        startActivity(new Intent(SplashScreen.this, Menuhds.class));
        finish();
    }

    /**
     * Expects an object holding a "Streams" object and a "Settings" array, and fills the static
     * Constant fields from them; a missing key or malformed JSON raises JSONException, which gives
     * false.
     */
    private boolean saveDataInConstants(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);

            JSONObject streamJson = jsonObject.getJSONObject("Streams");
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            // Parse the stream object with Gson
            Stream stream = gson.fromJson(streamJson.toString(), Stream.class);

            Constant.STREAM_COUNT = Integer.parseInt(stream.getStreamStatus());

            JSONArray jsonArray = jsonObject.getJSONArray("Settings");

            // Gson reads the whole array as Setting[] and only element 0 is kept.
            Constant.SETTINGS = gson.fromJson(jsonArray.toString(), Setting[].class)[0];

            return true;

        }catch (JSONException jsonException){
            makeToast(jsonException.toString(), Toast.LENGTH_LONG);
            return false;
        }
    }

    /**
     * Builds a dialog that cannot be cancelled; "Update Now" opens the given link, or this app's
     * store page when the link is empty, and then finishes the splash.
     */
    private void makeAlertDialog(String msg, String updateUrl){
        AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreen.this, R.style.AlertDialogTheme);

        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("Update Available");
        builder.setMessage(msg);
        builder.setCancelable(false);

        builder.setPositiveButton("Update Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!updateUrl.equals("")){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
                    finish();
                }else {
                    String pkg = getPackageName();
                    try {
                        // Tries the market: scheme first; if no app handles it,
                        // ActivityNotFoundException falls back to the https store page for the
                        // same package.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
                        finish();
                    }
                    catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
                        finish();
                    }
                }
            }
        });

        // An update type of "0" adds "Update Later", which continues to Menuhds; any other value
        // leaves only "Update Now", so with setCancelable(false) the user cannot get past the
        // dialog.
        if (Constant.SETTINGS.getAppUpdateType().equals("0")){
            builder.setNegativeButton("Update Later", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    noUpdateAvailableORuserClickUpdateLater();
                }
            });
        }

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Toast.LENGTH_LONG shows a long toast; any other value shows a short one.
     */
    private void makeToast(String s, int length) {

        if (length == Toast.LENGTH_LONG){
            Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG).show();
        }else {
            Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Swaps the spinner for the refresh button; both checks only change views that are in the
     * other state.
     */
    private void makeRefreshBtnVisible() {
        if (btnRefresh.getVisibility() == View.GONE){
            btnRefresh.setVisibility(View.VISIBLE);
        }if (progressBar.getVisibility() == View.VISIBLE){
            progressBar.setVisibility(View.GONE);
        }
    }
}
