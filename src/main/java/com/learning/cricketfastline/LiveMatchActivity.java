/*
 * Lists the live matches from a match list passed in by the launching intent, keeps their scores
 * current from live broadcasts, and fills the screen's ad slots. onCreate reads the match, banner
 * and full-page lists and sets up the ads. It then passes the matches to callAdapter, which keeps
 * only live rows and points matchList at that filtered list. A "match change data" broadcast
 * rebuilds all rows through callAdapter, while "live data" broadcasts patch single rows in place
 * by id, through the shared matchList and the adapter. Ad broadcasts rerun the banner choice or
 * swap the banner list, and all four receivers are removed in onDestroy.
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
import com.learning.cricketfastline.Adapter.LiveMatchAdapter;
import com.learning.cricketfastline.Adapter.SlidingImage_Adapter;
import com.learning.cricketfastline.Model.Ads;
import com.learning.cricketfastline.Model.Match;
import com.learning.cricketfastline.Utils.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LiveMatchActivity extends AppCompatActivity {
    private TextView tvnodata;
    private RecyclerView rvlivelist;
    /**
     * Set by callAdapter only when live rows exist; liveReceiver tells it which positions changed.
     */
    private LiveMatchAdapter adapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * After callAdapter runs, this is the same list object as livematchlist, so an index here is
     * also a row position in the adapter.
     */
    List<Match> matchList = new ArrayList<>();
    /**
     * Filtered live rows, passed to LiveMatchAdapter and reached by liveReceiver through
     * matchList.
     */
    List<Match> livematchlist = new ArrayList<>();
    private AdView mAdView;
    private AdRequest adRequest;
    private MainActivity context;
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
        getSupportActionBar().setTitle("Cricket Fastline - Live");
        tvnodata = findViewById(R.id.tv_nodata);
        rvlivelist = findViewById(R.id.rv_recentlist);
        mLayoutManager = new LinearLayoutManager(this);
        // Tells RecyclerView that its own size does not depend on the adapter's contents, so row
        // changes from liveReceiver do not trigger a relayout of the whole list.
        rvlivelist.setHasFixedSize(true);
        //layout manager
        rvlivelist.setLayoutManager(mLayoutManager);
        //item animation
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                // Returning true makes change animations rebind the existing ViewHolder instead of
                // cross-fading to a new one, so a score update redraws the row in place.
                return true;
            }
        };
        rvlivelist.setItemAnimator(animator);
        // Runs before any receiver is registered, so matchList already holds the live rows and the
        // adapter exists by the time liveReceiver can fire.
        callAdapter(matchList);
        //broadcast manager
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(mMessageReceiver,
                        new IntentFilter("match change data"));
        // liveReceiver patches single rows; mMessageReceiver replaces the whole list.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(liveReceiver,
                        new IntentFilter("live data"));
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(adssettingReceiver,
                        new IntentFilter("ads setting data"));
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(adsReceiver,
                        new IntentFilter("ads data"));
    }
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The local list is only a source here; callAdapter then points the field matchList at
            // the new live rows.
            List<Match> matchList = (List<Match>) intent.getSerializableExtra("data");
            callAdapter(matchList);
        }
    };
    /**
     * Merges a partial update. Each incoming match whose _id equals an existing row's id replaces
     * that row with a new Match copied from the update. Example: rows [A, B] and an update [B2]
     * with B's id give i=1, j=0, so row 1 becomes a copy of B2 and only position 1 is notified.
     * Incoming matches with no matching row are ignored, so a newly live match appears only after
     * a full "match change data" broadcast.
     */
    private BroadcastReceiver liveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try{
                List<Match> matchListlive = (List<Match>) intent.getSerializableExtra("data");
                // Every row is checked against every update, n×m comparisons. If two updates share
                // an id, both are applied in list order and the later one stays.
                for (int i = 0; i< matchList.size(); i++){
                    for (int j = 0; j<matchListlive.size(); j++){
                        if(matchList.get(i).get_id().equals(matchListlive.get(j).get_id())){
                            // A fresh object replaces the row instead of mutating it, so the row
                            // changes all at once when set() runs.
                            Match match = new Match();
                            match.set_id(matchListlive.get(j).get_id());
                            match.setSeriesName(matchListlive.get(j).getSeriesName());
                            match.setMatchNumber(matchListlive.get(j).getMatchNumber());
                            match.setTeam1(matchListlive.get(j).getTeam1());
                            match.setTeam2(matchListlive.get(j).getTeam2());
                            match.setMatchStatus(matchListlive.get(j).getMatchStatus());
                            match.setGround(matchListlive.get(j).getGround());
                            match.setDateTime(matchListlive.get(j).getDateTime());
                            match.setMatchInning(matchListlive.get(j).getMatchInning());
                            match.setPlayer1Name(matchListlive.get(j).getPlayer1Name());
                            match.setIsPlayer1OnStrike(matchListlive.get(j).getIsPlayer1OnStrike());
                            match.setPlayer1Run(matchListlive.get(j).getPlayer1Run());
                            match.setPlayer1Ball(matchListlive.get(j).getPlayer1Ball());
                            match.setPlayer2Name(matchListlive.get(j).getPlayer2Name());
                            match.setIsPlayer2OnStrike(matchListlive.get(j).getIsPlayer2OnStrike());
                            match.setPlayer2Run(matchListlive.get(j).getPlayer2Run());
                            match.setPlayer2Ball(matchListlive.get(j).getPlayer2Ball());
                            match.setBowlerName(matchListlive.get(j).getBowlerName());
                            match.setBowlerRun(matchListlive.get(j).getBowlerRun());
                            match.setBowlerBall(matchListlive.get(j).getBowlerBall());
                            match.setTarget(matchListlive.get(j).getTarget());
                            match.setTotalOver(matchListlive.get(j).getTotalOver());
                            match.setCurrentOver(matchListlive.get(j).getCurrentOver());
                            match.setTeamRunNeeded(matchListlive.get(j).getTeamRunNeeded());
                            match.setTeamWicket(matchListlive.get(j).getTeamWicket());
                            match.setTeamRun(matchListlive.get(j).getTeamRun());
                            match.setTeamRequiredRunRate(matchListlive.get(j).getTeamRequiredRunRate());
                            match.setBallRemaining(matchListlive.get(j).getBallRemaining());
                            match.setSessionN(matchListlive.get(j).getSessionN());
                            match.setSessionBall(matchListlive.get(j).getSessionBall());
                            match.setSessionOver(matchListlive.get(j).getSessionOver());
                            match.setSessionRun(matchListlive.get(j).getSessionRun());
                            match.setSessionY(matchListlive.get(j).getSessionY());
                            match.setSessionWeather(matchListlive.get(j).getSessionWeather());
                            match.setTeam1UpRate(matchListlive.get(j).getTeam1UpRate());
                            match.setTeam1DownRate(matchListlive.get(j).getTeam1DownRate());
                            match.setTeam2UpRate(matchListlive.get(j).getTeam2UpRate());
                            match.setTeam2DownRate(matchListlive.get(j).getTeam2DownRate());
                            match.setFavouriteTeam(matchListlive.get(j).getFavouriteTeam());
                            match.setCurrentBallStatus(matchListlive.get(j).getCurrentBallStatus());
                            match.setOnHold(matchListlive.get(j).getOnHold());
                            match.setHoldMsg(matchListlive.get(j).getHoldMsg());
                            // keep the previous info and final comment when the update leaves them empty
                            if (!matchListlive.get(j).getInfo().isEmpty()){
                                match.setInfo(matchListlive.get(j).getInfo());
                            }else {
                                match.setInfo(matchList.get(i).getInfo());
                            }
                            if (!matchListlive.get(j).getFinalComment().isEmpty()){
                                match.setFinalComment(matchListlive.get(j).getFinalComment());
                            }else {
                                match.setFinalComment(matchList.get(i).getFinalComment());
                            }
                            // matchList is livematchlist, the list passed to LiveMatchAdapter, so
                            // set() changes row i of that list before the notify.
                            matchList.set(i,match);
                            // Passing a payload marks a partial change, and the animator above
                            // rebinds the same holder. When callAdapter found no live rows,
                            // matchList is empty, the outer loop never runs, and adapter is not
                            // touched.
                            adapter.notifyItemChanged(i, matchList);
                        }
                    }
                }
            }catch (Exception e){
                // Any exception ends the merge: the remaining updates in this broadcast are
                // skipped, and rows already replaced stay replaced.
                e.printStackTrace();
            }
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
    public void callAdapter(List<Match> getmatchlist){
        livematchlist.clear();
        for (int i = 0; i < getmatchlist.size() ; i++) {
            // The status test ignores case, so "Live" and "LIVE" both count; every other status is
            // left out.
            if (getmatchlist.get(i).getMatchStatus().equalsIgnoreCase("live")){
                livematchlist.add(getmatchlist.get(i));
            }
        }
        // From here on, liveReceiver indexes the same list the adapter shows, so its positions
        // line up with the rows on screen.
        matchList = livematchlist;
        if(livematchlist.size() == 0){
            tvnodata.setVisibility(View.VISIBLE);
            tvnodata.setText("No Live Match data !!");
            // Removing the adapter clears rows from an earlier list. The adapter field keeps its
            // old object, but matchList is now empty, so liveReceiver never reaches it.
            rvlivelist.setAdapter(null);
        }else {
            tvnodata.setVisibility(View.GONE);
            // A new adapter on each full update rebinds every row; later live patches go to this
            // instance.
            adapter = new LiveMatchAdapter(LiveMatchActivity.this, livematchlist);
            rvlivelist.setAdapter(adapter);
        }
    }
    @Override
    public void onPause() {
        if (mAdView != null) mAdView.pause();
        super.onPause();
    }
    @Override
    public void onResume() {
        // Unlike ComingMatchActivity, the ad is resumed before the activity's own resume; pause
        // also acts on the ad first.
        if (mAdView != null) mAdView.resume();
        super.onResume();
    }
    @Override
    public void onDestroy() {
        // Destroys the ad view and removes all four receivers registered in onCreate, so no
        // broadcast reaches this screen after it is destroyed.
        if (mAdView != null) mAdView.destroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(liveReceiver);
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
                mInterstitialAd = new InterstitialAd(LiveMatchActivity.this);
                mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                mInterstitialAd.loadAd(adRequest);
                // The listener shows the ad as soon as it loads, so it appears over the live list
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
        mPager.setAdapter(new SlidingImage_Adapter(LiveMatchActivity.this,bannerlist));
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
                // nextInt(size) returns 0 to size-1: with two ads the index is 0 or 1, each
                // equally likely.
                int index = randomGenerator.nextInt(fullpagelist.size());
                Ads item = fullpagelist.get(index);
                Intent itads = new Intent(LiveMatchActivity.this,FullpageAds.class);
                // FullpageAds reads this back under the same "data" key with getSerializableExtra.
                itads.putExtra("data",item);
                startActivity(itads);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
