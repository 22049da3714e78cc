/*
 * Shows a list of trending videos fetched from the server, under a bottom navigation bar and a
 * search box. onCreate shows a blocking "Loading" dialog, starts the ad SDKs and the banner, and
 * sends one GET request. The reply either fills the RecyclerView through VideoAdapter or, when it
 * holds no videos, opens a bottom sheet with refresh, rate and share entries. A network error only
 * shows a toast. Each outcome dismisses the dialog. Every bottom navigation target except this
 * screen is opened only after the AppLovin interstitial callback runs.
 */
package com.jalvero.pakistnaidramas.pakistanimovies;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.jalvero.pakistnaidramas.pakistanimovies.adpter.BottomSheetNavigationAdapter;
import com.jalvero.pakistnaidramas.pakistanimovies.adpter.FavouriteActivity;
import com.jalvero.pakistnaidramas.pakistanimovies.adpter.VideoAdapter;
import com.jalvero.pakistnaidramas.pakistanimovies.applovinads.AppLovinIntertial;
import com.jalvero.pakistnaidramas.pakistanimovies.pojo.NavBottomSheet;
import com.jalvero.pakistnaidramas.pakistanimovies.pojo.Video;
import com.jalvero.pakistnaidramas.pakistanimovies.utils.Constant;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrendingVideosActivity extends AppCompatActivity {
    private RecyclerView trendingVideosRecyclerView;
    private final String TAG = "TVActivity";
    private EditText edSearch;
    private ImageView btnSearch;
    private BottomNavigationView navigationView;
    private LinearLayout adViewLinearLayoutMain;
    private MaxAdView adView;

    /**
     * Filled by saveDataInConstants and handed as-is to VideoAdapter.
     */
    private Video[] trendingVideos;
    private Boolean dataSaved;
    AlertDialog alertDialog;
    private RequestQueue queue;

    private MaxInterstitialAd interstitialAd;
    private int retryAttempt;

    /**
     * Creates a full-width banner of height banner_height, pins it to the bottom of
     * banner_container and starts loading it.
     */
    public void loadBannerAd() {
        adView = new MaxAdView(getString(R.string.apl_adview), this);

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = getResources().getDimensionPixelSize(R.dimen.banner_height);
        adView.setLayoutParams(new FrameLayout.LayoutParams(width, height));

        adView.setGravity(Gravity.BOTTOM);

        ViewGroup bannerContainer = findViewById(R.id.banner_container);
        bannerContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trending_videos);
        navigationView = findViewById(R.id.bottom_navigation);
        trendingVideosRecyclerView = findViewById(R.id.trendingVideosRecyclerView);
        adViewLinearLayoutMain = findViewById(R.id.adview_linear_layout_main);

        trendingVideosRecyclerView.setLayoutManager(new LinearLayoutManager(TrendingVideosActivity.this));

        navigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Checks the third menu item; onResume checks it again so the same item stays selected
        // when the user comes back from another screen.
        navigationView.getMenu().getItem(2).setChecked(true);

        edSearch = findViewById(R.id.ed_search);
        btnSearch = findViewById(R.id.img_btn_search);

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String search = edSearch.getEditableText().toString();

                // Only an empty field is rejected: text of only spaces still has a length above 0
                // and is sent to SearchActivity under the "search" extra.
                if (search.length() > 0) {
                    Intent intent = new Intent(TrendingVideosActivity.this, SearchActivity.class);
                    intent.putExtra("search", search);
                    startActivity(intent);
                } else {
                    edSearch.setError("Please Enter Something to Search");
                    edSearch.requestFocus();
                }
            }
        });

        // Shown before the request is sent; the success, empty and error paths in
        // makeStringRequest each dismiss it.
        alertDialog = makeAlertDialog();
        alertDialog.show();

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // The banner comes from AdsManager_new; loadBannerAd is not called from here.
        AdsManager_new.showBanner(this);
        makeStringRequest();
    }

    private void makeStringRequest() {

        String url = Constant.BASE_URL + "getTrendingVideos.php";

        // A new queue is built on each call and kept in the field, so onDestroy can cancel its
        // requests and stop it.
        queue = Volley.newRequestQueue(this);

        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        dataSaved = saveDataInConstants(response);

                        if (dataSaved) {

                            // The adapter gets the parsed array together with the large item
                            // layout; the list appears only after data has arrived.
                            VideoAdapter videoAdapter=new VideoAdapter(TrendingVideosActivity.this,trendingVideos,R.layout.item_layout_video_big, 1,null);
                            trendingVideosRecyclerView.setAdapter(videoAdapter);
                            cancelAlertDialog();

                        } else {
                            cancelAlertDialog();
                            // An empty or unreadable reply offers the bottom sheet actions,
                            // Refresh among them, instead of a list.
                            bottomsheet(TrendingVideosActivity.this);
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

        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }

    /**
     * Returns true only when "TrendingVideos" parses to a non-empty array: "[]" gives a length of
     * 0 and so false, and a missing key or bad JSON shows the exception text in a toast and also
     * gives false.
     */
    private Boolean saveDataInConstants(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();

            JSONArray jsonArray = jsonObject.getJSONArray("TrendingVideos");
            trendingVideos = gson.fromJson(jsonArray.toString(), Video[].class);


            if (trendingVideos != null && trendingVideos.length > 0) {
                return true;
            }
        } catch (JSONException e) {
            makeToast(e.toString());
        }
        return false;
    }

    /**
     * Not cancellable, so the user cannot dismiss the loading message; only cancelAlertDialog
     * closes it.
     */
    private AlertDialog makeAlertDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(TrendingVideosActivity.this);
        alert.setMessage("Loading......");
        alert.setCancelable(false);

        return alert.create();
    }

    /**
     * The null check covers a call made before onCreate has built the dialog.
     */
    public void cancelAlertDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    private void makeToast(String s) {
        Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResume() {
        // Guarded because onResume could run before the bar was found; the item is re-checked
        // before super.onResume().
        if (navigationView != null) {
            navigationView.getMenu().getItem(2).setChecked(true);
        }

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
        // queue was set by makeStringRequest during onCreate; cancelAll with a predicate that is
        // always true removes every pending request.
        queue.cancelAll(request -> true);
        queue.stop();
    }

    /**
     * Fills the sheet from an array with five slots, so the adapter also receives two null entries
     * after the three real ones; the name and tagline views both show app_name.
     */
    public void bottomsheet(Context context) {
        // Five slots, only the first three are filled
        NavBottomSheet[] navBottomSheets = new NavBottomSheet[5];
        navBottomSheets[0] = new NavBottomSheet(R.drawable.ic_refresh, "Refresh");
        navBottomSheets[1] = new NavBottomSheet(R.drawable.ic_rating, "Rate App");
        navBottomSheets[2] = new NavBottomSheet(R.drawable.ic_share, "Share App");

        BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.bottom_navigation_sheet_layout,
                null);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerViewBottomNavigationSheet);
        TextView tvAppName = view.findViewById(R.id.tv_appname_bottom_navigation_sheet);
        TextView tvAppTagLine = view.findViewById(R.id.tv_apptagline_bottom_navigation_sheet);

        tvAppName.setText(getString(R.string.app_name));
        tvAppTagLine.setText(getString(R.string.app_name));

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new BottomSheetNavigationAdapter(context, navBottomSheets));

        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * Returning true marks the tapped item as selected; the current screen's item returns true
     * without doing anything, and unknown ids return false.
     */
    private final BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {

            switch (item.getItemId()) {
                case R.id.navigation_home:

                    // The new activity starts only when the interstitial helper runs this
                    // callback, so navigation waits on the ad step.
                    AppLovinIntertial.getInstance().showInterstitialAdApplovin(TrendingVideosActivity.this, () -> {

                        Intent intent = new Intent(TrendingVideosActivity.this, MainActivity.class);
                        startActivity(intent);
                    });

                    return true;

                case R.id.navigation_latest:
                    AppLovinIntertial.getInstance().showInterstitialAdApplovin(TrendingVideosActivity.this, () -> {

                        Intent intent = new Intent(TrendingVideosActivity.this, LatestVideosActivity.class);
                        startActivity(intent);
                    });
                    return true;

                case R.id.navigation_trending:
                    return true;

                case R.id.navigation_categories:

                    AppLovinIntertial.getInstance().showInterstitialAdApplovin(TrendingVideosActivity.this, () -> {

                        Intent intent = new Intent(TrendingVideosActivity.this, CategoriesActivity.class);
                        startActivity(intent);
                    });

                    return true;

                case R.id.fvt:
                    AppLovinIntertial.getInstance().showInterstitialAdApplovin(TrendingVideosActivity.this, () -> {

                        Intent intent = new Intent(TrendingVideosActivity.this, FavouriteActivity.class);
                        startActivity(intent);
                    });
                    // Returns false, so the favourites item is not marked as selected even though
                    // its activity opens after the ad.
                    return false;
            }

            return false;
        }
    };
}
