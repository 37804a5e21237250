/*
 * Launch screen: seeds theme preferences on first run, applies the theme, then after one second
 * opens StaticMultiHomeActivity and finishes itself.
 */
package com.learning.cricketfastline.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.learning.cricketfastline.R;
import com.learning.cricketfastline.utility.BaseActivity;
import com.learning.cricketfastline.utility.CricketFastLineOne;

public class SplashScreen extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        SharedPreferences preferences = CricketFastLineOne.getInstance().sharedPreferences;
        SharedPreferences.Editor editor = preferences.edit();
        // A missing "theme_count" marks the first launch; the "white" theme is written before
        // applyTheme runs, and apply() updates the in-memory values at once even though the disk
        // write is asynchronous.
        if (preferences.getString("theme_count", null) == null) {
            editor.putString("theme_count", "0");
            editor.putString("theme", "white");
            editor.apply();
        }
        applyTheme(SplashScreen.this);
        // Posted to the main looper with a 1000 ms delay; finishing afterwards removes the splash
        // from the back stack.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                    startActivity(new Intent(SplashScreen.this, StaticMultiHomeActivity.class));
                    finish();

            }
        }, 1000);
    }
}
