/*
 * On each click, reads the app-wide preferences, writes the opposite theme and recreates the
 * activity so that the new value is applied when it is created again.
 */
package com.learning.cricketfastline.listeners;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.learning.cricketfastline.utility.CricketFastLineOne;

/**
 * Flips the stored "theme" between "black" and "white" and recreates the activity in it.
 */
public class ThemeClickListener implements View.OnClickListener {
    private final Activity activity;

    public ThemeClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences preferences = CricketFastLineOne.getInstance().sharedPreferences;
        // Any stored value other than "black", including no value at all, switches to "black";
        // only "black" switches to "white".
        String theme = "black".equals(preferences.getString("theme", null)) ? "white" : "black";
        // apply updates the in-memory preferences at once, so the recreated activity already reads
        // the new theme.
        preferences.edit().putString("theme", theme).apply();
        activity.recreate();
    }
}
