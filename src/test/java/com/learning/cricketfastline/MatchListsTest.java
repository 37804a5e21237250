/*
 * Each test loads the home screen, opens one list activity with the intent that a home button
 * started, and then pushes events through the server to see how the open list reacts. The helpers
 * read row texts from the list's RecyclerView by adapter position, report the no-data text only
 * while it is visible, and read the info dialog opened from a row's comment view. The loaded home
 * activity stays in a field, so a test can open further lists from the same data.
 */
package com.learning.cricketfastline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.learning.cricketfastline.Model.Ads;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The three match lists, their ads and the full-page ad, each opened from the loaded home screen
 * with the extras it gives.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchListsTest {
    @Rule
    public ScoreServerRule server = new ScoreServerRule();

    /**
     * Set by openList and reused by tests that open a second list from the same home screen.
     */
    private MainActivity home;

    private <T extends Activity> T openList(int button, Class<T> type) throws Exception {
        home = MainActivityTest.loadedMain("1");
        // Built from the parceled copy, so the list gets exactly the extras a real start would
        // carry.
        T list = Robolectric.buildActivity(type, MainActivityTest.open(home, button)).setup().get();
        ScoreServerRule.await(() -> true);
        return list;
    }

    private static String text(Activity list, int position, int id) {
        RecyclerView rows = list.findViewById(R.id.rv_recentlist);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so only
        // rows on screen can be read this way.
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static String noData(Activity list) {
        TextView noData = list.findViewById(R.id.tv_nodata);
        // null stands for hidden, which is how destroyed lists are checked for no longer reacting.
        return noData.getVisibility() == View.VISIBLE ? noData.getText().toString() : null;
    }

    private static String infoDialog(Activity list, int position) {
        RecyclerView rows = list.findViewById(R.id.rv_recentlist);
        // Tapping tv_comment is expected to open a dialog whose message is the match's info.
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_comment).performClick();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void liveListShowsLiveMatchesAndTellsWhenAChangeLeavesNone() throws Exception {
        LiveMatchActivity live = openList(R.id.iv_livematch, LiveMatchActivity.class);
        // 2 rows out of the 6 matches the home screen handed over: the live screen keeps only the
        // live ones.
        assertEquals(2, ((RecyclerView) live.findViewById(R.id.rv_recentlist)).getAdapter().getItemCount());
        assertEquals("India Vs Australia", text(live, 0, R.id.tv_teamname));
        assertEquals("India won the toss", infoDialog(live, 0));

        // A push holding only a recent match leaves no live match, so the list switches to its
        // no-data text.
        server.server.push("match data", "[{\"_id\": \"recent9\", \"matchStatus\": \"recent\"}]");
        ScoreServerRule.await(() -> "No Live Match data !!".equals(noData(live)));
    }

    @Test
    public void pushedLiveScoreUpdatesTheRowInPlaceKeepingInfoAndFinalComment() throws Exception {
        LiveMatchActivity live = openList(R.id.iv_livematch, LiveMatchActivity.class);
        // The empty info and finalComment in the push must not blank the row: the pushed run 150
        // is joined with the kept wickets, 3, and the info line and dialog keep their earlier
        // text.
        server.server.push("live score", "[{\"_id\": \"live1\", \"teamRun\": \"150\", \"info\": \"\", \"finalComment\": \"\"}]");
        ScoreServerRule.await(() -> "150/3".equals(text(live, 0, R.id.tv_teamrun)));
        assertEquals("Australia need a good start", text(live, 0, R.id.tv_info));
        assertEquals("India won the toss", infoDialog(live, 0));
    }

    @Test
    public void recentListShowsTheNewestFirst() throws Exception {
        // Row 0 is Sri Lanka and row 1 is South Africa: the newest recent match comes first.
        RecentMatctActivity recent = openList(R.id.iv_recentmatch, RecentMatctActivity.class);
        assertEquals("Sri Lanka", text(recent, 0, R.id.tv_recent_team1));
        assertEquals("Sri Lanka won by 23 runs", text(recent, 0, R.id.tv_recent_comment));
        assertEquals("South Africa", text(recent, 1, R.id.tv_recent_team1));

        // A push holding only a live match leaves no recent match.
        server.server.push("match data", "[{\"_id\": \"live9\", \"matchStatus\": \"live\"}]");
        ScoreServerRule.await(() -> "No Recent Match data !!".equals(noData(recent)));
    }

    @Test
    public void upcomingListShowsEachMatchWithItsDateAndTime() throws Exception {
        ComingMatchActivity coming = openList(R.id.iv_comingmatch, ComingMatchActivity.class);
        assertEquals("West Indies", text(coming, 0, R.id.tv_recent_team1));
        // ComingMatchAdapter puts the date and time where a recent row shows its final comment.
        assertEquals("2026-12-18 10:00", text(coming, 0, R.id.tv_recent_comment));

        // An empty match list leaves no upcoming match either.
        server.server.push("match data", "[]");
        ScoreServerRule.await(() -> "No Upcoming Match data !!".equals(noData(coming)));
    }

    @Test
    public void closedListsNoLongerFollowTheBroadcasts() throws Exception {
        home = MainActivityTest.loadedMain("1");
        List<Activity> closed = new ArrayList<>();
        // Each list is started and fully destroyed. One upcoming list is then kept open to show
        // when the push has been delivered, and after that the destroyed lists must still have
        // their no-data text hidden.
        for (int button : new int[]{R.id.iv_livematch, R.id.iv_recentmatch, R.id.iv_comingmatch}) {
            Intent intent = MainActivityTest.open(home, button);
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            closed.add(Robolectric.buildActivity(type, intent).setup().pause().stop().destroy().get());
        }
        ComingMatchActivity open = Robolectric.buildActivity(ComingMatchActivity.class, MainActivityTest.open(home, R.id.iv_comingmatch)).setup().get();
        server.server.push("match data", "[]");
        ScoreServerRule.await(() -> noData(open) != null);
        for (Activity list : closed) {
            assertNull(noData(list));
        }
    }

    @Test
    public void localAdsSlideTheBannersAndOpenARandomFullPageAd() throws Exception {
        RecentMatctActivity recent = openList(R.id.iv_recentmatch, RecentMatctActivity.class);
        // With local full-page ads, opening the list at once starts FullpageAds with one of the
        // full ads, so it is the next started intent.
        Intent fullPage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FullpageAds.class.getName(), fullPage.getComponent().getClassName());
        assertEquals("full", ((Ads) fullPage.getSerializableExtra("data")).getIsFullOrBanner());

        ViewPager pager = recent.findViewById(R.id.pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        // Local banners mean the slider shows and the ad network's view stays hidden.
        assertEquals(View.GONE, recent.findViewById(R.id.adView).getVisibility());
        assertEquals(2, pager.getAdapter().getCount());
        // Each 10 s idle covers one auto-scroll turn: with 2 pages the pager goes 0 to 1, then
        // wraps with (1 + 1) % 2 = 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, pager.getCurrentItem());
        // Child 0 is expected to be the first banner's page, and its tap opens that banner's URL.
        pager.getChildAt(0).performClick();
        assertEquals("https://example.com/banner1", shadowOf(recent).getNextStartedActivity().getDataString());

        server.server.push("ads data", "[{\"image\": \"i\", \"isFullOrBanner\": \"banner\", \"URL\": \"u\"}]");
        // A push with one banner replaces the slider's two.
        ScoreServerRule.await(() -> pager.getAdapter().getCount() == 1);
    }

    @Test
    public void googleAdsShowTheNetworkBannerUnlessTheImeiTurnsThemOff() throws Exception {
        LiveMatchActivity live = openList(R.id.iv_livematch, LiveMatchActivity.class);
        View pager = live.findViewById(R.id.pager);
        View adView = live.findViewById(R.id.adView);
        // two settings: the first one counts
        server.server.push("ads setting data", "[{\"bannerType\": \"google\", \"fullscreenType\": \"google\"}, {\"bannerType\": \"local\", \"fullscreenType\": \"local\"}]");
        // The first setting says google, so the network banner shows and the slider hides.
        ScoreServerRule.await(() -> adView.getVisibility() == View.VISIBLE && pager.getVisibility() == View.GONE);

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // With full-screen ads set to google, opening another list starts no local full-page ad.
        Robolectric.buildActivity(ComingMatchActivity.class, MainActivityTest.open(home, R.id.iv_comingmatch)).setup();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // commit writes synchronously, so the flag is in place before the next push is handled.
        live.getSharedPreferences("IMEI", 0).edit().putBoolean("googleads", false).commit();
        server.server.push("ads setting data", "[{\"bannerType\": \"local\", \"fullscreenType\": \"local\"}]");
        ScoreServerRule.await(() -> pager.getVisibility() == View.VISIBLE);
        // With googleads off, a google setting is still stored under "Bannerads", but the slider
        // must stay shown and the network view hidden.
        server.server.push("ads setting data", "[{\"bannerType\": \"google\", \"fullscreenType\": \"google\"}]");
        ScoreServerRule.await(() -> "google".equals(live.getSharedPreferences("ADS", 0).getString("Bannerads", null)));
        ScoreServerRule.await(() -> true);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, adView.getVisibility());
    }

    @Test
    public void fullPageAdOpensItsUrlOnATapAndCloses() {
        // Built directly rather than from the home screen, so only the ad's image and URL are set.
        Ads ads = new Ads();
        ads.setImage("http://localhost:8000/full.png");
        ads.setURL("https://example.com/full");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullpageAds.class).putExtra("data", ads);
        FullpageAds page = Robolectric.buildActivity(FullpageAds.class, intent).setup().get();
        // A tap is expected to load the URL in a WebView that becomes the content view's first
        // child.
        page.findViewById(R.id.iv_fullads).performClick();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/full", shadowOf(web).getLastLoadedUrl());

        // A fresh instance, so the close button is found in the layout as first shown.
        FullpageAds closing = Robolectric.buildActivity(FullpageAds.class, intent).setup().get();
        closing.findViewById(R.id.iv_closeads).performClick();
        assertTrue(closing.isFinishing());
    }
}
