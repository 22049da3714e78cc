/*
 * Fills list rows for videos with a thumbnail, a reformatted date, an abbreviated view count and a
 * favorite toggle stored through Favorites, plus a share button. When videoItemType is 1, rows
 * also get a duration, an expandable description and a link to the category. The backing array is
 * fixed at construction, either the given videos or the saved favorites. A row tap stores the link
 * and type in Constant's static fields and holds a non-cancelable two-second wait dialog. After
 * that it either shows the shared MaxInterstitialAd, whose listener callbacks on this adapter
 * later call playVideo, or it reloads the ad and plays at once. Ad load failures retry with
 * exponential backoff.
 */
package com.jalvero.pakistnaidramas.pakistanimovies.adpter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.bumptech.glide.Glide;
import com.jalvero.pakistnaidramas.pakistanimovies.CategoryDetailActivity;
import com.jalvero.pakistnaidramas.pakistanimovies.CustomVideoPlayerActivity;
import com.jalvero.pakistnaidramas.pakistanimovies.R;
import com.jalvero.pakistnaidramas.pakistanimovies.YoutubePlayerActivity;
import com.jalvero.pakistnaidramas.pakistanimovies.pojo.Video;
import com.jalvero.pakistnaidramas.pakistanimovies.utils.Constant;
import com.jalvero.pakistnaidramas.pakistanimovies.utils.Favorites;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Binds an array of Video items into one of two row layouts. Playback starts when the
 * interstitial ad is closed or fails to show, or at once when no ad is ready.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideosViewHolder> implements MaxAdListener {

    private final Context context;
    private final Video[] data;
    /**
     * Layout resource inflated for every row; viewType is ignored, so all rows share this one
     * layout.
     */
    private final int layout;
    /**
     * A value of 1 selects the extended row. The holder looks up duration, long description,
     * category and read-more views only in that case, so they stay null otherwise.
     */
    private final int videoItemType;
    private String shareText;
    private final String TAG = "VAdapter";
    private String thumbUrl;
    /**
     * Scratch value shared across binds; each bind overwrites it before use.
     */
    private float views = 0;
    private String videoDate;
    /**
     * May be null. When set, it is called after every favorite toggle, once storage has been
     * updated.
     */
    private FavItemClickCallBack favItemClickCallBack;

    /**
     * A single instance shared by all rows. Every call to createInterstitialAd replaces it,
     * including the call made from each new view holder.
     */
    private MaxInterstitialAd interstitialAd;
    /**
     * Counts consecutive load failures to size the retry delay; a successful load resets it to 0.
     */
    private int retryAttempt;
    private MaxAdView adView;

    public VideoAdapter(Context context, Video[] videos, int layout, int videoItemType, FavItemClickCallBack favItemClickCallBack, Boolean... isFavData) {
        this.context = context;
        // Only the first vararg is read. When it is true, the saved favorites are loaded here and
        // the videos argument is ignored. Example: omitting the vararg, or passing false, keeps
        // videos.
        this.data = (isFavData.length >= 1 ? isFavData[0] : false) ? Favorites.getFavorites(context) : videos;
        this.favItemClickCallBack = favItemClickCallBack;
        this.layout = layout;
        this.videoItemType = videoItemType;
    }

    @NonNull
    @Override
    public VideosViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root, the item layout's root layout_ attributes are not resolved against the
        // parent.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layout, null);
        return new VideosViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final VideosViewHolder holder, @SuppressLint("RecyclerView") int position) {

        final Video selectedVideo = data[position];
        if (selectedVideo.getVideoType().equals("1")) {
            Uri uriYouTube = Uri.parse(selectedVideo.getVideoUrl());
            // Example: a link ending in ?v=abc123 yields a thumbnail path of
            // vi/abc123/mqdefault.jpg.
            String videoId = uriYouTube.getQueryParameter("v");
            thumbUrl = "https://img.youtube.com/vi/" + videoId + "/mqdefault.jpg";
            Glide.with(context).load(Uri.parse(thumbUrl)).into(holder.imgVideoThumb);
        } else if (selectedVideo.getVideoType().equals("0")) {
            // Hosted videos append their stored thumbnail file name to a fixed image base path.
            thumbUrl = "https://media.example/images/" + selectedVideo.getVideoThumb();
            Glide.with(context).load(Uri.parse(thumbUrl)).into(holder.imgVideoThumb);
        } else {
            Glide.with(context).clear(holder.imgVideoThumb);
        }

        try {

            videoDate = selectedVideo.getVideoDateTime();

            // Hours are read and shown in 24-hour form. Example: "2024-01-05 13:30:00" becomes
            // "05-01-2024 13:30:00".
            SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // A string that does not match the pattern makes parse throw ParseException, and the
            // catch then shows the raw stored value instead.
            Date newDate = spf.parse(videoDate);
            spf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            videoDate = spf.format(newDate);

            holder.tvVideoDate.setText(videoDate);

            Log.i(TAG, "onBindViewHolder: Date formatted");
        } catch (ParseException e) {
            e.printStackTrace();
            holder.tvVideoDate.setText(selectedVideo.getVideoDateTime());
            Log.i(TAG, "onBindViewHolder: Date not formatted");
            Log.i(TAG, "onBindViewHolder: " + e.toString());
        }

        holder.tvVideoTitle.setText(selectedVideo.getVideoTitle());
        holder.tvVideoDesc.setText(selectedVideo.getVideoDescription());

        // The count must parse as a float; otherwise NumberFormatException escapes the bind.
        // Examples: "999" shows 999, "1500" shows 1.50 K, and "2500000" shows 2.50 M.
        // String.format uses the default locale, so the decimal separator can be a comma.
        views = Float.parseFloat(selectedVideo.getVideoViews());

        if (views < 1000) {
            holder.tvVideoViews.setText(String.valueOf(Math.round(views)));
        } else if (views >= 1000 && views < 1000000) {
            views = views / 1000;
            holder.tvVideoViews.setText(String.format("%.2f", views) + " K");
        } else {
            views = views / 1000000;
            holder.tvVideoViews.setText(String.format("%.2f", views) + " M");
        }

        // Favorites are reread on every bind and matched by video URL only, so two entries sharing
        // a URL count as the same favorite.
        Video[] vFavorites = Favorites.getFavorites(context);

        Boolean isFav = false;
        // The tag and icon are set on every bind, so a row never keeps a recycled row's state.
        for (Video fvideo : vFavorites) {
            if (selectedVideo.getVideoUrl().equals(fvideo.getVideoUrl())) {
                isFav = true;
                break;
            }
        }

        if (isFav) {
            holder.imgFavUnFav.setBackgroundResource(R.drawable.ic_heart_red);
            holder.imgFavUnFav.setTag("fav");
        } else {
            holder.imgFavUnFav.setBackgroundResource(R.drawable.ic_heart_white);
            holder.imgFavUnFav.setTag("unFav");
        }

        holder.btnFavUnFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag set during bind decides which way the toggle goes. Icon, tag and storage
                // are changed together so they stay in step for the next tap.
                if (String.valueOf(holder.imgFavUnFav.getTag()).equals("unFav")) {
                    holder.imgFavUnFav.setBackgroundResource(R.drawable.ic_heart_red);
                    holder.imgFavUnFav.setTag("fav");
                    Favorites.addToFavorite(context, selectedVideo);
                } else {
                    holder.imgFavUnFav.setBackgroundResource(R.drawable.ic_heart_white);
                    holder.imgFavUnFav.setTag("unFav");
                    Favorites.removeFromFavorite(context, selectedVideo);
                }
                if (favItemClickCallBack != null)
                    favItemClickCallBack.onFavItemClickCallback();
            }
        });

        holder.llBtnVideoShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built at tap time from the title, the app name and the package name, giving a
                // store link for this app.
                shareText = "Watch video \"" + selectedVideo.getVideoTitle() + "\" on " + context.getString(R.string.app_name) + " App. Get app from Play Store https://play.google.com/store/apps/details?id=" + context.getPackageName();

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                context.startActivity(Intent.createChooser(shareIntent, "Share App"));
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Constant.STREAM_URL = selectedVideo.getVideoUrl();
                // Parsed before the dialog appears, so a non-numeric type throws before any wait
                // or ad is shown.
                Constant.STREAM_TYPE = Integer.parseInt(selectedVideo.getVideoType());

                final ProgressDialog progressDialog = new ProgressDialog(context);
                // The dialog cannot be dismissed by the user, so the screen is held for the full
                // two-second timer. onTick does nothing and only onFinish acts.
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage("Please wait...");
                progressDialog.show();

                new CountDownTimer(2000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        progressDialog.dismiss();

                        if (interstitialAd.isReady()) {
                            // Playback starts from onAdHidden, or onAdDisplayFailed.
                            interstitialAd.showAd();
                        } else {
                            // Load the interstitial ad for the next tap and play this one now.
                            createInterstitialAd();
                            playVideo();
                        }
                    }
                }.start();
            }
        });

        // These views are looked up only for type 1 holders. The description is reset to its
        // collapsed state on every bind, so a recycled row does not keep another video's expanded
        // state.
        if (videoItemType == 1) {
            holder.btnReadMore.setText("SHOW MORE");
            hideContainer(holder.tvVideoDescLong);
            showContainer(holder.tvVideoDesc);
            holder.tvVideoDescLong.setText(selectedVideo.getVideoDescription());
            holder.tvVideoDuration.setText(selectedVideo.getVideoLength());

            holder.tvVideoCategoryName.setText(selectedVideo.getCategoryName());

            holder.llContainerCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, CategoryDetailActivity.class);
                    intent.putExtra("cat_name", selectedVideo.getCategoryName());
                    intent.putExtra("cat_id", selectedVideo.getCategoryId());
                    context.startActivity(intent);
                }
            });

            holder.btnReadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button's own label serves as the expanded or collapsed flag for this
                    // row.
                    if (((Button) view).getText().toString().equals("SHOW MORE")) {
                        hideContainer(holder.tvVideoDesc);
                        showContainer(holder.tvVideoDescLong);
                        holder.btnReadMore.setText("SHOW LESS");
                    } else {
                        hideContainer(holder.tvVideoDescLong);
                        showContainer(holder.tvVideoDesc);
                        holder.btnReadMore.setText("SHOW MORE");
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    public class VideosViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llBtnVideoShare, llContainerCategory;
        TextView tvVideoTitle;
        TextView tvVideoDesc;
        TextView tvVideoViews;
        TextView tvVideoDuration;
        TextView tvVideoDescLong, tvVideoCategoryName;
        ImageView imgVideoThumb;
        TextView tvVideoDate;
        RelativeLayout btnFavUnFav;
        ImageView imgFavUnFav;
        Button btnReadMore;


        public VideosViewHolder(View itemView) {
            super(itemView);

            llBtnVideoShare = itemView.findViewById(R.id.ll_btn_video_share);
            tvVideoTitle = itemView.findViewById(R.id.tv_video_title);
            tvVideoDesc = itemView.findViewById(R.id.tv_video_desc);
            tvVideoViews = itemView.findViewById(R.id.tv_video_views);
            imgVideoThumb = itemView.findViewById(R.id.img_video_thumb);
            tvVideoDate = itemView.findViewById(R.id.tv_video_date);
            btnFavUnFav = itemView.findViewById(R.id.containerFavUnFav);
            imgFavUnFav = itemView.findViewById(R.id.img_fav_un_fav);

            // Each newly created holder builds a fresh interstitial and starts loading it,
            // replacing the adapter's shared instance.
            createInterstitialAd();

            if (videoItemType == 1) {
                tvVideoDuration = itemView.findViewById(R.id.tv_video_duration);
                tvVideoDescLong = itemView.findViewById(R.id.tv_video_desc_long);
                tvVideoCategoryName = itemView.findViewById(R.id.tv_video_category);
                llContainerCategory = itemView.findViewById(R.id.ll_container_category);
                btnReadMore = itemView.findViewById(R.id.btnReadMore);
            }

        }
    }

    public interface FavItemClickCallBack {
        void onFavItemClickCallback();
    }

    /**
     * Changes only GONE to VISIBLE; an INVISIBLE view is left as it is.
     */
    public void showContainer(View view) {
        if (view.getVisibility() == View.GONE)
            view.setVisibility(View.VISIBLE);
    }

    /**
     * Changes only VISIBLE to GONE; an INVISIBLE view is left as it is.
     */
    public void hideContainer(View view) {
        if (view.getVisibility() == View.VISIBLE)
            view.setVisibility(View.GONE);
    }

    /**
     * Routes on the value last written to Constant.STREAM_TYPE: 1 opens the YouTube player, 0
     * opens the custom player, and anything else only logs. It is called from the tap path and
     * from the ad callbacks.
     */
    public void playVideo() {

        if (Constant.STREAM_TYPE == 1) {
            Intent in = new Intent(context, YoutubePlayerActivity.class);
            context.startActivity(in);
        } else if (Constant.STREAM_TYPE == 0) {
            Intent intent = new Intent(context, CustomVideoPlayerActivity.class);
            context.startActivity(intent);

        } else {
            Log.i(TAG, "Invalid Video Type");
        }
    }

    void createInterstitialAd() {
        // The context is cast to Activity, so an adapter built with any other kind of context
        // throws ClassCastException here.
        interstitialAd = new MaxInterstitialAd(context.getString(R.string.apl_inter), (Activity) context);
        interstitialAd.setListener(this);
        interstitialAd.loadAd();
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd ad) {
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {

        retryAttempt++;
        // The delay is 2^min(6, attempts) seconds: 2 s after the first failure, 4 s after the
        // second, and capped at 64 s from the sixth failure on.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        // The Handler is tied to the calling thread's Looper. The retry reloads whichever
        // interstitial the field holds when it runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
        // A failed display reloads, and the tap that triggered it still starts playback.
        interstitialAd.loadAd();
        playVideo();
    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd ad) {

    }

    @Override
    public void onAdClicked(@NonNull MaxAd ad) {

    }

    @Override
    public void onAdHidden(@NonNull MaxAd ad) {
        // Runs when the user closes the ad; playback of the tapped video starts only then.
        playVideo();
    }
}
