/*
 * Shows an array of Category items using a layout resource chosen by the caller. Each row gets the
 * category name and a thumbnail that Glide loads from a fixed image path with the item's thumbnail
 * name appended. A click opens CategoryDetailActivity with "cat_name" and "cat_id" extras. The
 * launch goes through a helper that logs the call and skips null intents.
 */
package com.jalvero.pakistnaidramas.pakistanimovies.adpter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvero.pakistnaidramas.pakistanimovies.CategoryDetailActivity;
import com.jalvero.pakistnaidramas.pakistanimovies.R;
import com.jalvero.pakistnaidramas.pakistanimovies.pojo.Category;
import com.safedk.android.utils.Logger;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.CategoriesViewHolder> {

    Context context;
    Category[] data;
    /**
     * The caller passes the layout id, so one adapter can serve different screens. Any layout
     * given must contain the cat_thumb and cat_title views.
     */
    int layout;

    public CategoriesAdapter(Context context, Category[] data, int layout) {
        this.context = context;
        this.data = data;
        this.layout = layout;
    }

    @Override
    public CategoriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(this.layout, null);
        return new CategoriesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoriesViewHolder holder, int position) {
        // Entries must be non-null: a null entry throws on the next call.
        final Category selectedCatItem = data[position];

        holder.catTitle.setText(selectedCatItem.getCategoryName());

        // The thumbnail name is appended to a fixed base path, so a thumb of "drama.jpg" loads
        // from the images path ending in "/images/drama.jpg".
        String catImgPath = "https://content.example/images/" + selectedCatItem.getCategoryThumb();
        Uri catImgUri = Uri.parse(catImgPath);

        // Glide is tied to the adapter's context and loads the image into the recycled holder
        // view.
        Glide.with(context).load(catImgUri).into(holder.catThumb);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CategoryDetailActivity receives its name and id through these extras.
                Intent i = new Intent(context, CategoryDetailActivity.class);

                i.putExtra("cat_name", selectedCatItem.getCategoryName());
                i.putExtra("cat_id", selectedCatItem.getCategoryId());
                safedkStartActivity(context, i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    /**
     * Logs the call, returns early on a null intent, and otherwise starts the intent from the
     * given context.
     */
    private static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }


    /**
     * Looks up the thumbnail and title views once per inflated row, so binding does not repeat the
     * lookups.
     */
    public static class CategoriesViewHolder extends RecyclerView.ViewHolder {

        ImageView catThumb;
        TextView catTitle;


        public CategoriesViewHolder(View itemView) {
            super(itemView);
            catThumb = itemView.findViewById(R.id.cat_thumb);
            catTitle = itemView.findViewById(R.id.cat_title);
        }
    }
}
