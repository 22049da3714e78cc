/*
 * Shows the user's saved favourite videos as a vertical list, or a "no favourites" message when
 * the stored list is null or empty. onCreate finds the views, starts a banner ad, wires the search
 * button to SearchActivity and sets up the bottom navigation bar. Every tab except this screen's
 * own tab first goes through the AppLovin interstitial helper. A non-cancelable loading dialog is
 * opened during setup. The static flags Constant.FROM_NOTIFICATION and Constant.STREAM_TYPE, set
 * elsewhere, decide whether the screen jumps straight to a player instead.
 * setAdapterToFavRecyclerView rereads Favorites on each call, including from the adapter's
 * favourite-click callback.
 */
package com.jalvero.pakistnaidramas.pakistanimovies.adpter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.jalvero.pakistnaidramas.pakistanimovies.AdsManager_new;
import com.jalvero.pakistnaidramas.pakistanimovies.CategoriesActivity;
import com.jalvero.pakistnaidramas.pakistanimovies.CustomVideoPlayerActivity;
import com.jalvero.pakistnaidramas.pakistanimovies.LatestVideosActivity;
import com.jalvero.pakistnaidramas.pakistanimovies.MainActivity;
import com.jalvero.pakistnaidramas.pakistanimovies.R;
import com.jalvero.pakistnaidramas.pakistanimovies.SearchActivity;
import com.jalvero.pakistnaidramas.pakistanimovies.TrendingVideosActivity;
import com.jalvero.pakistnaidramas.pakistanimovies.YoutubePlayerActivity;
import com.jalvero.pakistnaidramas.pakistanimovies.applovinads.AppLovinIntertial;
import com.jalvero.pakistnaidramas.pakistanimovies.pojo.NavBottomSheet;
import com.jalvero.pakistnaidramas.pakistanimovies.pojo.Video;
import com.jalvero.pakistnaidramas.pakistanimovies.utils.Constant;
import com.jalvero.pakistnaidramas.pakistanimovies.utils.Favorites;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class FavouriteActivity extends AppCompatActivity {
    /**
     * Tag for the log line written by playVideo when the stream type is neither 0 nor 1.
     */
    String TAG = "FVActivity";
    private BottomNavigationView navigationView;
    private RecyclerView favtVideosRecyclerView;
    private Video[] favVideos;
    private Video[] latestVideos;
    private TextView noFav;
    private AlertDialog alertDialog;
    private Boolean dataSaved;
    private LinearLayout adViewLinearLayoutMain;
    private MaxAdView adView;
    private MaxInterstitialAd interstitialAd;
    private int retryAttempt;
    private EditText edSearch;
    private ImageView btnSearch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);
        navigationView = findViewById(R.id.bottom_navigation);
        favtVideosRecyclerView = findViewById(R.id.favtVideosRecyclerView);
        adViewLinearLayoutMain = findViewById(R.id.adview_linear_layout_main);
        edSearch = findViewById(R.id.ed_search);
        btnSearch = findViewById(R.id.img_btn_search);
        noFav = findViewById(R.id.no_fav);


        AdsManager_new.showBanner(this);

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is checked, so a query of a single space still opens
                // SearchActivity. An empty field gets an inline error and focus instead.
                String txtSearch = edSearch.getEditableText().toString();
                if (txtSearch.length() > 0){
                    Intent intent = new Intent(FavouriteActivity.this, SearchActivity.class);
                    // SearchActivity receives the query under the extra key "search".
                    intent.putExtra("search",txtSearch);
                    startActivity(intent);
                }else {
                    edSearch.setError("Please Enter Something to Search");
                    edSearch.requestFocus();
                }
            }
        });

        // A RecyclerView with no layout manager lays out no items, so this must be set before any
        // adapter is attached.
        favtVideosRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        navigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Highlights the item at index 4 so the bar shows this screen as active. This needs the
        // menu to have at least five items, or getItem throws.
        navigationView.getMenu().getItem(4).setChecked(true);


        // The dialog is shown before either branch below, and each branch dismisses it.
        alertDialog=makeAlertDialog();
        alertDialog.show();

        // A notification-launched open skips the list and goes straight to the player, and
        // playVideo finishes this activity for stream types 0 and 1. It closes the loading dialog
        // first, for any type.
        if (Constant.FROM_NOTIFICATION) {
            playVideo();
        }else {
            setAdapterToFavRecyclerView();
            cancelAlertDialog();
        }

    }


    /**
     * Builds the dialog without showing it. Because it is non-cancelable, back presses and outside
     * taps cannot close it, and only cancelAlertDialog does.
     */
    private AlertDialog makeAlertDialog() {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage("Loading......");
        builder.setCancelable(false);
        return builder.create();
    }


    /**
     * Chooses a player from Constant.STREAM_TYPE: 1 opens YoutubePlayerActivity, 0 opens
     * CustomVideoPlayerActivity. Any other value only logs, leaves this activity open and never
     * loads the favourites list.
     */
    private void playVideo() {
        // Dismissing before finish() keeps a showing dialog from being leaked when the window is
        // destroyed.
        cancelAlertDialog();
        if (Constant.STREAM_TYPE == 1) {
            Intent intent = new Intent(this, YoutubePlayerActivity.class);
            startActivity(intent);
            finish();
        } else if (Constant.STREAM_TYPE == 0) {
            Intent intent = new Intent(this, CustomVideoPlayerActivity.class);
            startActivity(intent);
            finish();
        } else {
            Log.i(TAG, "Invalid Video Type");
        }
    }

    /**
     * Builds a new adapter on every call rather than updating the old one. For example, three
     * stored favourites hide noFav and show three big-layout rows; null or zero favourites show
     * noFav and hide the list.
     */
    private void setAdapterToFavRecyclerView() {

        favVideos = Favorites.getFavorites(this);
        if (favVideos != null) {
            if (favVideos.length > 0) {
                hideView(noFav);
                showView(favtVideosRecyclerView);
                // The callback reruns this method, so the list is rebuilt from whatever Favorites
                // holds at that moment, and then closes the loading dialog.
                favtVideosRecyclerView.setAdapter(new VideoAdapter(this, favVideos, R.layout.item_layout_video_big, 0, new VideoAdapter.FavItemClickCallBack() {
                    @Override
                    public void onFavItemClickCallback() {
                        setAdapterToFavRecyclerView();
                        cancelAlertDialog();
                    }
                },true));
            } else {
                showView(noFav);
                hideView(favtVideosRecyclerView);

                cancelAlertDialog();
            }
        } else {
            showView(noFav);
            hideView(favtVideosRecyclerView);

            cancelAlertDialog();
        }

    }

    /**
     * The null guard covers calls made before onCreate assigns the dialog. Dismissing a dialog
     * that is not showing has no effect, so repeated calls are harmless.
     */
    public void cancelAlertDialog(){
        if(alertDialog!=null){
            alertDialog.dismiss();
        }
    }
    /**
     * Only switches GONE to VISIBLE; a view that is INVISIBLE is left as it is.
     */
    private void showView(View view) {
        if (view != null && view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only switches VISIBLE to GONE, the reverse of showView.
     */
    private void hideView(View view) {
        if(view!=null&&view.getVisibility()==View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }
    /**
     * Returning true marks the tapped item as selected. The fvt item is this screen, so it does
     * nothing, and unknown ids return false and stay unselected. This activity is not finished, so
     * it stays on the back stack under the opened screen.
     */
    private final BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    // The target screen starts inside the callback given to the ad helper, so
                    // navigation waits until that helper invokes it.
                    AppLovinIntertial.getInstance().showInterstitialAdApplovin(FavouriteActivity.this, () -> {
                        Intent intent = new Intent(FavouriteActivity.this, MainActivity.class);
                        startActivity(intent);
                    });
                    return true;
                case R.id.navigation_categories:
                    AppLovinIntertial.getInstance().showInterstitialAdApplovin(FavouriteActivity.this, () -> {
                        Intent intent = new Intent(FavouriteActivity.this, CategoriesActivity.class);
                        startActivity(intent);
                    });

                    return true;
                case R.id.fvt:
                    return true;
                case R.id.navigation_trending:
                    AppLovinIntertial.getInstance().showInterstitialAdApplovin(FavouriteActivity.this, () -> {
                        Intent intent = new Intent(FavouriteActivity.this, TrendingVideosActivity.class);
                        startActivity(intent);
                    });
                    return true;
                case R.id.navigation_latest:
                    AppLovinIntertial.getInstance().showInterstitialAdApplovin(FavouriteActivity.this, () -> {
                        Intent intent = new Intent(FavouriteActivity.this, LatestVideosActivity.class);
                        startActivity(intent);

                    });
                    return true;
            }
            return false;
        }
    };
    /**
     * Shows a bottom sheet with Refresh, Rate App and Share App entries plus two null slots; how
     * the nulls render is left to BottomSheetNavigationAdapter. The passed context builds the
     * dialog and inflater, but the strings come from this activity.
     */
    public void bottomsheet(Context context) {
        NavBottomSheet[] navBottomSheets = new NavBottomSheet[]
                {
                        new NavBottomSheet(R.drawable.ic_refresh, "Refresh"),
                        new NavBottomSheet(R.drawable.ic_rating, "Rate App"),
                        new NavBottomSheet(R.drawable.ic_share, "Share App"),
                        null,
                        null
                };


        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogTheme);
        // Inflating with a null parent drops the root's layout params; the bottom sheet supplies
        // its own when setContentView is called.
        View bottomSheetView = LayoutInflater.from(context).inflate(R.layout.bottom_navigation_sheet_layout, null);
        RecyclerView recyclerView = bottomSheetView.findViewById(R.id.recyclerViewBottomNavigationSheet);
        TextView tvAppName = bottomSheetView.findViewById(R.id.tv_appname_bottom_navigation_sheet);
        TextView tvTagLine = bottomSheetView.findViewById(R.id.tv_apptagline_bottom_navigation_sheet);

        tvAppName.setText(getString(R.string.app_name));
        // Both header lines show the app name string.
        tvTagLine.setText(getString(R.string.app_name));

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new BottomSheetNavigationAdapter(context, navBottomSheets));

        bottomSheetDialog.setContentView(bottomSheetView);

        bottomSheetDialog.show();
    }



}
