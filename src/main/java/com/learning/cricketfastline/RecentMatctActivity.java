/*
 * Shows the recent matches from a list passed in the launching intent, and swaps between Google
 * ads and local ads. callAdapter keeps only matches whose status is "recent", reverses their order
 * and binds them to a RecyclerView, or shows a no-data message instead. Stored preferences decide
 * whether Google banner and interstitial ads load, or whether a local image slider and a randomly
 * chosen full-page ad activity are used. Three local broadcast receivers redraw the match list,
 * recheck the banner setting or replace the banner images. They are registered at the end of
 * onCreate and unregistered in onDestroy.
 */
package com.learning.cricketfastline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.learning.cricketfastline.Adapter.RecentMatchAdapter;
import com.learning.cricketfastline.Adapter.SlidingImage_Adapter;
import com.learning.cricketfastline.Model.Ads;
import com.learning.cricketfastline.Model.Match;
import com.learning.cricketfastline.Utils.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class RecentMatctActivity extends AppCompatActivity {
    RecyclerView rvrecentlist;
    /**
     * matchList holds the full list from the intent. recentlist is the filtered list handed to the
     * adapter, and it is emptied and rebuilt on every callAdapter call.
     */
    List<Match> matchList = new ArrayList<>();
    List<Match> recentlist = new ArrayList<>();
    private TextView tvnodata;
    private AdRequest adRequest;
    private AutoScrollViewPager mPager;
    private SharedPreferences prefs, adsprefs;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private List<Ads> bannerlist = new ArrayList<>(), fullpagelist = new ArrayList<>();
    private String bannertype = "", fulltype = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recentmatchlist);
        mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mPager = findViewById(R.id.pager);
        prefs = getSharedPreferences("IMEI", Context.MODE_PRIVATE);
        adsprefs = getSharedPreferences("ADS", Context.MODE_PRIVATE);
        // Both ad lists must be read before the two setting calls below, because LocalBannerAds
        // and LocalFullPageAds read these fields. mAdView, mPager and both preference files are
        // also set up above for the same reason.
        bannerlist = (List<Ads>) getIntent().getSerializableExtra("bannerads");
        fullpagelist = (List<Ads>) getIntent().getSerializableExtra("fullads");
        BannerAdsSetting();
        FullPageAdsSetting();
        // callAdapter walks this list without a null check, so the intent must carry a "data"
        // list.
        matchList = (List<Match>) getIntent().getSerializableExtra("data");

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setTitle("Cricket Fastline - Recent Match");

        tvnodata = findViewById(R.id.tv_nodata);
        rvrecentlist = findViewById(R.id.rv_recentlist);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvrecentlist.setLayoutManager(mLayoutManager);
        rvrecentlist.setItemAnimator(new DefaultItemAnimator());
        callAdapter(matchList);

        // Receivers are registered only after the RecyclerView has a layout manager, so a
        // broadcast cannot reach callAdapter before the views are ready. The action strings must
        // match the senders exactly.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("match change data"));
        LocalBroadcastManager.getInstance(this).registerReceiver(adssettingReceiver, new IntentFilter("ads setting data"));
        LocalBroadcastManager.getInstance(this).registerReceiver(adsReceiver, new IntentFilter("ads data"));
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This local variable shadows the field, so a broadcast redraws the list but leaves
            // the field matchList unchanged.
            List<Match> matchList = (List<Match>) intent.getSerializableExtra("data");
            callAdapter(matchList);
        }
    };

    public void callAdapter(List<Match> getmatchlist) {
        // Clearing first keeps repeated calls from piling up duplicates. The status match ignores
        // case, so "Recent" also passes.
        recentlist.clear();
        for (int i = 0; i < getmatchlist.size(); i++) {
            if (getmatchlist.get(i).getMatchStatus().equalsIgnoreCase("recent")) {
                recentlist.add(getmatchlist.get(i));
            }
        }

        if (recentlist.size() == 0) {
            tvnodata.setVisibility(View.VISIBLE);
            tvnodata.setText("No Recent Match data !!");
            // A null adapter removes rows left over from an earlier non-empty list.
            rvrecentlist.setAdapter(null);
        } else {
            tvnodata.setVisibility(View.GONE);
            // The list is reversed in place, so filtered [A, B, C] is shown as C, B, A. Each call
            // builds a fresh adapter.
            Collections.reverse(recentlist);
            RecentMatchAdapter adapter = new RecentMatchAdapter(this, recentlist);
            rvrecentlist.setAdapter(adapter);
        }
    }


    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            // These unregister calls mirror the three registrations in onCreate.
            mAdView.destroy();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(adssettingReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(adsReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver adssettingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's contents are ignored. Only the stored "Bannerads" value is read again.
            BannerAdsSetting();
        }
    };

    private void BannerAdsSetting() {
        // A missing value defaults to an empty string, so any value other than "google" (in any
        // case) falls through to the local slider. If the value is "google" but the "googleads"
        // flag is false, neither view's visibility is changed.
        bannertype = adsprefs.getString("Bannerads", "");
        if (bannertype.equalsIgnoreCase("google")) {
            // The "googleads" flag counts as true when it has never been stored.
            if (prefs.getBoolean("googleads", true)) {
                mPager.setVisibility(View.GONE);
                mAdView.setVisibility(View.VISIBLE);
                mAdView.loadAd(adRequest);
            }
        } else {
            mPager.setVisibility(View.VISIBLE);
            mAdView.setVisibility(View.GONE);
            LocalBannerAds();
        }
    }

    private void FullPageAdsSetting() {
        fulltype = adsprefs.getString("Fullpageads", "");
        if (fulltype.equalsIgnoreCase("google")) {
            if (prefs.getBoolean("googleads", true)) {
                // A new interstitial is built on each call. The listener shows it as soon as it
                // finishes loading, so it appears without any user action.
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                mInterstitialAd.loadAd(adRequest);
                mInterstitialAd.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        showInterstitial();
                    }
                });
            }
        } else {
            LocalFullPageAds();
        }
    }

    private void showInterstitial() {
        // show is only called when the ad reports that it is loaded.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private BroadcastReceiver adsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            List<Ads> bannerlistchange = (List<Ads>) intent.getSerializableExtra("banneradschange");
            try {
                // A missing extra makes size() throw. The catch below then swallows the error, and
                // the current banners stay as they are. An empty list is likewise ignored.
                if (bannerlistchange.size() != 0) {
                    bannerlist.clear();
                    bannerlist = new ArrayList<>(bannerlistchange);
                    LocalBannerAds();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void LocalBannerAds() {
        // A new slider adapter is attached on every call. The interval is in milliseconds, so
        // 10000 turns the page every 10 seconds.
        mPager.setAdapter(new SlidingImage_Adapter(this, bannerlist));
        mPager.setInterval(10000);
        mPager.startAutoScroll();
    }

    private void LocalFullPageAds() {
        try {
            if (fullpagelist.size() != 0) {
                final Random randomGenerator = new Random();
                // nextInt returns a value from 0 up to size minus one, so with three ads the index
                // is 0, 1 or 2. The chosen ad is passed to FullpageAds as the "data" extra.
                int index = randomGenerator.nextInt(fullpagelist.size());
                final Ads item = fullpagelist.get(index);
                Intent itads = new Intent(this, FullpageAds.class);
                itads.putExtra("data", item);
                startActivity(itads);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
