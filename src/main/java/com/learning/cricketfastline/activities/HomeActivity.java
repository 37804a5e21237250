/*
 * Shows one match: the launching intent supplies the match id, name, type and format, and onCreate
 * uses them to choose the first fragment and put it into main_container. A bottom navigation bar
 * can bring the live-line view back through onNavigationItemSelected, which calls the same
 * showFragment helper. The options menu adds a share action and a disclaimer dialog. The match id
 * is kept in a static field, so every new instance's onCreate overwrites the value seen through
 * the class.
 */
package com.learning.cricketfastline.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;

import com.learning.cricketfastline.R;
import com.learning.cricketfastline.fragments.BaseFragment;
import com.learning.cricketfastline.fragments.LiveLineFragment;
import com.learning.cricketfastline.fragments.ScoreCardFragment;
import com.learning.cricketfastline.fragments.TestExpandPlayingXiFragment;
import com.learning.cricketfastline.utility.BaseActivity;
import com.learning.cricketfastline.utility.CricketFastLineOne;

public class HomeActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

 
    public SharedPreferences preferences;
    public String  matchName , matchType ,matchFormat;
    /**
     * Static, so it holds the id from whichever HomeActivity ran onCreate most recently, not one
     * per instance.
     */
    public static String matchId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Keeps the display from sleeping while this window is visible, so a match can be followed
        // without touching the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The extras "Match", "MatchType" and "MatchT" are dereferenced below without null checks,
        // so the caller must always supply them.
        matchId = getIntent().getStringExtra("MatchId");
        matchName = getIntent().getStringExtra("Match");
        matchType = getIntent().getStringExtra("MatchType");
        matchFormat = getIntent().getStringExtra("MatchT");
        preferences = CricketFastLineOne.getInstance().sharedPreferences;
        applyTheme(HomeActivity.this);

        LinearLayout mainLayout = findViewById(R.id.main_content);
        // With no saved theme, no background is set here; "black" gives colorWhite, and any other
        // value gives darkBg.
        if (preferences.getString("theme" , null) != null){
            if (!preferences.getString("theme" , null).equals("black"))
                mainLayout.setBackgroundColor(getResources().getColor(R.color.darkBg));
            else
                mainLayout.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        }

        ((TextView) findViewById(R.id.title)).setText(matchName.trim());
        findViewById(R.id.backImage).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                HomeActivity.this.finish();
            }
        });
        BottomNavigationView navigation = findViewById(R.id.bottom_navigation);
        navigation.setOnNavigationItemSelectedListener(this);

        BaseFragment fragment;
        String fragmentName;
        // Chooses the first screen: "Live" (exact match) gives LiveLineFragment; otherwise a
        // format such as " test " (trimmed, any case) gives TestExpandPlayingXiFragment, and
        // anything else gives ScoreCardFragment.
        if (matchType.equals("Live")) {
            fragment = new LiveLineFragment();
            fragmentName = "LivelineFragment";
        } else {
            // For non-live matches the home item is removed, so the only item
            // onNavigationItemSelected handles is gone and the live line cannot be opened from the
            // bar.
            navigation.getMenu().removeItem(R.id.navigation_home);
            if (matchFormat.trim().equalsIgnoreCase("Test")){
                fragment = new TestExpandPlayingXiFragment();
                fragmentName = "TestExpandPlayingXiFragment";
            }else {
                fragment = new ScoreCardFragment();
                fragmentName = "ScoreCardFragment";
            }
        }
        showFragment(fragment, fragmentName);
    }


    /**
     * Replaces whatever sits in main_container and tags it with fragmentName. No back-stack entry
     * is added, so Back leaves the activity instead of restoring the previous fragment. The commit
     * runs asynchronously, and the method returns false only for a null fragment.
     */
    public final boolean showFragment(Fragment fragmentToShow, String fragmentName) {
        if (fragmentToShow != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.replace(R.id.main_container, fragmentToShow, fragmentName);
            fragmentTransaction.commit();
            return true;
        }
        return false;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning false for other items tells BottomNavigationView not to show them as selected.
        if (item.getItemId() == R.id.navigation_home) {
            return showFragment(new LiveLineFragment(), "LivelineFragment");
        }
        return false;
    }

    /**
     * Builds the dialog on the given activity's context, showing the info_text string with one
     * button that only dismisses it.
     */
    public void showDisclaimer(final Activity activity){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle("Disclaimer");
        dialogBuilder.setMessage(getString(R.string.info_text));
        dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialogBuilder.create().show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Sends the app name as the subject and a short invitation as the text through a chooser;
        // any exception while starting it is ignored.
        if (id == R.id.action_share) {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                StringBuilder shareMessage = new StringBuilder("\nGet live cricket score faster than tv.\n\n");
                        shareMessage.append("https://play.google.com/store/apps/details?id=").append("com.learning.cricketfastline");
                intent.putExtra(Intent.EXTRA_TEXT, shareMessage.toString());
                startActivity(Intent.createChooser(intent, "Share via"));
            } catch (Exception e) { }
        }
        if (id == R.id.action_info) {

            // Skips the dialog once the activity is destroyed, because showing a dialog on a dead
            // window would fail.
            if (!isDestroyed()) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        HomeActivity.this.showDisclaimer(HomeActivity.this);
                    }
                });
            }
        }

        // Both handled items still fall through to the superclass, so its result is returned for
        // every item.
        return super.onOptionsItemSelected(item);
    }
}
