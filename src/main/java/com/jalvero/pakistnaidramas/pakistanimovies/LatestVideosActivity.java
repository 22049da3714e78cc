/*
 * Shows a list of the latest videos fetched from the server, with a search box, a bottom
 * navigation bar and banner ads. onCreate wires the views, shows a loading dialog that blocks the
 * screen, and starts the ad SDKs. It then sends one Volley GET, whose answer saveDataInConstants
 * parses into the latestVideos field before the list adapter is built from it. The loading dialog
 * is closed on success, on an empty result and on a network error. Each bottom-bar item except the
 * current one shows an AppLovin interstitial and starts its target screen from the ad's callback.
 */
package com.jalvero.pakistnaidramas.pakistanimovies;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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

public class LatestVideosActivity extends AppCompatActivity {
    private LinearLayout adViewLinearLayoutMain;
    private MaxAdView adView;
    private BottomNavigationView navigationView;
    private EditText edSearch;
    private ImageView btnSearch;
    private RecyclerView latestVideosRecyclerView;
    /**
     * Filled by saveDataInConstants and read by the response listener, which runs after parsing on
     * the same thread.
     */
    private Video[] latestVideos;
    private Boolean dataSaved;
    private AlertDialog alertDialog;
    /**
     * Created in makeStringRequest during onCreate; onDestroy depends on it being set to cancel
     * and stop the queue.
     */
    private RequestQueue requestQueue;

    private final String TAG = "LVActivity";

    private int retryAttempt;
    private MaxInterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest_videos);

        navigationView =  findViewById(R.id.bottom_navigation);
        latestVideosRecyclerView = findViewById(R.id.latestVideosRecyclerView);
        adViewLinearLayoutMain=findViewById(R.id.adview_linear_layout_main);
        edSearch = findViewById(R.id.ed_search);
        btnSearch = findViewById(R.id.img_btn_search);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String textToSearch = edSearch.getEditableText().toString();
                // Any non-empty text is forwarded as the "search" extra, so three spaces (length
                // 3) pass this check; only an empty field shows the error.
                if (textToSearch.length()>0){

                    Intent searchIntent = new Intent(LatestVideosActivity.this, SearchActivity.class);
                    searchIntent.putExtra("search",textToSearch);
                    startActivity(searchIntent);
                }else {
                    edSearch.setError("Please Enter Something to Search");
                    edSearch.requestFocus();
                }
            }
        });
        latestVideosRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        navigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Index 1 is this screen's item. Taps on other items may move the highlight, so onResume
        // sets it again.
        navigationView.getMenu().getItem(1).setChecked(true);
        // The loading dialog cannot be dismissed by the user. Only cancelAlertDialog, called from
        // the success and error callbacks and onDestroy, closes it.
        alertDialog = makeAlertDialog();
        alertDialog.show();
        AudienceNetworkAds.initialize(this);
        AdsManager_new.showBanner(this);

        makeStringRequest();
    }

    private void makeStringRequest(){
        // A new queue is made per call and kept in the field so onDestroy can shut down this exact
        // queue.
        requestQueue = Volley.newRequestQueue(this);
        // Volley delivers both callbacks on the main thread, so the listeners can touch views and
        // the dialog directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,Constant.BASE_URL + "getLatestVideos.php" , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {



                // true only when the "LatestVideos" array parsed into at least one Video.
                dataSaved=   saveDataInConstants(response);

                if (dataSaved) {

                    // The adapter is built only after a non-empty parse and receives the parsed
                    // array together with the large item layout.
                    VideoAdapter videoAdapter = new VideoAdapter(LatestVideosActivity.this, latestVideos, R.layout.item_layout_video_big, 1,  null);

                    latestVideosRecyclerView.setAdapter(videoAdapter);
                    cancelAlertDialog();
                }else {
                    cancelAlertDialog();
                    makeToast("No Data Found");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                cancelAlertDialog();
                // No retry is made here; the user has to start the screen again to reload.
                makeToast("Kindly Check Your Internet Connection and then Click Refresh ");

            }
        });

        requestQueue.add(stringRequest);
    }

    /**
     * Parses the response and stores the result in latestVideos before checking it. For example,
     * {"LatestVideos":[{..},{..}]} yields two Videos and returns true. {"LatestVideos":[]} stores
     * an empty array and returns false. A response without that key throws JSONException, which is
     * shown as a toast before returning false.
     */
    private Boolean saveDataInConstants(String response){
        try {
            JSONObject rootObject= new JSONObject(response);
            Gson gson = new GsonBuilder().create();

            JSONArray array = rootObject.getJSONArray("LatestVideos");
            latestVideos = gson.fromJson(array.toString(),Video[].class);

            if (latestVideos!=null &&latestVideos.length>0){
                return true;
            }

        }catch (JSONException e){
            makeToast(e.toString());
        }
        return false;
    }

    private AlertDialog makeAlertDialog(){
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage("Loading......");
        alert.setCancelable(false);

        return alert.create();
    }
    public void cancelAlertDialog(){
        // The null check lets this run safely from onDestroy even if the dialog was never built.
        if (alertDialog!=null){
            alertDialog.dismiss();
        }
    }

    private void makeToast(String msg){
        // Uses the application context with a long duration, so the toast is not tied to this
        // activity's window.
        Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_LONG).show();
    }

    /**
     * The return value decides whether the bar highlights the tapped item. Home, categories,
     * trending and latest return true. Favourites and unknown ids return false, so their item is
     * never left highlighted. Target screens are started from the callback given to
     * showInterstitialAdApplovin, not directly, and this activity is not finished.
     */
    private final BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.navigation_home:

                            AppLovinIntertial.getInstance().showInterstitialAdApplovin(LatestVideosActivity.this, () -> {

                                startActivity(new Intent(LatestVideosActivity.this, MainActivity.class));
                            });
                            return true;
                        case R.id.navigation_latest:
                            // Latest is the current screen, so nothing is started; control falls
                            // to the final return true.
                            break;
                        case R.id.navigation_trending:
                            AppLovinIntertial.getInstance().showInterstitialAdApplovin(LatestVideosActivity.this, () -> {

                                startActivity(new Intent(LatestVideosActivity.this, TrendingVideosActivity.class));
                            });

                            break;
                        case R.id.fvt:
                            AppLovinIntertial.getInstance().showInterstitialAdApplovin(LatestVideosActivity.this, () -> {

                                startActivity(new Intent(LatestVideosActivity.this, FavouriteActivity.class));
                            });

                            return false;
                        case R.id.navigation_categories:
                            AppLovinIntertial.getInstance().showInterstitialAdApplovin(LatestVideosActivity.this, () -> {

                                startActivity(new Intent(LatestVideosActivity.this, CategoriesActivity.class));
                            });

                            return true;
                        default:
                            return false;
                    }
                    // Reached only by the latest and trending cases, which break out of the
                    // switch.
                    return true;
                }
            };
    @Override
    public void onResume(){
        // Guarded so a resume before the bar is found does not fail.
        if (navigationView!=null){
            navigationView.getMenu().getItem(1).setChecked(true);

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
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
    }
    /**
     * Builds a new BottomSheetDialog on every call. The adapter receives a five-slot array of
     * three labelled entries followed by two null slots, passed as is. The view is inflated with a
     * null parent because the dialog supplies the container through setContentView.
     */
    public void bottomsheet(Context context){

        NavBottomSheet[] navBottomSheet=new NavBottomSheet[]{
                new NavBottomSheet(R.drawable.ic_refresh,"Refresh"),
                new NavBottomSheet(R.drawable.ic_rating,"Rate App"),
                new NavBottomSheet(R.drawable.ic_share,"Share App"),
                null,
                null
        };

        BottomSheetDialog navBottomSheetDialog=new BottomSheetDialog(context,R.style.BottomSheetDialogTheme);

        View bottomSheetView = LayoutInflater.from(context).inflate(R.layout.bottom_navigation_sheet_layout,null);
        RecyclerView bottomSheetRecyclerView=bottomSheetView.findViewById(R.id.recyclerViewBottomNavigationSheet);
        TextView appname=bottomSheetView.findViewById(R.id.tv_appname_bottom_navigation_sheet);
        appname.setText(getString(R.string.app_name));

        TextView apptagline=bottomSheetView.findViewById(R.id.tv_apptagline_bottom_navigation_sheet);
        apptagline.setText(getString(R.string.app_name));
        bottomSheetRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        bottomSheetRecyclerView.setAdapter(new BottomSheetNavigationAdapter(context,navBottomSheet));
        navBottomSheetDialog.setContentView(bottomSheetView);
        navBottomSheetDialog.show();
    }
}
