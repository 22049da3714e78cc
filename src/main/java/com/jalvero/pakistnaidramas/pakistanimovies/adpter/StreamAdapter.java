/*
 * Binds an array of Stream items to list rows that show a title, a slogan and a thumbnail, with a
 * share button and a tap action that starts playback. Tapping a row writes the stream's link and
 * numeric type into static fields on Constant, and playVideo then reads that type back to choose
 * the player activity. The intents it starts carry no extras, so those static fields are the only
 * route by which the chosen stream leaves this adapter.
 */
package com.jalvero.pakistnaidramas.pakistanimovies.adpter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvero.pakistnaidramas.pakistanimovies.CustomVideoPlayerActivity;
import com.jalvero.pakistnaidramas.pakistanimovies.R;
import com.jalvero.pakistnaidramas.pakistanimovies.YoutubePlayerActivity;
import com.jalvero.pakistnaidramas.pakistanimovies.pojo.Stream;
import com.jalvero.pakistnaidramas.pakistanimovies.utils.Constant;

public class StreamAdapter extends RecyclerView.Adapter<StreamAdapter.StreamViewHolder> {

    String TAG="StAdapter";
    Context context;
    Stream[] data;
    /**
     * Rebuilt on every share tap from the tapped row's title, so it only ever holds the most
     * recent share message.
     */
    String shareText;
    /**
     * Overwritten on every bind and used only within that bind.
     */
    String thumbUrl;

    public StreamAdapter(Context context, Stream[] data) {
        this.context = context;
        this.data = data;
    }

    public static class StreamViewHolder extends RecyclerView.ViewHolder {

        LinearLayout btnShare;
        TextView tvStreamTitle;
        TextView tvStreamDesc;
        ImageView imgStreamThumb;

        public StreamViewHolder(View itemView) {
            super(itemView);

            btnShare = itemView.findViewById(R.id.ll_btn_share);
            tvStreamTitle = itemView.findViewById(R.id.tv_stream_itle);
            tvStreamDesc = itemView.findViewById(R.id.tv_stream_desc);
            imgStreamThumb = itemView.findViewById(R.id.img_stream_thumb);

        }
    }

    @Override
    public StreamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the root layout_ attributes of the item layout are not resolved
        // against the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_stream, null);
        return new StreamViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final StreamViewHolder streamViewHolder, int position) {

        // Position comes straight from RecyclerView and stays below data.length, because
        // getItemCount returns that length.
        final Stream selectedStream = data[position];

        streamViewHolder.tvStreamTitle.setText(selectedStream.getStreamTitle());
        streamViewHolder.tvStreamDesc.setText(selectedStream.getStreamSolgan());

        // "1" is handled as a YouTube link and "0" as a hosted image. For any other type the
        // thumbnail is cleared, so a recycled row drops its old image.
        if (selectedStream.getStreamType().equals("1")) {

            Uri uriYouTube = Uri.parse(selectedStream.getStreamLink());
            // The video id is read from the "v" query parameter. Example: a link ending in
            // ?v=abc123 gives a thumbnail path of vi/abc123/mqdefault.jpg.
            String videoId = uriYouTube.getQueryParameter("v");
            thumbUrl = "https://img.youtube.com/vi/"+videoId+"/mqdefault.jpg";

            Glide.with(context).load(Uri.parse(thumbUrl)).into(streamViewHolder.imgStreamThumb);
        } else if (selectedStream.getStreamType().equals("0")) {
            // For hosted streams the stored thumbnail file name is appended to a fixed image base
            // path.
            thumbUrl = "https://media.example/images/" + selectedStream.getStreamThumb();
            Glide.with(context).load(Uri.parse(thumbUrl)).into(streamViewHolder.imgStreamThumb);
        } else {
            Glide.with(context).clear(streamViewHolder.imgStreamThumb);
        }

        streamViewHolder.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareText = "Watch Live \"" + selectedStream.getStreamTitle() + "\" on " + context.getString(R.string.app_name) + " App. Get app from Play Store https://play.google.com/store/apps/details?id=" + context.getPackageName();

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // NEW_DOCUMENT lets the chooser open as its own document task rather than on top
                // of this screen.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                context.startActivity(Intent.createChooser(shareIntent, "Share App"));
            }
        });

        streamViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constant.STREAM_URL = selectedStream.getStreamLink();
                // parseInt accepts only a decimal integer string. Any other type value throws
                // NumberFormatException here, before playVideo is reached.
                Constant.STREAM_TYPE = Integer.parseInt(selectedStream.getStreamType());

                playVideo();

            }
        });

    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    /**
     * Routes on the value last stored in Constant.STREAM_TYPE, not on a row: 1 opens the YouTube
     * player, 0 opens the custom player, and any other value only logs.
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
}
