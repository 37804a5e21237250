/*
 * Base activity that reads the shared preferences from the application singleton and sets a theme
 * based on the stored "theme" value.
 */
package com.learning.cricketfastline.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;

import android.support.v7.app.AppCompatActivity;

import com.learning.cricketfastline.R;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {
    /**
     * Read while the activity is being constructed, so CricketFastLineOne.onCreate must already
     * have set the instance.
     */
    public SharedPreferences prefs = CricketFastLineOne.getInstance().sharedPreferences;


    public void applyTheme(Activity activity) {
        activity.setTheme(R.style.Theme_Default);
        if (prefs.getString("theme", null) != null) {
            // The stored value "black" gives Theme_Default on this activity, and any other
            // non-null value gives Theme_Black.
            if (!prefs.getString("theme", null).equals("black")) {
                setTheme(R.style.Theme_Black);
            } else {
                setTheme(R.style.Theme_Default);
            }
        }
    }
}
