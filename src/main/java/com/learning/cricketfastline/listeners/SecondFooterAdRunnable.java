/*
 * Reuses FooterAdRunnable's show-and-bind steps with the second footer view, adFooter2, and its
 * own preference key.
 */
package com.learning.cricketfastline.listeners;

import com.learning.cricketfastline.activities.StaticMultiHomeActivity;

/**
 * Shows the second footer ad with the image at the stored "starMainfooterurl_1".
 */
public class SecondFooterAdRunnable extends FooterAdRunnable {

    public SecondFooterAdRunnable(StaticMultiHomeActivity activity) {
        super(activity, StaticMultiHomeActivity.adFooter2, "starMainfooterurl_1");
    }
}
