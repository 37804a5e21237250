/*
 * Reuses NoFooterAdRunnable to set the second footer view, read from adFooter2 at construction, to
 * GONE.
 */
package com.learning.cricketfastline.listeners;

import com.learning.cricketfastline.activities.StaticMultiHomeActivity;

/**
 * Hides the second footer ad when no URL is stored for it.
 */
public class NoSecondFooterAdRunnable extends NoFooterAdRunnable {

    public NoSecondFooterAdRunnable(StaticMultiHomeActivity activity) {
        super(StaticMultiHomeActivity.adFooter2);
    }
}
