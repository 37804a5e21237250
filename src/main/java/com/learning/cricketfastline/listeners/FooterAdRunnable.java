/*
 * Makes a footer ImageView visible and fills it from a URL kept in the activity's preferences
 * under a given key. The public constructor uses the first footer and its key, and the package
 * constructor lets a subclass pass in another footer and key. The footer is read from the
 * activity's static field at construction, so it has to be set by then. The URL is read when run
 * executes, and the same URL serves as both the image source and the tap target.
 */
package com.learning.cricketfastline.listeners;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.learning.cricketfastline.activities.StaticMultiHomeActivity;

/**
 * Shows the footer ad with the image at the stored "starMainfooterurl"; a tap opens that URL.
 */
public class FooterAdRunnable implements Runnable {
    private final StaticMultiHomeActivity activity;
    private final ImageView footer;
    private final String key;

    public FooterAdRunnable(StaticMultiHomeActivity activity) {
        this(activity, StaticMultiHomeActivity.adFooter, "starMainfooterurl");
    }

    FooterAdRunnable(StaticMultiHomeActivity activity, ImageView footer, String key) {
        this.activity = activity;
        this.footer = footer;
        this.key = key;
    }

    @Override
    public void run() {
        // Read at run time, so a URL stored after construction is still picked up.
        final String url = activity.preferences.getString(key, "");
        footer.setVisibility(View.VISIBLE);
        Glide.with(activity).load(url).into(footer);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.openUrl(url);
            }
        });
    }
}
