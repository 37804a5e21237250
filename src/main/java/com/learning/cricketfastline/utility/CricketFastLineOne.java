package com.learning.cricketfastline.utility;

import android.content.SharedPreferences;

import androidx.multidex.MultiDexApplication;

public class CricketFastLineOne extends MultiDexApplication {
    public static CricketFastLineOne instance;
    public SharedPreferences preferences;

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized CricketFastLineOne getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Every screen shares this one private preferences file through BaseActivity.
        preferences = getApplicationContext().getSharedPreferences("com.smartCricket.pref", MODE_PRIVATE);
    }
}
