/*
 * Lists the videos of one category, chosen by the cat_id and cat_name extras of the starting
 * intent. onCreate builds the request URL from cat_id, shows the name and a blocking loading
 * dialog, and initialises the Audience Network SDK. It then adds the banner and sends the request.
 * The response's CategoryVideos array is parsed into videos and shown through VideoAdapter in a
 * vertical list. The refresh button recreates the activity: the old instance is destroyed, its
 * queue is cancelled, and the whole sequence runs again.
 */
package com.jalvero.pakistnaidramas.pakistanimovies;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import com.jalvero.pakistnaidramas.pakistanimovies.adpter.VideoAdapter;
import com.jalvero.pakistnaidramas.pakistanimovies.pojo.Video;
import com.jalvero.pakistnaidramas.pakistanimovies.utils.Constant;
import com.facebook.ads.AudienceNetworkAds;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryDetailActivity extends AppCompatActivity {
    AlertDialog alertDialog;
    private RequestQueue requestQueue;
    TextView tvCatName;
    ImageView btnRefresh;
    private RecyclerView categoryVideosRecyclerView;
    /**
     * Set by saveDataInConstants; stays null until a response parses.
     */
    private Video[] categoriesVideos;
    private String categoryDetailUrl;
    private Boolean dataSaved;

    private LinearLayout adViewLinearLayoutMain;
    private MaxAdView adView;
    private MaxInterstitialAd interstitialAd;
    private int retryAttempt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_detail);

        tvCatName = findViewById(R.id.tv_cat_name);
        btnRefresh = findViewById(R.id.btn_refresh);
        categoryVideosRecyclerView = findViewById(R.id.latestVideosRecyclerView);
        adViewLinearLayoutMain = findViewById(R.id.adview_linear_layout_main);
        categoryVideosRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recreate runs onDestroy, which cancels this instance's request, and then
                // onCreate, which sends a fresh one.
                recreate();
            }
        });
        // The intent must carry extras; without them getExtras() returns null and the next line
        // throws.
        Bundle extras = getIntent().getExtras();
        // The id is appended unencoded: cat_id "12" gives BASE_URL +
        // "getCategoryDetail.php?cat_id=12". If the extra is missing, getString returns null and
        // the text null is appended.
        categoryDetailUrl = Constant.BASE_URL + "getCategoryDetail.php?cat_id="+extras.getString("cat_id");
        tvCatName.setText(extras.getString("cat_name"));
        alertDialog = makeAlertDialog();
        alertDialog.show();
        // Initialises the Audience Network SDK with this context before the banner is requested.
        AudienceNetworkAds.initialize(this);
        AdsManager_new.showBanner(this);
        makeStringRequest();
    }

    /**
     * Same banner builder as in CategoriesActivity: full width, banner_height tall, aligned to the
     * bottom and added to banner_container, which must exist in this layout.
     */
    public void loadBannerAd() {
        adView = new MaxAdView(getString(R.string.apl_adview), this);


        int width = ViewGroup.LayoutParams.MATCH_PARENT;

        int heightPx = getResources().getDimensionPixelSize(R.dimen.banner_height);
        adView.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx ) );
        adView.setGravity( Gravity.BOTTOM );


        ViewGroup rootView = findViewById(R.id.banner_container);
        rootView.addView( adView );

        // Load ad!
        adView.loadAd();

    }


    /**
     * Each call builds its own queue, stopped in onDestroy; only one request is sent per activity
     * creation.
     */
    private void makeStringRequest() {
        requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, categoryDetailUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // False for an empty list and for a parse failure. On a failure the
                        // exception toast is followed by No Data Found.
                        dataSaved = saveDataInConstants(response);
                        if (dataSaved){
                            // Built only after a successful parse, so the adapter always receives
                            // a non-empty array here.
                            VideoAdapter videoAdapter = new VideoAdapter(CategoryDetailActivity.this, categoriesVideos, R.layout.item_layout_video_big, 1,null);

                            categoryVideosRecyclerView.setAdapter(videoAdapter);

                            cancelAlertDialog();
                        }else {
                            cancelAlertDialog();
                            makeToast("No Data Found");
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog cannot be cancelled, so closing it here as well makes the refresh
                // button reachable again after a failure.
                cancelAlertDialog();
                makeToast("Kindly Check Your Internet Connection and then Click Refresh ");
            }
        });

        requestQueue.add(stringRequest);
    }

    /**
     * Reads the CategoryVideos array, e.g. {"CategoryVideos":[...]}. Gson maps each element to a
     * Video, and the array is stored in categoriesVideos. Invalid JSON or a missing key shows the
     * exception as a toast and returns false. An empty array also returns false.
     */
    private Boolean saveDataInConstants(String jsonData) {
        Boolean success = false;
        JSONObject jsonObject;
        JSONArray videoCategories;
        try {
            jsonObject = new JSONObject(jsonData);
            GsonBuilder gsonBuilder = new GsonBuilder();
            videoCategories = jsonObject.getJSONArray("CategoryVideos");
            Gson gson = gsonBuilder.create();
            categoriesVideos = gson.fromJson(videoCategories.toString(), Video[].class);
            if (categoriesVideos != null && categoriesVideos.length > 0) {
                success = true;
            }
        } catch (JSONException e) {
            makeToast(e.toString());
        }
        return success;
    }

    /**
     * The dialog is not cancelable. Only cancelAlertDialog closes it, and every response path
     * calls that.
     */
    private AlertDialog makeAlertDialog(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Loading......");
        alertDialogBuilder.setCancelable(false);
        return alertDialogBuilder.create();
    }

    public void cancelAlertDialog(){
        if (alertDialog != null){
            alertDialog.dismiss();
        }
    }

    private void makeToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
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
        // The filter matches every request, so a response arriving after the activity is destroyed
        // reaches no listener.
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
    }
}
