/*
 * Shows the upcoming matches from a match list passed in by the launching intent, and fills the
 * screen's ad slots. onCreate reads the match, banner and full-page lists from intent extras and
 * sets up the ads. It then hands the match list to callAdapter, which keeps only upcoming rows for
 * the RecyclerView. Three local broadcasts keep the screen current afterwards: a new match list
 * reruns callAdapter, an ads-setting change reruns the banner choice, and a new banner list
 * rebuilds the sliding pager. The receivers are registered at the end of onCreate and removed in
 * onDestroy.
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
import com.learning.cricketfastline.Adapter.ComingMatchAdapter;
import com.learning.cricketfastline.Adapter.SlidingImage_Adapter;
import com.learning.cricketfastline.Model.Ads;
import com.learning.cricketfastline.Model.Match;
import com.learning.cricketfastline.Utils.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ComingMatchActivity extends AppCompatActivity {
    private TextView tvnodata;
    RecyclerView rvcominglist;
    /**
     * Holds the list from the launching intent; broadcast updates go through a local variable, so
     * this field keeps the intent's list.
     */
    List<Match> matchList = new ArrayList<>();
    /**
     * Filtered upcoming rows; cleared and refilled by callAdapter and passed to
     * ComingMatchAdapter.
     */
    List<Match> cominglist = new ArrayList<>();
    private AdView mAdView;
    private AdRequest adRequest;
    /**
     * prefs ("IMEI") holds the googleads switch; adsprefs ("ADS") names the source for the banner
     * and full-page slots.
     */
    private SharedPreferences prefs,adsprefs;
    private List<Ads> bannerlist = new ArrayList<>();
    private List<Ads> fullpagelist = new ArrayList<>();
    private AutoScrollViewPager mPager;
    private InterstitialAd mInterstitialAd;
    /**
     * Last values read from adsprefs; anything other than "google", in any case, sends that slot
     * to the local ads from the intent lists.
     */
    private String bannertype ="",fulltype="";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recentmatchlist);
        //ad
        mAdView = findViewById(R.id.adView);
        // The same request object is reused for the banner and the interstitial.
        adRequest = new AdRequest.Builder()
                .build();
        mPager = findViewById(R.id.pager);
        prefs = getSharedPreferences("IMEI", MODE_PRIVATE);
        adsprefs = getSharedPreferences("ADS",MODE_PRIVATE);
        //banner ads
        bannerlist = (List<Ads>) getIntent().getSerializableExtra("bannerads");
        //fullpage ads
        fullpagelist = (List<Ads>) getIntent().getSerializableExtra("fullads");
        // Both ad setups run only after both ad lists are read, because their local paths use
        // bannerlist and fullpagelist.
        BannerAdsSetting();
        // On the local path this opens FullpageAds on top of this screen straight away, with one
        // ad chosen at random.
        FullPageAdsSetting();
        matchList = (List<Match>) getIntent().getSerializableExtra("data");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setTitle("Cricket Fastline - Upcoming Match");
        tvnodata = findViewById(R.id.tv_nodata);
        rvcominglist = findViewById(R.id.rv_recentlist);
        //layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvcominglist.setLayoutManager(mLayoutManager);
        rvcominglist.setItemAnimator(new DefaultItemAnimator());
        //call the method
        callAdapter(matchList);
        //broadcast manager
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(mMessageReceiver,
                        new IntentFilter("match change data"));
        // One receiver per action; a broadcast reaches a receiver only when its action string
        // equals the filter's string exactly.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(adssettingReceiver,
                        new IntentFilter("ads setting data"));
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(adsReceiver,
                        new IntentFilter("ads data"));
    }
    /**
     * Takes a fresh list under the "data" key and reruns the upcoming filter, which builds a new
     * adapter.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This local name shadows the field, so the field matchList is not replaced by the
            // broadcast.
            List<Match> matchList = (List<Match>) intent.getSerializableExtra("data");
            callAdapter(matchList);
        }
    };
    /**
     * Rereads only the banner setting; the full-page choice is made once, in onCreate.
     */
    private BroadcastReceiver adssettingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //call the method
            BannerAdsSetting();
        }
    };
    private BroadcastReceiver adsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            List<Ads> bannerlistchange = (List<Ads>) intent.getSerializableExtra("banneradschange");
            try {
                // An empty list keeps the banners already shown; a non-empty one replaces
                // bannerlist with a copy and rebuilds the pager. Any exception here is printed and
                // ignored.
                if (bannerlistchange.size() != 0){
                    //clear arraylist
                    bannerlist.clear();
                    bannerlist = new ArrayList<>(bannerlistchange);
                    LocalBannerAds();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };
    /**
     * Rebuilds cominglist from scratch on every call. The status test ignores case, so "Upcoming"
     * and "UPCOMING" both count. When nothing matches, the message is shown and the rows are
     * dropped.
     */
    public void callAdapter(List<Match> getmatchlist){
        cominglist.clear();
        for (int i = 0; i < getmatchlist.size() ; i++) {
            if (getmatchlist.get(i).getMatchStatus().equalsIgnoreCase("upcoming")){
                cominglist.add(getmatchlist.get(i));
            }
        }
        if(cominglist.size() == 0){
            tvnodata.setVisibility(View.VISIBLE);
            tvnodata.setText("No Upcoming Match data !!");
            rvcominglist.setAdapter(null);
        }else {
            tvnodata.setVisibility(View.GONE);
            // A new adapter is made on every call rather than notifying the old one, so each
            // broadcast rebinds every row.
            ComingMatchAdapter adapter = new ComingMatchAdapter(ComingMatchActivity.this, cominglist);
            rvcominglist.setAdapter(adapter);
        }
    }
    @Override
    public void onPause() {
        // The ad is paused before the activity's own pause and resumed after its own resume.
        if (mAdView != null) mAdView.pause();
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) mAdView.resume();
    }
    @Override
    public void onDestroy() {
        // Destroys the ad view and removes all three receivers registered in onCreate, so no
        // broadcast reaches this screen after it is destroyed.
        if (mAdView != null) mAdView.destroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(adssettingReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(adsReceiver);
        super.onDestroy();
    }
    //banner ads
    private void BannerAdsSetting(){
        // An absent value takes the local branch, the same as any value other than "google".
        bannertype = adsprefs.getString("Bannerads","");
        if(bannertype.equalsIgnoreCase("google")){
            // googleads counts as true when unset. When it is false, neither view's visibility is
            // changed, so both keep their layout state and no banner loads.
            if(prefs.getBoolean("googleads",true)){
                mPager.setVisibility(View.GONE);
                mAdView.setVisibility(View.VISIBLE);
                mAdView.loadAd(adRequest);
            }
        }else {
            mPager.setVisibility(View.VISIBLE);
            mAdView.setVisibility(View.GONE);
            LocalBannerAds();
        }
    }
    //full page ads
    private void FullPageAdsSetting(){
        // Same two-key rule as the banner: "google" with googleads on loads an interstitial; any
        // other value opens a local full-page ad.
        fulltype = adsprefs.getString("Fullpageads","");
        if(fulltype.equalsIgnoreCase("google")){
            if(prefs.getBoolean("googleads",true)){
                // Create the InterstitialAd and set the adUnitId.
                mInterstitialAd = new InterstitialAd(ComingMatchActivity.this);
                mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                mInterstitialAd.loadAd(adRequest);
                // The listener shows the ad as soon as it loads, so it appears over this screen
                // without any user action.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        showInterstitial();
                    }
                });
            }
        }else {
            //local full page ads
            LocalFullPageAds();
        }
    }
    /** Shows the interstitial once it has loaded. */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    //local banner
    private void LocalBannerAds(){
        // A new SlidingImage_Adapter is built from the current bannerlist on every call;
        // adsReceiver relies on this to swap banners.
        mPager.setAdapter(new SlidingImage_Adapter(ComingMatchActivity.this,bannerlist));
        // Auto start of viewpager
        final long PERIOD_MS = 10000;
        // 10000 ms means the pager advances every 10 seconds.
        mPager.setInterval(PERIOD_MS);
        mPager.startAutoScroll();
    }
    //local fullpage ads
    private void LocalFullPageAds(){
        try{
            if(fullpagelist.size() != 0){
                Random randomGenerator = new Random();
                // nextInt(size) returns 0 to size-1: with three ads the index is 0, 1 or 2, each
                // equally likely.
                int index = randomGenerator.nextInt(fullpagelist.size());
                Ads item = fullpagelist.get(index);
                Intent itads = new Intent(ComingMatchActivity.this,FullpageAds.class);
                // FullpageAds reads this back under the same "data" key with getSerializableExtra.
                itads.putExtra("data",item);
                startActivity(itads);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
