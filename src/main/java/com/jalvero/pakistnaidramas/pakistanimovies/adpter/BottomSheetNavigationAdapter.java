/*
 * Binds an array of NavBottomSheet entries to RecyclerView rows with an icon and a title. A click
 * on a row picks its action by position, not by the entry: 0 recreates the hosting activity, 1
 * opens the app's store page, and 2 shares a text containing the store link. Positions 3 and 4 do
 * nothing, and any other position shows a toast. Every launch goes through a private helper that
 * logs the call and skips null intents. The two dialog builders each fill the about layout, one
 * from Constant.SETTINGS and one from fixed text, then show it at once.
 */
package com.jalvero.pakistnaidramas.pakistanimovies.adpter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvero.pakistnaidramas.pakistanimovies.R;
import com.jalvero.pakistnaidramas.pakistanimovies.pojo.NavBottomSheet;
import com.jalvero.pakistnaidramas.pakistanimovies.utils.Constant;
import com.safedk.android.utils.Logger;

public class BottomSheetNavigationAdapter extends RecyclerView.Adapter<BottomSheetNavigationAdapter.bottomSheetNavigationViewHolder> {

    /**
     * Must be an Activity, since the click for position 0 casts it before calling recreate.
     */
    Context context;
    /**
     * Rows follow the array order, and the row index also selects the click action. Entries may be
     * null.
     */
    NavBottomSheet[] data;
    /**
     * Each field holds the most recently built dialog, so its close button can dismiss it.
     * Building again replaces the field with a new Dialog.
     */
    private Dialog aboutAlertDialog, developerAlertDialog;
    public BottomSheetNavigationAdapter(Context context, NavBottomSheet[] data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public bottomSheetNavigationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_navigation_sheet_item_layout, null);
        return new bottomSheetNavigationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(bottomSheetNavigationViewHolder holder, final int position) {
        // The final position is captured by the click listener below and decides that row's
        // action.
        final NavBottomSheet selectedItem = data[position];
        // Each item shows its own icon and title; an empty entry keeps the app icon and no title.
        holder.bottomSheetIcon.setImageResource(selectedItem != null ? selectedItem.getNav_icon() : R.drawable.icon);
        holder.bottomSheetTitle.setText(selectedItem != null ? selectedItem.getTitle() : null);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Actions follow the position captured at bind time, not the item. Reordering data
                // therefore changes which action each row triggers.
                switch (position) {
                    case 0:
                        ((Activity) context).recreate();
                        break;
                    case 1:
                        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // NO_HISTORY keeps the store screen out of the back stack once the user
                        // leaves it. NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task.
                        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        // If no app handles the market scheme, the ActivityNotFoundException is
                        // caught and the web store page is opened instead. That second launch is
                        // not wrapped in its own try.
                        try {
                            safedkStartActivity(context, myAppLinkToMarket);
                        } catch (ActivityNotFoundException e) {
                            safedkStartActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                        }

                        break;
                    case 2:
                        // For app name "X" and package p, the text is "X is app which keep you
                        // update ..." followed by the store link ending in "id=p".
                        String shareText = context.getString(R.string.app_name) + " is app which keep you update time to time. Get app from Play Store Now. http://play.google.com/store/apps/details?id=" + context.getPackageName();
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_TEXT, shareText);
                        share.setType("text/plain");
                        // The send intent is started without a chooser, so the system decides how
                        // to present the share targets.
                        safedkStartActivity(context, share);
                        break;
                    case 3:
                        break;
                    case 4:
                        break;
                    default:
                        // Any position from 5 upward lands here.
                        Toast.makeText(context, "Wrong Item Selected", Toast.LENGTH_SHORT).show();
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    /**
     * Static launcher shared by the row clicks and both dialogs. It logs the call, returns early
     * on a null intent, and otherwise starts the intent from the given context.
     */
    private static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }


    /* ---------------- Dialog Methods Starts Here ----------------------------- */
    private void makeAboutAlertDialog() {
        // A new Dialog is built on every call, and its text and links come from Constant.SETTINGS
        // at the moment it is built.
        aboutAlertDialog = new Dialog(context);
        aboutAlertDialog.setContentView(R.layout.about_alert_layout);

        TextView appName = aboutAlertDialog.findViewById(R.id.tv_about_app_name);
        TextView appTagline = aboutAlertDialog.findViewById(R.id.tv_about_tagline);
        TextView appContact = aboutAlertDialog.findViewById(R.id.tv_about_contact);
        TextView appEmail = aboutAlertDialog.findViewById(R.id.tv_about_email);
        TextView appDesc = aboutAlertDialog.findViewById(R.id.tv_about_desc);
        ImageView appFb = aboutAlertDialog.findViewById(R.id.btn_about_facebook);
        ImageView appTw = aboutAlertDialog.findViewById(R.id.btn_about_twitter);
        ImageView appYt = aboutAlertDialog.findViewById(R.id.btn_about_youtube);
        ImageView appWb = aboutAlertDialog.findViewById(R.id.btn_about_website);
        ImageView appClose = aboutAlertDialog.findViewById(R.id.btn_about_close);

        appName.setText(Constant.SETTINGS.getAppName());
        appTagline.setText(Constant.SETTINGS.getAppTagline());
        appContact.setText(Constant.SETTINGS.getAppContact());
        appEmail.setText(Constant.SETTINGS.getAppEmail());
        appDesc.setText(Constant.SETTINGS.getAppDescription());

        appFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each social button parses its link from settings when clicked, so changes to the
                // settings after the dialog is built are still picked up.
                safedkStartActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.SETTINGS.getAppFacebookLink())));
            }
        });

        appTw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                safedkStartActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.SETTINGS.getAppTwitterLink())));
            }
        });

        appYt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                safedkStartActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.SETTINGS.getAppYoutubeLink())));
            }
        });

        appWb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                safedkStartActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.SETTINGS.getAppWebsiteLink())));
            }
        });

        appClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aboutAlertDialog.dismiss();
            }
        });

        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        aboutAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Shown right after being built; the caller does not need to call show itself.
        aboutAlertDialog.show();

    }

    private void makeDeveloperAlertDialog() {
        // Reuses the about layout, but fills it with fixed text and images instead of values from
        // settings.
        developerAlertDialog = new Dialog(context);
        developerAlertDialog.setContentView(R.layout.about_alert_layout);

        TextView appName = developerAlertDialog.findViewById(R.id.tv_about_app_name);
        TextView appTagline = developerAlertDialog.findViewById(R.id.tv_about_tagline);
        TextView appContact = developerAlertDialog.findViewById(R.id.tv_about_contact);
        TextView appEmail = developerAlertDialog.findViewById(R.id.tv_about_email);
        TextView appDesc = developerAlertDialog.findViewById(R.id.tv_about_desc);
        ImageView appProfileImg = developerAlertDialog.findViewById(R.id.img_about_profile);
        ImageView appContImg = developerAlertDialog.findViewById(R.id.img_about_contact);
        ImageView appFb = developerAlertDialog.findViewById(R.id.btn_about_facebook);
        ImageView appTw = developerAlertDialog.findViewById(R.id.btn_about_twitter);
        ImageView appYt = developerAlertDialog.findViewById(R.id.btn_about_youtube);
        ImageView appWb = developerAlertDialog.findViewById(R.id.btn_about_website);
        ImageView appClose = developerAlertDialog.findViewById(R.id.btn_about_close);
        appName.setText("Sample Studio");
        appTagline.setText("Quality Mobile Application Developers");
        appContact.setText("+10000000000");
        appEmail.setText("info@samplestudio.example");
        appDesc.setText("We are mobile application developement company. Mission is to delivering mobile app solutions that add more value to businesses. We also provide application developement training to new developers. Contact us for any kind of mobile application development services.");
        // Replaces the profile and contact images in the shared layout for this dialog only.
        appProfileImg.setImageResource(R.drawable.icon);
        appContImg.setImageResource(R.drawable.ic_whatsapp);
        appFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                safedkStartActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse("https://web.facebook.com/SampleStudio")));
            }
        });

        // Twitter and YouTube are hidden, so only the Facebook, website and close buttons stay
        // active in this dialog.
        if (appTw.getVisibility() == View.VISIBLE) {
            appTw.setVisibility(View.GONE);
        }

        if (appYt.getVisibility() == View.VISIBLE) {
            appYt.setVisibility(View.GONE);
        }

        appWb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                safedkStartActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse("http://samplestudio.example/")));
            }
        });

        appClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                developerAlertDialog.dismiss();
            }
        });

        developerAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        developerAlertDialog.show();

    }


    /**
     * Looks up the icon and title views once per inflated row, so binding does not repeat
     * findViewById.
     */
    public static class bottomSheetNavigationViewHolder extends RecyclerView.ViewHolder {

        ImageView bottomSheetIcon;
        TextView bottomSheetTitle;

        public bottomSheetNavigationViewHolder(View itemView) {
            super(itemView);
            bottomSheetIcon = itemView.findViewById(R.id.bottom_navigation_icon);
            bottomSheetTitle = itemView.findViewById(R.id.bottom_navigation_title);
        }
    }

}
