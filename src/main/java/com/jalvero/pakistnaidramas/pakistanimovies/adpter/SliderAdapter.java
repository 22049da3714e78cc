/*
 * Feeds an array of Slide items to an auto image slider and handles taps according to each slide's
 * type string. Type "1" plays a video, "2" opens an external link, "3" shows an AppLovin
 * interstitial, and "4" opens a sponsor link when flagged. onBindViewHolder sets the caption, the
 * type label and a Glide-loaded image, then installs a click listener for that slide. A video tap
 * writes the static Constant.STREAM_URL and Constant.STREAM_TYPE before starting a player. The
 * adapter also listens to the single interstitialAd field, which each new view holder replaces
 * with a freshly loaded ad. The context must be an Activity, because of the cast in
 * createInterstitialAd.
 */
package com.jalvero.pakistnaidramas.pakistanimovies.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.bumptech.glide.Glide;
import com.jalvero.pakistnaidramas.pakistanimovies.CustomVideoPlayerActivity;
import com.jalvero.pakistnaidramas.pakistanimovies.R;
import com.jalvero.pakistnaidramas.pakistanimovies.YoutubePlayerActivity;
import com.jalvero.pakistnaidramas.pakistanimovies.pojo.Slide;
import com.jalvero.pakistnaidramas.pakistanimovies.utils.Constant;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.concurrent.TimeUnit;

public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderViewHolder> implements MaxAdListener {
    String TAG = "SlidesAdapter";
    /**
     * Shared across all binds rather than held per slide, so a value written for one slide is
     * still present when the next slide is bound.
     */
    private String type = "";
    private String imgUrl = "";
    /**
     * Counts consecutive failed interstitial loads to set the retry delay; a successful load
     * resets it.
     */
    private int retryAttempt;
    private final Slide[] slides;
    private final Context context;


    /**
     * The context serves Glide, startActivity and the interstitial, and must be an Activity for
     * the interstitial cast.
     */
    public SliderAdapter(Context context, Slide[] slides) {
        this.context = context;
        this.slides = slides;



    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_item_layout, null);
        return new SliderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SliderViewHolder viewHolder, int position) {
        // Holders are reused, so both containers are made visible before each bind; otherwise a
        // container hidden for an earlier slide would stay hidden.
        showContainer(viewHolder.typeContainer);
        showContainer(viewHolder.captionContainer);
        Slide selectedSlideItem = slides[position];
        if (!selectedSlideItem.getSliderCaption().isEmpty() && !selectedSlideItem.getSliderCaption().equals("")) {
            viewHolder.tvSlideCaption.setText(selectedSlideItem.getSliderCaption());
        } else {
            hideContainer(viewHolder.captionContainer);
        }

        imgUrl = selectedSlideItem.getSliderImageUrl();
        // Type "0" is a plain image, so its label container is hidden.
        switch (selectedSlideItem.getSliderType()) {
            case "0" -> {
                type = "Simple";
                hideContainer(viewHolder.typeContainer);
            }
            case "1" -> {
                type = "Video";
            }
            case "2" -> {
                type = "Link";
            }
            case "3" -> {
                type = "Advertisement";
            }
            case "4" -> {
                type = "Sponsored";
            }
            default -> {
                hideContainer(viewHolder.typeContainer);
            }
        }

        // An unknown type leaves the previous slide's label in type: a slide "7" bound after a
        // slide "2" gets the text "Link", but its container is hidden.
        viewHolder.tvSlideType.setText(type);
        // fitCenter scales the image to fit inside the view without cropping.
        Glide.with(context).load(imgUrl).fitCenter().into(viewHolder.slideImage);




        // The listener captures the slide bound here and replaces any listener set by an earlier
        // bind of this holder.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (selectedSlideItem.getSliderType()) {
                    case "0" -> {

                    }
                    case "1" -> {
                        // Both the video URL and the video type must be non-empty. A type that is
                        // not numeric makes parseInt throw NumberFormatException.
                        if (!selectedSlideItem.getSliderVideoUrl().isEmpty() && !selectedSlideItem.getSliderVideoUrl().equals("")
                                && !selectedSlideItem.getSliderVideoType().isEmpty() && !selectedSlideItem.getSliderVideoType().equals("")) {

                            // playVideo below branches on the STREAM_TYPE written here.
                            Constant.STREAM_URL = selectedSlideItem.getSliderVideoUrl();
                            Constant.STREAM_TYPE = Integer.parseInt(selectedSlideItem.getSliderVideoType());

                            playVideo();
                        } else {
                            Log.i(TAG, "Video Url OR Video Type is Empty");
                        }
                    }
                    case "2" -> {
                        if (!selectedSlideItem.getSliderExternalUrl().isEmpty() && !selectedSlideItem.getSliderExternalUrl().equals("")) {
                            // If no installed app handles the URI, startActivity throws
                            // ActivityNotFoundException.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(selectedSlideItem.getSliderExternalUrl())));

                        } else {
                            Log.i(TAG, "External Url is Empty");
                        }

                    }
                    case "3" -> {
                        Log.i(TAG, "Advertisement Slider");
                        // A tap before the ad has loaded does nothing; no load is started here.
                        if (interstitialAd.isReady()) {
                            interstitialAd.showAd();
                        }
                    }
                    case "4" -> {
                        // A sponsored slide opens its external link only when the flag is exactly
                        // "1"; any other value makes the tap do nothing.
                        if (selectedSlideItem.getSliderSponserContainsUrl().equals("1")) {
                            if (!selectedSlideItem.getSliderExternalUrl().isEmpty() && !selectedSlideItem.getSliderExternalUrl().equals("")) {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(selectedSlideItem.getSliderExternalUrl())));

                            } else {
                                Log.i(TAG, "Sponser Url is Empty");
                            }
                        }
                    }
                    default -> {

                    }
                }
            }
        });

    }

    @Override
    public int getCount() {

        return slides.length;
    }


    /**
     * Same rule as hideContainer in reverse: only GONE becomes VISIBLE, and INVISIBLE is
     * untouched.
     */
    public void showContainer(View container) {
        if (container.getVisibility() == View.GONE) {
            container.setVisibility(View.VISIBLE);
        }
    }

    public void hideContainer(View container) {
        if (container.getVisibility() == View.VISIBLE) {
            container.setVisibility(View.GONE);
        }

    }

    /**
     * Picks the player from the static stream type: 1 gives YoutubePlayerActivity, 0 gives
     * CustomVideoPlayerActivity. Unlike the favourites screen, the current activity is not
     * finished.
     */
    private void playVideo() {
        if (Constant.STREAM_TYPE == 1) {
            Intent intent = new Intent(context, YoutubePlayerActivity.class);
            context.startActivity(intent);
        } else if (Constant.STREAM_TYPE == 0) {
            Intent intent = new Intent(context, CustomVideoPlayerActivity.class);
            context.startActivity(intent);
        } else {
            Log.i(TAG, "Invalid Video Type");
        }
    }

    /**
     * Caches the child views of one slide. The constructor also calls createInterstitialAd, so
     * every holder the slider creates starts a new ad load and overwrites the shared field.
     */
    public class SliderViewHolder extends SliderViewAdapter.ViewHolder {

        ImageView slideImage;
        LinearLayout captionContainer, typeContainer;
        TextView tvSlideType, tvSlideCaption;

        public SliderViewHolder(View itemView) {
            super(itemView);

            slideImage = itemView.findViewById(R.id.slideImage);
            typeContainer = itemView.findViewById(R.id.containerSlideType);
            captionContainer = itemView.findViewById(R.id.containerSlideCaption);
            tvSlideType = itemView.findViewById(R.id.tvSlideType);
            tvSlideCaption = itemView.findViewById(R.id.tvSlideCaption);

            createInterstitialAd();
        }
    }

    /**
     * Holds the most recently created interstitial; slide "3" taps and every listener callback act
     * on this one instance.
     */
    private MaxInterstitialAd interstitialAd;

    void createInterstitialAd() {
        // The cast throws ClassCastException if the adapter was built with a context that is not
        // an Activity.
        interstitialAd = new MaxInterstitialAd(context.getString(R.string.apl_inter), (Activity) context);
        interstitialAd.setListener(this);
        interstitialAd.loadAd();
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        // Resets the counter, so the next failure starts the backoff again at 2 seconds.
        retryAttempt = 0;
    }

    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        retryAttempt++;
        // Exponential backoff, capped at 64 seconds
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));
        // With retryAttempt 1, 2 and 3 the delays are 2, 4 and 8 seconds; from attempt 6 on,
        // min(6, n) keeps the delay at 64 seconds. The no-argument Handler binds to the Looper of
        // the thread delivering this callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        // A display failure reloads at once, without the backoff delay.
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
        // Load the next ad, so a later tap on an advertisement slide can show it.
        interstitialAd.loadAd();
    }
}
