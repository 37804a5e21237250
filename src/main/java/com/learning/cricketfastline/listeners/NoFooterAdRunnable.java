/*
 * Sets a footer ad view to GONE when run. The footer is taken from the activity's static field at
 * construction, so it has to be set by then, and the package constructor lets the second-footer
 * subclass pass its own view.
 */
package com.learning.cricketfastline.listeners;

import android.view.View;
import android.widget.ImageView;

import com.learning.cricketfastline.activities.StaticMultiHomeActivity;

/**
 * Hides the footer ad when no URL is stored for it.
 */
public class NoFooterAdRunnable implements Runnable {
    private final ImageView footer;

    public NoFooterAdRunnable(StaticMultiHomeActivity activity) {
        this(StaticMultiHomeActivity.adFooter);
    }

    NoFooterAdRunnable(ImageView footer) {
        this.footer = footer;
    }

    @Override
    public void run() {
        footer.setVisibility(View.GONE);
    }
}
