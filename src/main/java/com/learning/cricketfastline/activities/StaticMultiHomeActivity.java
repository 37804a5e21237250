/*
 * Main hub: a custom five-item bottom bar swaps fragments into main_container, but only when a
 * Wi-Fi or cellular network is found; otherwise a toast is shown. On start it subscribes to the
 * "all" Firebase messaging topic until a success is recorded under "INTER". It also sets up the
 * info popup, share and theme buttons, and picks footer ad runnables from stored URL preferences.
 * The bar's icons and labels are recoloured by highlightTab after each tab tap. Preferences are
 * read through the shared CricketFastLineOne instance throughout.
 */
package com.learning.cricketfastline.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.learning.cricketfastline.R;
import com.learning.cricketfastline.fragments.LiveMatchOnlyFragment;
import com.learning.cricketfastline.fragments.MatchesHomeFragment;
import com.learning.cricketfastline.fragments.MultipleMatchFragment;
import com.learning.cricketfastline.fragments.PollFragment;
import com.learning.cricketfastline.fragments.UpcomingMatchFragment;
import com.learning.cricketfastline.listeners.FooterAdRunnable;
import com.learning.cricketfastline.listeners.NoFooterAdRunnable;
import com.learning.cricketfastline.listeners.NoSecondFooterAdRunnable;
import com.learning.cricketfastline.listeners.SecondFooterAdRunnable;
import com.learning.cricketfastline.listeners.ThemeClickListener;
import com.learning.cricketfastline.utility.BaseActivity;
import com.learning.cricketfastline.utility.CricketFastLineOne;

public class StaticMultiHomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate; highlightTab uses them, so it must not run before the views are found.
     */
    public AppCompatImageView imageOne, imageTwo, imageFour, imageFive;
    public AppCompatTextView textOne, textTwo, textFive;
    public SharedPreferences preferences;
    /**
     * Static footer image views, replaced each time an instance runs onCreate.
     */
    public static ImageView adFooter;
    public static ImageView adFooter2;


    /**
     * Shows message with Go and Close buttons. "INIT_ADS" is set to "1" as soon as the dialog is
     * built, so it is recorded even if the user closes the dialog.
     */
    public void showLinkDialog(String message, final String url) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("INIT_ADS", "1");
        editor.apply();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage(message);
        dialogBuilder.setCancelable(true);
        // "Go" hands the URL to openUrl, which ignores an empty URL and logs any failure, then
        // closes the dialog.
        dialogBuilder.setPositiveButton("Go", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                StaticMultiHomeActivity.this.openUrl(url);
                dialog.cancel();
            }

        });
        dialogBuilder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }

        });
        dialogBuilder.create().show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any listener or runnable below can read it.
        this.preferences = CricketFastLineOne.getInstance().sharedPreferences;
        setContentView(R.layout.activity_main_ly_static);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        applyTheme(this);
        // An empty "INTER" means no recorded subscription. Only a successful task writes "1", so a
        // failed attempt leaves it empty and the next onCreate tries again.
        if (TextUtils.isEmpty(CricketFastLineOne.getInstance().sharedPreferences.getString("INTER", ""))) {
            FirebaseMessaging.getInstance().subscribeToTopic("all").addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    String msg = "subscribe";
                    if (!task.isSuccessful()) {
                        msg = "subscribe_failed";
                    }
                    if (msg.equals("subscribe")) {
                        SharedPreferences.Editor editor = CricketFastLineOne.getInstance().sharedPreferences.edit();
                        editor.putString("INTER", "1");
                        editor.apply();
                    }
                    Log.e(" news Topic ", "" + msg);
                }
            });
        } else {
            Log.e(" Firebase TOPIC ", "Already Subscribed");
        }
        findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click already arrives on the UI thread, so runOnUiThread runs this at once.
                StaticMultiHomeActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        final Dialog dialog = new Dialog(StaticMultiHomeActivity.this);
                        // Uses a plain Dialog with a custom layout; its close_btn is the only
                        // control wired to dismiss it.
                        dialog.setContentView(R.layout.popup_disclaimer);
                        dialog.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
            }
        });

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                StaticMultiHomeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Started directly without a chooser, carrying the store link as plain
                        // text.
                        Intent imageIntent = new Intent();
                        imageIntent.setAction(Intent.ACTION_SEND);
                        imageIntent.putExtra(Intent.EXTRA_TEXT, "Hey Download the app for fastest cricket updates : https://play.google.com/store/apps/details?id=com.learning.cricketfastline");
                        imageIntent.setType("text/plain");
                        StaticMultiHomeActivity.this.startActivity(imageIntent);
                    }
                });

            }
        });


        RelativeLayout rlFooter = findViewById(R.id.relativeBbar);
        // Same theme mapping as the other screens, applied here to the bottom bar: "black" gives
        // colorWhite, any other saved value gives darkBg.
        if (preferences.getString("theme", null) != null) {
            if (!preferences.getString("theme", null).equals("black"))
                rlFooter.setBackgroundColor(getResources().getColor(R.color.darkBg));
            else
                rlFooter.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        }
        imageOne = findViewById(R.id.imageOne);
        imageTwo = findViewById(R.id.imageTwo);
        imageFive = findViewById(R.id.imageFive);
        imageFour = findViewById(R.id.imageFour);

        textOne = findViewById(R.id.textOne);
        textTwo = findViewById(R.id.textTwo);
        textFive = findViewById(R.id.textFive);

        LinearLayout menuHome = findViewById(R.id.lyNavigation_home);
        LinearLayout menuPolls = findViewById(R.id.lyNavigation_polls);
        LinearLayout menuMore = findViewById(R.id.lyNavigation_more);
        LinearLayout menuUpcoming = findViewById(R.id.lyNavigation_upcoming);
        ImageView menuLive = findViewById(R.id.lyNavigation_live);
        // The live button's drawable follows the theme: live_static_b for "black", live_static
        // otherwise.
        if (preferences.getString("theme", null) != null) {
            if (!preferences.getString("theme", null).equals("black"))
                menuLive.setBackgroundResource(R.drawable.live_static);
            else
                menuLive.setBackgroundResource(R.drawable.live_static_b);
        }
        // All five bar items share this activity's onClick, which dispatches on the view id.
        menuHome.setOnClickListener(this);
        menuPolls.setOnClickListener(this);
        menuMore.setOnClickListener(this);
        menuUpcoming.setOnClickListener(this);
        menuLive.setOnClickListener(this);

        adFooter = findViewById(R.id.adCustomeFooter);
        adFooter2 = findViewById(R.id.adCustomeFooter2);

        // The first screen appears only if a network is found; offline, the container stays empty
        // and highlightTab is not called, so the bar keeps its layout-defined look.
        replaceFragmentIfOnline(new MultipleMatchFragment(), "MultipleMatchFragment");

        findViewById(R.id.mainColorTheme).setOnClickListener(new ThemeClickListener(this));

        try {
            if (preferences != null) {

                // A non-empty "starMainfooterurl" chooses FooterAdRunnable and an empty one
                // NoFooterAdRunnable; "starMainfooterurl_1" chooses between the second pair the
                // same way. Each pair posts exactly one runnable, and any exception is only
                // logged.
                if (!TextUtils.isEmpty(preferences.getString("starMainfooterurl", "")) && preferences.getString("starMainfooterurl", "").length() > 0)
                    runOnUiThread(new FooterAdRunnable(this));
                else
                    runOnUiThread(new NoFooterAdRunnable(this));

                if (!TextUtils.isEmpty(preferences.getString("starMainfooterurl_1", "")) && preferences.getString("starMainfooterurl_1", "").length() > 0)
                    runOnUiThread(new SecondFooterAdRunnable(this));
                else
                    runOnUiThread(new NoSecondFooterAdRunnable(this));

            }
        } catch (Exception e) {
            Log.e("" + e.getMessage(), "Exception");
        }
}

    /**
     * Decides connectivity before swapping fragments. Below Android M, the active NetworkInfo must
     * be connected and of type Wi-Fi or mobile. From M on, it only checks that the active network
     * has a cellular or Wi-Fi transport, so an Ethernet-only link counts as offline. For example,
     * an active Wi-Fi network on API 26 gives true and the fragment replaces main_container
     * without a back-stack entry. With no ConnectivityManager or no active network, the user sees
     * a toast and gets false.
     */
    public final boolean replaceFragmentIfOnline(Fragment fragmentToShow, String fragmentName)
    {
        boolean isOnline = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null)
        {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            {
                NetworkInfo ni = cm.getActiveNetworkInfo();
                isOnline = ni != null && ni.isConnected() && (ni.getType() == ConnectivityManager.TYPE_WIFI || ni.getType() == ConnectivityManager.TYPE_MOBILE);
            }
            else
            {
                Network network = cm.getActiveNetwork();
                if (network == null)
                    isOnline = false;
                else
                {
                    NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                    isOnline = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                }
            }
        }
        if (isOnline)
        {

            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.replace(R.id.main_container, fragmentToShow, fragmentName);
            fragmentTransaction.commit();
            return true;
        }
        Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        return false;
    }


    @Override
    public void onClick(View v) {
        // Tab numbers passed to highlightTab: home 1, polls 2, upcoming 4 (showing
        // MatchesHomeFragment), more 5 (showing UpcomingMatchFragment). The highlight changes even
        // when the fragment was not replaced because the device is offline. Live has no number, so
        // the previous highlight stays.
        switch (v.getId()) {
            // for home
            case R.id.lyNavigation_home:
                replaceFragmentIfOnline(new MultipleMatchFragment(), "MultipleMatchFragment");
                highlightTab(1);
                break;
            case R.id.lyNavigation_polls:
                replaceFragmentIfOnline(new PollFragment(), "PollFragment");
                highlightTab(2);
                break;
            case R.id.lyNavigation_upcoming:
                replaceFragmentIfOnline(new MatchesHomeFragment(), "MatchesHomeFragment");
                highlightTab(4);
                break;
            case R.id.lyNavigation_more:
                replaceFragmentIfOnline(new UpcomingMatchFragment(), "UpcomingMatchFragment");
                highlightTab(5);
                break;

            case R.id.lyNavigation_live:
                replaceFragmentIfOnline(new LiveMatchOnlyFragment(), "LiveMatchOnlyFragment");
                break;

        }
    }

    /**
     * TextUtils.isEmpty also covers null, so only a non-empty URL launches ACTION_VIEW; failures
     * such as no app to handle it are logged, not thrown.
     */
    public void openUrl(String url) {
        try {
            if (!TextUtils.isEmpty(url) && url.length() > 0) {
                Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(urlIntent);
            }
        } catch (Exception e) {
            Log.e("" + e.getMessage(), " Exception ");
        }
    }


    /**
     * Positions 1, 2, 4 and 5 each switch one icon to its "_o" variant and reset the others; any
     * other value, such as 3, leaves the bar unchanged. For example, 4 sets fixture_o on imageFour
     * and plain icons on imageOne, imageTwo and imageFive.
     */
    public final void highlightTab(int position) {
        if (position == 1) {
            imageOne.setImageResource(R.drawable.match_static_o);
            imageTwo.setImageResource(R.drawable.stats_static);
            imageFour.setImageResource(R.drawable.fixture);
            imageFive.setImageResource(R.drawable.ic_more_static);

            textOne.setTextColor(getResources().getColor(R.color.colorAccent));
            textTwo.setTextColor(getResources().getColor(R.color.colorWhite));
            textFive.setTextColor(getResources().getColor(R.color.colorWhite));
            textFive.setTextColor(getResources().getColor(R.color.colorWhite));

        } else if (position == 2) {
            imageOne.setImageResource(R.drawable.match_static);
            imageTwo.setImageResource(R.drawable.stats_static_o);
            imageFour.setImageResource(R.drawable.fixture);
            imageFive.setImageResource(R.drawable.ic_more_static);

            textOne.setTextColor(getResources().getColor(R.color.colorWhite));
            textTwo.setTextColor(getResources().getColor(R.color.colorAccent));
            textFive.setTextColor(getResources().getColor(R.color.colorWhite));
            textFive.setTextColor(getResources().getColor(R.color.colorWhite));

        } else if (position == 4) {
            imageOne.setImageResource(R.drawable.match_static);
            imageTwo.setImageResource(R.drawable.stats_static);
            imageFour.setImageResource(R.drawable.fixture_o);
            imageFive.setImageResource(R.drawable.ic_more_static);

            textOne.setTextColor(getResources().getColor(R.color.colorWhite));
            textTwo.setTextColor(getResources().getColor(R.color.colorWhite));
            textFive.setTextColor(getResources().getColor(R.color.colorAccent));
            textFive.setTextColor(getResources().getColor(R.color.colorWhite));

        } else if (position == 5) {
            imageOne.setImageResource(R.drawable.match_static);
            imageTwo.setImageResource(R.drawable.stats_static);
            imageFour.setImageResource(R.drawable.fixture);
            imageFive.setImageResource(R.drawable.ic_more_static_o);

            textOne.setTextColor(getResources().getColor(R.color.colorWhite));
            textTwo.setTextColor(getResources().getColor(R.color.colorWhite));
            textFive.setTextColor(getResources().getColor(R.color.colorWhite));
            textFive.setTextColor(getResources().getColor(R.color.colorAccent));

        }
    }
}
