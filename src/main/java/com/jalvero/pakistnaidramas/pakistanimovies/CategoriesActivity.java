/*
 * Shows the video categories in a two-column grid loaded from the server. onCreate wires the views
 * and bottom navigation, shows a blocking loading dialog, adds the banner through AdsManager_new
 * and sends one GET request. The response is parsed into the categories array and handed to
 * CategoriesAdapter; the dialog is closed on success, on empty data and on network error alike.
 * Bottom navigation taps pass the target activity start to AppLovinIntertial as a callback.
 * onDestroy closes the dialog and cancels and stops the queue, so makeStringRequest must already
 * have created that queue.
 */
package com.jalvero.pakistnaidramas.pakistanimovies;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.jalvero.pakistnaidramas.pakistanimovies.adpter.CategoriesAdapter;
import com.jalvero.pakistnaidramas.pakistanimovies.adpter.FavouriteActivity;
import com.jalvero.pakistnaidramas.pakistanimovies.applovinads.AppLovinIntertial;
import com.jalvero.pakistnaidramas.pakistanimovies.pojo.Category;
import com.jalvero.pakistnaidramas.pakistanimovies.pojo.NavBottomSheet;
import com.jalvero.pakistnaidramas.pakistanimovies.utils.Constant;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoriesActivity extends AppCompatActivity {
    private BottomNavigationView navigationView;
    private RecyclerView categoriesRecyclerView;
    /**
     * Filled by saveDataInConstants from the response; null until a response parses.
     */
    private Category[] categories;
    private Boolean dataSaved;
    AlertDialog alertDialog;
    private RequestQueue requestQueue;

    private LinearLayout adViewLinearLayoutMain;
    private MaxAdView adView;
    private MaxInterstitialAd interstitialAd;
    private int retryAttempt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        navigationView = findViewById(R.id.bottom_navigation);
        categoriesRecyclerView = findViewById(R.id.categoriesRecyclerView);
        adViewLinearLayoutMain = findViewById(R.id.adview_linear_layout_main);
        categoriesRecyclerView.setLayoutManager(new GridLayoutManager(this,2));
        navigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Marks the menu item at index 3 as selected. onResume repeats this, because tapping
        // another item that returns true moves the check mark.
        navigationView.getMenu().getItem(3).setChecked(true);
        alertDialog = makeAlertDialog();
        // The dialog cannot be cancelled and blocks the screen until one of the response paths
        // closes it.
        alertDialog.show();

        AdsManager_new.showBanner(this);

        makeStringRequest();
    }


    /**
     * Builds a full-width MaxAdView whose height comes from the banner_height dimension, aligns it
     * to the bottom and adds it to banner_container before loading. The layout must contain a view
     * with that id, or addView is called on null.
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


    private void makeStringRequest() {
        // A new request queue is created on every call, and onDestroy stops it.
        requestQueue = Volley.newRequestQueue(this);
        // Sends a GET to BASE_URL plus getCategories.php. Volley delivers both listeners on the
        // main thread, so they can touch views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                Constant.BASE_URL + "getCategories.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // False covers both an empty list and a parse failure. On a failure the
                        // user sees the exception toast and then No Data Found.
                        dataSaved = saveDataInConstants(response);
                        if (dataSaved){
                            // The adapter is built only after a successful parse, so on this path
                            // it always receives a non-empty array.
                            CategoriesAdapter categoriesAdapter = new CategoriesAdapter(CategoriesActivity.this, categories, R.layout.cat_item_layout);
                            categoriesRecyclerView.setAdapter(categoriesAdapter);
                            cancelAlertDialog();
                        }else {
                            cancelAlertDialog();
                            makeToast("No Data Found");
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure also closes the dialog, so the screen never stays blocked.
                cancelAlertDialog();
                makeToast("Kindly Check Your Internet Connection and then Click Refresh ");
            }
        });

        requestQueue.add(stringRequest);
    }

    /**
     * Expects an object with a Categories array, e.g. {"Categories":[{...},{...}]}. Gson maps each
     * element to a Category, and the result is stored in the categories field. A missing key or
     * invalid JSON throws JSONException, which is shown as a toast and gives false. An empty array
     * also gives false.
     */
    private Boolean saveDataInConstants(String jsonData) {
        Boolean success = false;
        JSONObject jsonObject;
        JSONArray videoCategories;
        try {
            jsonObject = new JSONObject(jsonData);
            GsonBuilder gsonBuilder = new GsonBuilder();
            videoCategories = jsonObject.getJSONArray("Categories");
            Gson gson = gsonBuilder.create();
            categories = gson.fromJson(videoCategories.toString(), Category[].class);
            if (categories != null && categories.length > 0) {
                success = true;
            }
        } catch (JSONException e) {
            makeToast(e.toString());
        }
        return success;
    }

    /**
     * The dialog is not cancelable, so back does not close it; only cancelAlertDialog does.
     */
    private AlertDialog makeAlertDialog(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Loading......");
        alertDialogBuilder.setCancelable(false);
        return alertDialogBuilder.create();
    }

    /**
     * The null check lets onDestroy call this even if the dialog was never created.
     */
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
        // Restores the check on index 3, since selecting another item moved it before the other
        // activity opened.
        if (navigationView != null)
            navigationView.getMenu().getItem(3).setChecked(true);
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
        // The filter accepts every request, so anything still queued or in flight is cancelled and
        // its listeners are not called after the activity is gone.
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
    }

    public void bottomsheet(Context ctx) {
        NavBottomSheet[] navBottomSheets = new NavBottomSheet[5];
        navBottomSheets[0] = new NavBottomSheet(R.drawable.ic_refresh, "Refresh");
        navBottomSheets[1] = new NavBottomSheet(R.drawable.ic_rating, "Rate App");
        navBottomSheets[2] = new NavBottomSheet(R.drawable.ic_share, "Share App");

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ctx, R.style.BottomSheetDialogTheme);
        // Inflated without a parent, because setContentView attaches it to the dialog.
        @SuppressLint("InflateParams") View bottomSheetView = LayoutInflater.from(ctx).inflate(R.layout.bottom_navigation_sheet_layout, null);

        RecyclerView recyclerView = bottomSheetView.findViewById(R.id.recyclerViewBottomNavigationSheet);
        TextView title=bottomSheetView.findViewById(R.id.tv_appname_bottom_navigation_sheet);
        TextView tagline=bottomSheetView.findViewById(R.id.tv_apptagline_bottom_navigation_sheet);
        title.setText(getString(R.string.app_name));
        tagline.setText(getString(R.string.app_name));
        recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
        BottomSheetNavigationAdapter bottomSheetNavigationAdapter = new BottomSheetNavigationAdapter(ctx, navBottomSheets);
        recyclerView.setAdapter(bottomSheetNavigationAdapter);

        bottomSheetDialog.setContentView(bottomSheetView);

        bottomSheetDialog.show();
    }

    //-----------------------BottomNavigation-----------------------
    private final BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Returning true marks the tapped item as selected; returning false leaves the current
            // selection as it is.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    // The start of MainActivity is handed to AppLovinIntertial as a callback
                    // instead of being run here.
                    AppLovinIntertial.getInstance().showInterstitialAdApplovin(CategoriesActivity.this, () -> {
                        Intent mainActivity = new Intent(CategoriesActivity.this, MainActivity.class);
                        startActivity(mainActivity);
                    });


                    return true;
                case R.id.navigation_latest:
                    AppLovinIntertial.getInstance().showInterstitialAdApplovin(CategoriesActivity.this, () -> {
                        Intent latestVideoActivity = new Intent(CategoriesActivity.this, LatestVideosActivity.class);
                        startActivity(latestVideoActivity);});
                    return true;
                case R.id.fvt:
                    AppLovinIntertial.getInstance().showInterstitialAdApplovin(CategoriesActivity.this, () -> {
                        Intent favoritesActivity = new Intent(CategoriesActivity.this, FavouriteActivity.class);
                        startActivity(favoritesActivity);});

                    // Returning false keeps the favourites item unmarked, even though its activity
                    // is still started through the callback.
                    return false;
                case R.id.navigation_trending:
                    AppLovinIntertial.getInstance().showInterstitialAdApplovin(CategoriesActivity.this, () -> {
                        Intent trendingVideosActivity = new Intent(CategoriesActivity.this, TrendingVideosActivity.class);
                        startActivity(trendingVideosActivity);});

                    return true;
                // This screen is already open, so nothing is started and no ad is shown.
                case R.id.navigation_categories:

                    return true;
            }
            // Unknown item ids are ignored.
            return false;
        }
    };
}
