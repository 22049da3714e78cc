/*
 * Shows search results: the "search" intent extra is URL-encoded into a getBySearch.php query, and
 * the CategoryVideos array of the JSON answer is parsed into Video objects and bound to a vertical
 * list. A non-cancelable loading dialog covers the request, and each response path dismisses it. A
 * banner is added to banner_container only once the AppLovin SDK reports it is initialized.
 */
package com.jalvero.pakistnaidramas.pakistanimovies;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.jalvero.pakistnaidramas.pakistanimovies.adpter.VideoAdapter;
import com.jalvero.pakistnaidramas.pakistanimovies.pojo.Video;
import com.jalvero.pakistnaidramas.pakistanimovies.utils.Constant;
import com.facebook.ads.AudienceNetworkAds;
import com.google.gson.GsonBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity {

    private RecyclerView searchVideosRecyclerView;
    /**
     * Set by saveDataInConstants; a result counts only when it is non-empty.
     */
    private Video[] searchVideos;
    private Boolean dataSaved;
    /**
     * Built once in onCreate and read by makeStringRequest.
     */
    private String searchUrl;
    private MaxInterstitialAd interstitialAd;
    private MaxAdView adView;
    private int retryAttempt;
    private LinearLayout adViewLinearLayoutMain;

    AlertDialog alertDialog;
    private RequestQueue queue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);


        searchVideosRecyclerView = findViewById(R.id.latestVideosRecyclerView);
        adViewLinearLayoutMain = findViewById(R.id.adview_linear_layout_main);
        searchVideosRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The screen must be started with extras; without them getExtras() returns null and this
        // line throws. Uri.encode percent-escapes the query, so "two words" becomes "two%20words".
        String search = getIntent().getExtras().getString("search");
        searchUrl = Constant.BASE_URL + "getBySearch.php?search=" + Uri.encode(search);

        Log.d("HaHa",searchUrl);
        alertDialog = makeAlertDialog();

        alertDialog.show();

        AudienceNetworkAds.initialize(this);

        // loadBannerAd runs from this callback, so the banner waits for SDK initialization while
        // the search request below goes out at once.
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // AppLovin SDK is initialized, start loading ads

                loadBannerAd();
            }
        });



        makeStringRequest();
    }

    public void loadBannerAd() {

        // Banner ad at the bottom of the screen
        adView = new MaxAdView( getString(R.string.apl_adview), this);

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int heightPx = getResources().getDimensionPixelSize( R.dimen.banner_height );

        // Full width, with the height taken in pixels from the banner_height dimension.
        adView.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx ) );
        adView.setGravity(Gravity.BOTTOM);

        ViewGroup rootView = findViewById( R.id.banner_container );
        rootView.addView( adView );

        adView.loadAd();
    }
    private void makeStringRequest() {

        queue = Volley.newRequestQueue(this);
        // Network or server errors go to the error listener, which only dismisses the dialog and
        // shows a toast.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, searchUrl,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        dataSaved = saveDataInConstants(response);
                        if (dataSaved) {

                            // Uses the big item layout, type 1 and no favourite callback, unlike
                            // the rows on the home screen.
                            VideoAdapter videoAdapter = new VideoAdapter(SearchActivity.this, searchVideos, R.layout.item_layout_video_big, 1,null);
                            searchVideosRecyclerView.setAdapter(videoAdapter);
                            cancelAlertDialog();
                        } else {

                            cancelAlertDialog();
                            // Reached for an empty CategoryVideos array as well as for unparsable
                            // JSON; in the latter case saveDataInConstants has already shown the
                            // exception text.
                            makeToast("No Data Found");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                cancelAlertDialog();
                makeToast("Kindly Check Your Internet Connection and then Click Refresh ");

            }
        });

        queue.add(stringRequest);
    }
    private Boolean saveDataInConstants(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            GsonBuilder gsonBuilder = new GsonBuilder();
            JSONArray videosJson = jsonObject.getJSONArray("CategoryVideos");
            // An empty JSON array gives a zero-length result, which is reported as no data.
            searchVideos = gsonBuilder.create().fromJson(videosJson.toString(), Video[].class);

            if (searchVideos != null && searchVideos.length > 0)
                return true;


        } catch (JSONException e) {
            makeToast(e.toString());
        }

        return false;
    }

    /**
     * Non-cancelable, so only cancelAlertDialog removes it.
     */
    private AlertDialog makeAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Loading......");
        builder.setCancelable(false);
        return builder.create();
    }

    public void cancelAlertDialog() {
        if (alertDialog != null)
            alertDialog.dismiss();
    }

    /**
     * Every message here, exception text included, is shown as a long toast.
     */
    private void makeToast(String s) {

        Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // The loading dialog, a pending answer and the request threads go with the screen.
        cancelAlertDialog();
        queue.cancelAll(request -> true);
        queue.stop();
    }
}
