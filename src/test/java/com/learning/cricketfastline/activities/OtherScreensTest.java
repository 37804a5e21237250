/*
 * Robolectric tests for the app's screens other than the live socket flow. Each test builds an
 * activity from string extras, lets the main looper run, then checks views, stored preferences,
 * toasts, dialogs and the intents the activity started. Small helpers build an activity from
 * key/value extras and idle the looper. They also read back the fragment in main_container, the
 * next started intent and the app's shared preferences. Network state is faked before a build or a
 * click, and time-based steps such as the splash delay are driven by idling the paused main looper
 * for exact durations.
 */
package com.learning.cricketfastline.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.learning.cricketfastline.R;
import com.learning.cricketfastline.adapters.RankingPagerAdapter;
import com.learning.cricketfastline.fragments.LiveLineFragment;
import com.learning.cricketfastline.fragments.PollFragment;
import com.learning.cricketfastline.fragments.ScoreCardFragment;
import com.learning.cricketfastline.fragments.TestExpandPlayingXiFragment;
import com.learning.cricketfastline.utility.CricketFastLineOne;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Splash, main tab screen, match, news, ranking and series screens driven through Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    /**
     * Returns the app singleton's own preferences object, so the tests seed and read exactly what
     * the activities store and look up.
     */
    private static SharedPreferences prefs() {
        return CricketFastLineOne.getInstance().sharedPreferences;
    }

    /**
     * Gives the active network capabilities with only this one transport. It is called before a
     * build or a click, so the app sees it when it checks connectivity. The tab test expects WIFI
     * alone to count as online and BLUETOOTH alone as offline.
     */
    private static void setTransport(int transport) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(transport);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // extras are read as key, value pairs: ("Match", "Final", "MatchT", "ODI") puts two string
        // extras. An odd count fails at extras[i + 1] with ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup takes the activity through create, start, resume and visible. The idle after it
        // runs whatever those steps posted to the main looper, so views are filled before the test
        // reads them.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment shown(FragmentActivity activity) {
        // Null when nothing is attached to main_container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private static Intent nextStarted() {
        // Each call removes the intent it returns from Robolectric's record, so consecutive calls
        // walk the started activities in order. It returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static int resId(View image) {
        // Returns the drawable resource the ImageView was given; any other view fails the cast
        // with ClassCastException.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void splashStoresFirstRunThemeAndOpensHomeAfterOneSecond() {
        // Taken before the activity is built, so the waits below are measured from creation. If
        // building took 5 ms of looper time, the first idle runs 994 ms and stops one millisecond
        // short of the one-second mark, where the test expects no start yet. The next 1 ms crosses
        // it.
        long created = SystemClock.uptimeMillis();
        SplashScreen splash = start(SplashScreen.class);
        // A first run leaves a theme count of "0" and the white theme in preferences.
        assertEquals("0", prefs().getString("theme_count", null));
        assertEquals("white", prefs().getString("theme", null));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 999 - SystemClock.uptimeMillis()));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(StaticMultiHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tabSwapsFragmentAndHighlightWhenOnlineAndToastsWhenOffline() {
        // Online first: a tab click should replace the fragment and move the highlight.
        setTransport(NetworkCapabilities.TRANSPORT_WIFI);
        StaticMultiHomeActivity home = start(StaticMultiHomeActivity.class);
        home.findViewById(R.id.lyNavigation_polls).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shown(home) instanceof PollFragment);
        // The polls tab is the second slot, so its icon and text switch to the selected look while
        // the first slot's go back to plain.
        assertEquals(R.drawable.stats_static_o, resId(home.imageTwo));
        assertEquals(R.drawable.match_static, resId(home.imageOne));
        assertEquals(home.getResources().getColor(R.color.colorAccent), home.textTwo.getCurrentTextColor());
        assertEquals(home.getResources().getColor(R.color.colorWhite), home.textOne.getCurrentTextColor());

        // With only Bluetooth, the click on more is refused: a no_internet toast appears and the
        // polls fragment stays.
        setTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH);
        home.findViewById(R.id.lyNavigation_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(home) instanceof PollFragment);
    }

    @Test
    public void themeButtonFlipsStoredThemeAndRecreates() {
        // commit writes synchronously, so the activity built next reads white.
        prefs().edit().putString("theme", "white").commit();
        ActivityController<StaticMultiHomeActivity> controller =
                Robolectric.buildActivity(StaticMultiHomeActivity.class).setup();
        StaticMultiHomeActivity first = controller.get();
        first.findViewById(R.id.mainColorTheme).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("black", prefs().getString("theme", null));
        // A theme change recreates the activity, and the controller then holds a new instance.
        // That is why the second click goes through controller.get() rather than first.
        assertNotSame(first, controller.get());

        // The second click flips black back to white, so the button toggles both ways.
        controller.get().findViewById(R.id.mainColorTheme).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("white", prefs().getString("theme", null));
    }

    @Test
    public void footerAdsFollowStoredUrls() {
        String url = "https://ads.example.com/footer";
        // The first footer URL is set and the second left empty, so the test expects the first
        // footer shown and the second gone.
        prefs().edit().putString("starMainfooterurl", url).putString("starMainfooterurl_1", "").commit();
        start(StaticMultiHomeActivity.class);

        // adFooter and adFooter2 are static fields of the activity, read here after start.
        assertEquals(View.VISIBLE, StaticMultiHomeActivity.adFooter.getVisibility());
        assertEquals(View.GONE, StaticMultiHomeActivity.adFooter2.getVisibility());
        // A click on the shown footer opens its stored URL with an ACTION_VIEW intent.
        StaticMultiHomeActivity.adFooter.performClick();
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    @Test
    public void matchScreenPicksFragmentByTypeAndFormat() {
        // The extras carry title, match state and format. The spaces around the title are expected
        // to be trimmed, and Live with T20 is expected to show LiveLineFragment under the tag
        // LivelineFragment.
        HomeActivity live = start(HomeActivity.class, "Match", " India v Australia ", "MatchType", "Live", "MatchT", "T20");
        assertEquals("India v Australia", ((TextView) live.findViewById(R.id.title)).getText().toString());
        assertTrue(live.getSupportFragmentManager().findFragmentByTag("LivelineFragment") instanceof LiveLineFragment);
        BottomNavigationView liveNav = live.findViewById(R.id.bottom_navigation);
        // Swapping in the score card and then choosing the home item must bring back the live-line
        // fragment. onNavigationItemSelected returns true when it handles the item.
        live.showFragment(new ScoreCardFragment(), "ScoreCardFragment");
        assertTrue(live.onNavigationItemSelected(liveNav.getMenu().findItem(R.id.navigation_home)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(live) instanceof LiveLineFragment);

        // A format of " test " is expected to match test cricket despite the spaces and lower
        // case. The screen opens on TestExpandPlayingXiFragment and its menu has no home item.
        HomeActivity test = start(HomeActivity.class, "Match", "Ashes", "MatchType", "Result", "MatchT", " test ");
        assertTrue(shown(test) instanceof TestExpandPlayingXiFragment);
        BottomNavigationView testNav = test.findViewById(R.id.bottom_navigation);
        assertNull(testNav.getMenu().findItem(R.id.navigation_home));

        // An upcoming ODI opens straight on the score card.
        HomeActivity odi = start(HomeActivity.class, "Match", "Final", "MatchType", "Upcoming", "MatchT", "ODI");
        assertTrue(shown(odi) instanceof ScoreCardFragment);
    }

    @Test
    public void matchMenuSharesThroughChooserAndShowsDisclaimer() {
        HomeActivity match = start(HomeActivity.class, "Match", "Final", "MatchType", "Live", "MatchT", "ODI");
        // Sharing goes through a chooser whose EXTRA_INTENT is the ACTION_SEND intent, and that
        // intent's text must carry the app's package id.
        shadowOf(match).clickMenuItem(R.id.action_share);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.learning.cricketfastline"));

        // The info item shows a support AlertDialog whose message is info_text. The idle lets the
        // dialog appear before it is read.
        shadowOf(match).clickMenuItem(R.id.action_info);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof android.support.v7.app.AlertDialog && dialog.isShowing());
        assertEquals(match.getString(R.string.info_text),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void newsDetailShowsTextsAndLoadsImageOnlyWhenGiven() {
        // With an image URL, the image view holds ic_launcher right after start, so the test
        // checks that resource rather than a downloaded picture. Without one, the view is left
        // with no drawable.
        NewsDetailView withImage = start(NewsDetailView.class,
                "newsTitle", "Rain stops play", "newsDesc", "No play before lunch", "newsImage", "https://img.example.com/n.png");
        assertEquals("Rain stops play", ((TextView) withImage.findViewById(R.id.newtitle)).getText().toString());
        assertEquals("No play before lunch", ((TextView) withImage.findViewById(R.id.newDetails)).getText().toString());
        assertEquals(R.mipmap.ic_launcher, resId(withImage.findViewById(R.id.imageNews)));

        NewsDetailView noImage = start(NewsDetailView.class, "newsTitle", "T", "newsDesc", "D");
        assertNull(((ImageView) noImage.findViewById(R.id.imageNews)).getDrawable());
    }

    @Test
    public void rankingBackFinishesAndSeriesShowsTitleAndToolbarBackFinishes() {
        RankingActivity ranking = start(RankingActivity.class);
        ViewPager pager = ranking.findViewById(R.id.pager);
        assertTrue(pager.getAdapter() instanceof RankingPagerAdapter);
        // The tab layout must show one tab per page of the ranking adapter.
        assertEquals(pager.getAdapter().getCount(), ((TabLayout) ranking.findViewById(R.id.tabLayout)).getTabCount());
        // The back button finishes the ranking screen.
        ranking.findViewById(R.id.backBtn).performClick();
        assertTrue(ranking.isFinishing());

        SeriesDetailActivity series = start(SeriesDetailActivity.class, "SeriesTitle", "IPL 2026");
        assertEquals("IPL 2026", ((TextView) series.findViewById(R.id.title)).getText().toString());
        Toolbar toolbar = series.findViewById(R.id.toolbar);
        assertFalse(series.isFinishing());
        // The navigation button is found by type among the toolbar's children, and clicking every
        // ImageButton child must finish the screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(series.isFinishing());
    }
}
