/*
 * Runs the home screen: one dashboard JSON document is fetched and split into slider, stream and
 * three video arrays, and each array is bound to its own slider or list, while a favourites row is
 * read through Favorites. onCreate wires the views and shows a non-cancelable loading dialog. It
 * then either hands off to a player for a notification launch or sends the dashboard request, and
 * every outcome of that request dismisses the dialog. Video adapters call back into
 * setAdapterToFavRecyclerView, so a favourite toggled in any row rebuilds the favourites row.
 */
package com.jalvero.pakistnaidramas.pakistanimovies;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.jalvero.pakistnaidramas.pakistanimovies.adpter.BottomSheetNavigationAdapter;
import com.jalvero.pakistnaidramas.pakistanimovies.adpter.FavouriteActivity;
import com.jalvero.pakistnaidramas.pakistanimovies.adpter.SliderAdapter;
import com.jalvero.pakistnaidramas.pakistanimovies.adpter.StreamAdapter;
import com.jalvero.pakistnaidramas.pakistanimovies.adpter.VideoAdapter;
import com.jalvero.pakistnaidramas.pakistanimovies.applovinads.AppLovinIntertial;
import com.jalvero.pakistnaidramas.pakistanimovies.pojo.NavBottomSheet;
import com.jalvero.pakistnaidramas.pakistanimovies.pojo.Slide;
import com.jalvero.pakistnaidramas.pakistanimovies.pojo.Stream;
import com.jalvero.pakistnaidramas.pakistanimovies.pojo.Video;
import com.jalvero.pakistnaidramas.pakistanimovies.utils.Constant;
import com.jalvero.pakistnaidramas.pakistanimovies.utils.Favorites;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.GsonBuilder;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements MaxAdListener {
    String TAG = "MActivity";
    private Context context;
    /**
     * Filled by saveDataInConstants from the Sliders array; stays null until a response is parsed
     * that far, which the failed-parse branch checks before using it.
     */
    private Slide[] slidersDetail;
    /**
     * Filled from the AllStreams array, under the same null rule as slidersDetail.
     */
    private Stream[] streams;
    /**
     * The three video rows come from TrendingVideos, LatestVideos and RandomVideos; a response
     * counts as successful only when all three are non-empty.
     */
    private Video[] trendingVideos;
    private Video[] latestVideos;
    private Video[] randomVideos;
    /**
     * Re-read through Favorites on every setAdapterToFavRecyclerView call, not kept in step with
     * the rows in any other way.
     */
    private Video[] favVideos;
    private BottomNavigationView navigationView;
    private TextView noFav;

    /**
     * Result of the last saveDataInConstants call; that method returns only true or false, so
     * unboxing it in onResponse never meets null.
     */
    private Boolean dataSaved;

    //sliders
    private SliderView sliderView;
    private RecyclerView recyclerViewStreams;
    private RecyclerView recyclerViewTrending;
    private RecyclerView recyclerViewLatest;
    private RecyclerView recyclerViewAll;
    private RecyclerView recyclerViewFav;
    LinearLayout containerMainLiveStreams;
    /**
     * Non-cancelable, so only cancelAlertDialog removes it; the response handlers, playVideo and
     * onDestroy all call that.
     */
    AlertDialog alertDialog;
    private RequestQueue queue;
    ImageView btnRefresh;

    private CardView containerMainSlider;


    private MaxInterstitialAd interstitialAd;
    /**
     * Count of consecutive failed interstitial loads; it is the exponent of the retry delay and is
     * reset to zero by onAdLoaded.
     */
    private int retryAttempt;
    private MaxAdView adView;
    private LinearLayout adViewLinearLayoutMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        context = this;
        btnRefresh = findViewById(R.id.btn_refresh);
        AdsManager_new.showBanner(this);

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recreate() tears down and rebuilds the activity, so onDestroy cancels the
                // pending request and onCreate shows a new dialog and sends a fresh one.
                recreate();
            }
        });

        containerMainSlider = findViewById(R.id.containerMainSlider);
        containerMainLiveStreams = findViewById(R.id.containerMainLiveStreams);
        recyclerViewStreams = findViewById(R.id.recyclerViewStreams);
        recyclerViewTrending = findViewById(R.id.recyclerViewTrending);
        recyclerViewLatest = findViewById(R.id.recyclerViewLatest);
        recyclerViewAll = findViewById(R.id.recyclerViewAll);
        recyclerViewFav = findViewById(R.id.recyclerViewFav);

        navigationView = findViewById(R.id.bottom_navigation);

        adViewLinearLayoutMain = findViewById(R.id.adview_linear_layout_main);

        noFav = findViewById(R.id.no_fav);

        navigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // Home is checked by hand because the listener never selects items itself; onResume
        // repeats this when returning from the screens the other tabs open.
        navigationView.getMenu().getItem(0).setChecked(true);



        AudienceNetworkAds.initialize(this);
        // Starts loading the MAX interstitial whose results arrive in the MaxAdListener methods at
        // the end of this class.
        createInterstitialAd();



        sliderView = findViewById(R.id.sliderView);
        // The slider gets its adapter only when the dashboard response arrives, in either branch
        // of onResponse.
        sliderView.startAutoCycle();
        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);

        // Streams, trending, latest and favourites scroll sideways; only the all-videos list is
        // vertical.
        recyclerViewStreams.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerViewTrending.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerViewLatest.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerViewAll.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerViewFav.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        alertDialog = makeAlertDialog();
        alertDialog.show();
        // A notification launch skips the dashboard request and goes straight to the player.
        // playVideo closes the loading dialog and finishes this activity for stream types 0 and 1.
        if (Constant.FROM_NOTIFICATION) {
            playVideo();
        } else {
            makeStringRequest();
            // The favourites row does not depend on the dashboard response, so it is filled
            // without waiting for it.
            setAdapterToFavRecyclerView();

        }
    }

    /**
     * Only switches GONE to VISIBLE; a null or INVISIBLE view is left as it is. hideView mirrors
     * this for VISIBLE to GONE.
     */
    private void showView(View view) {
        if (view != null && view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void hideView(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    private void playVideo() {
        cancelAlertDialog();
        if (Constant.STREAM_TYPE == 1) {
            Intent intent = new Intent(this, YoutubePlayerActivity.class);
            startActivity(intent);
            this.finish();
        } else if (Constant.STREAM_TYPE == 0) {
            Intent intent = new Intent(this, CustomVideoPlayerActivity.class);
            startActivity(intent);
            this.finish();
        } else {
            // Any other type leaves this activity open with the dialog dismissed and no dashboard
            // request sent, so the rows stay empty.
            Log.i(TAG, "Invalid Video Type");
        }
    }

    private AlertDialog makeAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Loading......");
        builder.setCancelable(false);
        return builder.create();
    }

    @Override
    public void onResume() {
        if (navigationView != null)
            navigationView.getMenu().getItem(0).setChecked(true);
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
        // queue is null when onCreate took the notification branch, since only makeStringRequest
        // creates it.
        if (queue != null) {
            queue.cancelAll(request -> true);
            queue.stop();
        }
    }

    /**
     * A new RequestQueue is created on each call, and each one starts its own dispatcher threads;
     * onDestroy stops them.
     */
    private void makeStringRequest() {
        queue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constant.BASE_URL + "getDashboardData.php",

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Parsing also shows or hides the slider and stream containers before any
                        // adapter is set here.
                        dataSaved = saveDataInConstants(response);
                        // An empty slider or stream list still counts as success; only its
                        // container is hidden.
                        if (dataSaved) {
                            sliderView.setSliderAdapter(new SliderAdapter(MainActivity.this, slidersDetail));
                            recyclerViewStreams.setAdapter(new StreamAdapter(MainActivity.this, streams));

                            // Each video row passes setAdapterToFavRecyclerView as its callback,
                            // so toggling a favourite in this row redraws the favourites row.
                            recyclerViewTrending.setAdapter(new VideoAdapter(MainActivity.this, trendingVideos, R.layout.item_layout_video_one, 0,
                                    new VideoAdapter.FavItemClickCallBack() {
                                        @Override
                                        public void onFavItemClickCallback() {
                                            setAdapterToFavRecyclerView();
                                        }
                                    }
                            ));

                            recyclerViewLatest.setAdapter(new VideoAdapter(MainActivity.this, latestVideos, R.layout.item_layout_video_two, 0,
                                    new VideoAdapter.FavItemClickCallBack() {
                                        @Override
                                        public void onFavItemClickCallback() {
                                            setAdapterToFavRecyclerView();
                                        }
                                    }
                            ));

                            recyclerViewAll.setAdapter(new VideoAdapter(MainActivity.this, randomVideos, R.layout.item_layout_video_two, 0,
                                    new VideoAdapter.FavItemClickCallBack() {
                                        @Override
                                        public void onFavItemClickCallback() {
                                            setAdapterToFavRecyclerView();
                                        }
                                    }
                            ));

                            cancelAlertDialog();
                        } else {
                            // On a failed parse the slider and streams still get adapters when
                            // their arrays were read, from this response or an earlier one.
                            if (slidersDetail != null) {
                                sliderView.setSliderAdapter(new SliderAdapter(MainActivity.this, slidersDetail));
                            }
                            if (streams != null) {
                                recyclerViewStreams.setAdapter(new StreamAdapter(MainActivity.this, streams));
                            }
                            cancelAlertDialog();
                            makeToast("No Data Found", Toast.LENGTH_LONG);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                cancelAlertDialog();
                // Network and HTTP errors land here; no adapter is set, and the toast points to
                // the refresh button, which recreates the activity.
                makeToast("Kindly Check Your Internet Connection and then Click Refresh ", Toast.LENGTH_LONG);

            }
        });

        queue.add(stringRequest);
    }

    private void setAdapterToFavRecyclerView() {


        /*
         * if total fav videos length > 0
         * show video fav recyclerView
         * setAdapter to fav recyclerView
         *
         * if total fav videos length == 0
         * show no favorites text view with no favorites message
         *
         *
         * if fav videos are null
         * show no favorites text view with no favorites message
         *
         * */

        favVideos = Favorites.getFavorites(context);
        if (favVideos != null) {
            if (favVideos.length > 0) {
                hideView(noFav);
                showView(recyclerViewFav);
                // Only this row passes the extra true argument; its callback calls this method
                // again, so a change made in the row redraws it from a fresh Favorites read.
                recyclerViewFav.setAdapter(new VideoAdapter(MainActivity.this, favVideos, R.layout.item_layout_video_one, 0,
                        new VideoAdapter.FavItemClickCallBack() {
                            @Override
                            public void onFavItemClickCallback() {
                                setAdapterToFavRecyclerView();
                            }
                        }, true));

            } else {
                showView(noFav);
                hideView(recyclerViewFav);
            }
        } else {
            showView(noFav);
            hideView(recyclerViewFav);
        }

    }

    /**
     * Reads Sliders, AllStreams, TrendingVideos, RandomVideos and LatestVideos in that order; a
     * missing or non-array key throws JSONException and leaves the later fields untouched. For
     * example, {"Sliders":[…],"AllStreams":[]} alone sets both arrays, hides the stream container,
     * then fails on TrendingVideos and returns false.
     */
    private Boolean saveDataInConstants(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            GsonBuilder gsonBuilder = new GsonBuilder();
            JSONArray slidersJson = jsonObject.getJSONArray("Sliders");
            // Gson maps each JSON object to a Slide; an empty JSON array gives a zero-length
            // array, not null, so the length check below is reached.
            slidersDetail = gsonBuilder.create().fromJson(slidersJson.toString(), Slide[].class);

            if (slidersDetail.length > 0) {

                showContainer(containerMainSlider);

            } else {
                Log.i(TAG, "View is null or already Invisible");
                hideContainer(containerMainSlider);
            }

            JSONArray streamsJson = jsonObject.getJSONArray("AllStreams");
            streams = gsonBuilder.create().fromJson(streamsJson.toString(), Stream[].class);

            if (streams.length > 0) {
                showContainer(containerMainLiveStreams);
            } else {
                hideContainer(containerMainLiveStreams);
            }

            JSONArray trendingJson = jsonObject.getJSONArray("TrendingVideos");
            trendingVideos = gsonBuilder.create().fromJson(trendingJson.toString(), Video[].class);

            JSONArray randomJson = jsonObject.getJSONArray("RandomVideos");
            randomVideos = gsonBuilder.create().fromJson(randomJson.toString(), Video[].class);

            JSONArray latestJson = jsonObject.getJSONArray("LatestVideos");
            latestVideos = gsonBuilder.create().fromJson(latestJson.toString(), Video[].class);

            if (randomVideos != null && randomVideos.length > 0 && trendingVideos != null && trendingVideos.length > 0
                    && latestVideos != null && latestVideos.length > 0) //Slider not included
                return true;


        } catch (JSONException e) {
            // The toast shows the raw exception text; false is still returned, so onResponse adds
            // its own "No Data Found" toast right after it.
            makeToast(e.toString(), Toast.LENGTH_LONG);
        }

        return false;
    }

    public void cancelAlertDialog() {
        if (alertDialog != null)
            alertDialog.dismiss();
    }


    private void makeToast(String s, int length) {

        // Any value other than LENGTH_LONG, including LENGTH_SHORT, falls back to a short toast.
        if (length == Toast.LENGTH_LONG) {
            Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same rule as showView, but it logs when nothing changes; the log line does not tell a null
     * view from an already visible or INVISIBLE one.
     */
    public void showContainer(View container) {
        if (container != null && container.getVisibility() == View.GONE) {
            container.setVisibility(View.VISIBLE);
        } else {
            Log.i(TAG, "View is null or already Visible");
        }
    }

    public void hideContainer(View container) {
        if (container != null && container.getVisibility() == View.VISIBLE) {
            container.setVisibility(View.GONE);
        } else {
            Log.i(TAG, "View is null or already Invisible");
        }
    }


    /**
     * Builds a bottom sheet from three labelled entries plus two null slots, all handed to
     * BottomSheetNavigationAdapter, which decides how each entry is drawn and what it does. Both
     * header texts are set to the app_name string.
     */
    public void bottomsheet(Context context) {
        NavBottomSheet[] items = new NavBottomSheet[]{
                new NavBottomSheet(R.drawable.ic_refresh, "Refresh"),
                new NavBottomSheet(R.drawable.ic_rating, "Rate App"),
                new NavBottomSheet(R.drawable.ic_share, "Share App"),
                null,
                null
        };
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
        View bottomSheetView = LayoutInflater.from(context).inflate(R.layout.bottom_navigation_sheet_layout,
                null);

        RecyclerView recyclerView = bottomSheetView.findViewById(R.id.recyclerViewBottomNavigationSheet);
        TextView tvAppName = bottomSheetView.findViewById(R.id.tv_appname_bottom_navigation_sheet);
        TextView tvAppTagline = bottomSheetView.findViewById(R.id.tv_apptagline_bottom_navigation_sheet);

        tvAppName.setText(MainActivity.this.getString(R.string.app_name));
        tvAppTagline.setText(MainActivity.this.getString(R.string.app_name));

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new BottomSheetNavigationAdapter(context, items));
        bottomSheetDialog.setContentView(bottomSheetView);
        bottomSheetDialog.show();

    }

    //Navigation listener
    private final BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView
            .OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {


            // Home only shows a toast; each other tab shows an interstitial through the
            // AppLovinIntertial singleton and starts its screen from the callback passed to it.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    makeToast("Home", Toast.LENGTH_SHORT);
                    break;

                case R.id.fvt:

                    AppLovinIntertial.getInstance().showInterstitialAdApplovin(MainActivity.this, () -> {
                                Intent intent = new Intent(MainActivity.this, FavouriteActivity.class);
                                startActivity(intent);

                            }
                    );


                    break;

                case R.id.navigation_trending:


                    AppLovinIntertial.getInstance().showInterstitialAdApplovin(MainActivity.this, () -> {
                                Intent intent = new Intent(MainActivity.this, TrendingVideosActivity.class);
                                startActivity(intent);
                            }
                    );

                    break;

                case R.id.navigation_latest:


                    AppLovinIntertial.getInstance().showInterstitialAdApplovin(MainActivity.this, () -> {
                                Intent intent = new Intent(MainActivity.this, LatestVideosActivity.class);
                                startActivity(intent);

                            }
                    );

                    break;

                case R.id.navigation_categories:

                    AppLovinIntertial.getInstance().showInterstitialAdApplovin(MainActivity.this, () -> {
                                Intent intent = new Intent(MainActivity.this, CategoriesActivity.class);
                                startActivity(intent);

                            }
                    );


                    break;
            }
            // Returning false keeps the tapped item from becoming the checked one, so Home stays
            // highlighted.
            return false;
        }
    };

    /**
     * Registers this activity as the listener before the first load, so every load result reaches
     * the callbacks below.
     */
    void createInterstitialAd() {
        interstitialAd = new MaxInterstitialAd(getString(R.string.apl_inter), this);
        interstitialAd.setListener(this);
        interstitialAd.loadAd();
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        // Interstitial ad is ready to be shown

        // Reset retry attempt
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        // Interstitial ad failed to load

        // Retry with exponentially higher delays, up to 64 seconds
        retryAttempt++;
        // The delay is 2^min(6, retryAttempt) seconds: the first failure waits 2 s, the third 8 s,
        // and the sixth and every later one 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        // Interstitial ad failed to display; load the next ad
        interstitialAd.loadAd();
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {

    }

    @Override
    public void onAdClicked(MaxAd maxAd) {

    }

    @Override
    public void onAdHidden(MaxAd maxAd) {

    }

    @Override
    public void onBackPressed() {
        // Back opens Menuhds instead of running the default back handling, so this activity stays
        // in the back stack beneath it.
        Intent menuIntent = new Intent(this, Menuhds.class);
        startActivity(menuIntent);
    }

}
