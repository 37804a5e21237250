/*
 * Drives MainActivity under Robolectric against the server that ScoreServerRule provides.
 * startMain sets up the phone identity and permission, loadedMain then waits for the progress
 * dialog to close and for a socket acknowledgement, and open replays a button's started intent
 * through a parcel. Tests that need no server data turn connectivity off before starting the
 * activity. Conditions are polled through ScoreServerRule.await, because replies and rebuilt lists
 * arrive on the socket's thread.
 */
package com.learning.cricketfastline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.google.firebase.messaging.RemoteMessage;
import com.learning.cricketfastline.Model.Match;
import com.learning.cricketfastline.firebase.MyFirebaseMessagingService;
import com.learning.cricketfastline.utility.CricketFastLineOne;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import io.socket.client.Ack;

/**
 * The home screen against the score server stand-in: loading, reloading, the rate button and back,
 * and the rules its data rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A JUnit rule, so every test gets the server set up before it and torn down after it.
     */
    @Rule
    public ScoreServerRule server = new ScoreServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Shared with MatchListsTest. The permission and slot 0's IMEI are set before setup, so the
     * identity is already there when the activity is created; the queue of started activities is
     * then cleared, so open sees only what a tap starts.
     */
    static MainActivity startMain(String imei) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setImei(0, imei);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        return activity;
    }

    /**
     * Starts the home screen and waits until the server's "get all data" reply is applied, then
     * until the replies to the live channel's requests are in too (they rebuild the lists on the
     * socket's thread): the server answers in order, so they are in when a later request's is.
     */
    static MainActivity loadedMain(String imei) throws Exception {
        MainActivity activity = startMain(imei);
        // Taken before waiting, because this is the dialog shown while the first load runs.
        final Dialog progress = ShadowDialog.getLatestDialog();
        ScoreServerRule.await(() -> !progress.isShowing());
        AtomicBoolean answered = new AtomicBoolean();
        // The ack runs on the socket's thread, hence the AtomicBoolean polled by the test thread.
        CricketFastLineOne.getInstance().getSocket().emit("get imei", "", (Ack) args -> answered.set(true));
        ScoreServerRule.await(answered::get);
        return activity;
    }

    /** Taps a home button; the started intent comes back through a parcel, as the system delivers it. */
    static Intent open(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // null means the tap started nothing, which the offline test relies on.
        if (started == null) {
            return null;
        }
        // The copy holds only what survives parceling, so the list extras are checked after the
        // same serialization a real start goes through.
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        // Rewinds to the start; otherwise createFromParcel would read from the end of the written
        // data.
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    private void setOnline(boolean online) {
        // Online is a connected mobile network; offline is no active network at all, which
        // NetworkUtil reports as not connected.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    @Test
    public void loadsEverySectionAndHandsTheListsToTheLiveScreen() throws Exception {
        MainActivity activity = loadedMain("222222222222222");
        assertFalse(activity.getSharedPreferences("IMEI", 0).getBoolean("googleads", true));
        SharedPreferences ads = activity.getSharedPreferences("ADS", 0);
        assertEquals("local", ads.getString("Bannerads", null));
        assertEquals("local", ads.getString("Fullpageads", null));

        // The counts come from the server's data: all 6 matches are handed to the live screen,
        // which picks the live ones itself, together with 2 banner and 2 full-page ads.
        Intent live = open(activity, R.id.iv_livematch);
        assertEquals(LiveMatchActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(6, ((List<?>) live.getSerializableExtra("data")).size());
        assertEquals(2, ((List<?>) live.getSerializableExtra("bannerads")).size());
        assertEquals(2, ((List<?>) live.getSerializableExtra("fullads")).size());

        // the first connectivity state the app is told of asks for no reload
        Dialog progress = ShadowDialog.getLatestDialog();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ScoreServerRule.await(() -> true);
        // The same progress dialog afterwards means no reload started, which matches
        // NetworkChangeReceiver only recording the first state it receives.
        assertSame(progress, ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineHomeLoadsNothingUntilTheConnectionComesBack() throws Exception {
        // Offline before start, so the activity only shows a toast and never opens a progress
        // dialog.
        setOnline(false);
        MainActivity activity = startMain("222222222222222");
        assertEquals("Please Check Internet Connectivity !!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // With nothing loaded, the recent button starts no activity.
        assertNull(open(activity, R.id.iv_recentmatch));

        // This offline broadcast only records not connected as the receiver's last state; the
        // online broadcast after it is the move that sends "get match data".
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ScoreServerRule.await(() -> true);
        setOnline(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A dialog that exists and is no longer showing means the reload has run to its end.
        ScoreServerRule.await(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(6, ((List<?>) open(activity, R.id.iv_recentmatch).getSerializableExtra("data")).size());
    }

    @Test
    public void closedHomeNoLongerReloads() {
        // Offline, so the activity loads nothing by itself; a dialog after the local broadcast
        // could only come from a receiver still registered after destroy.
        setOnline(false);
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("get match data"));
        // LocalBroadcastManager delivers on the main looper, so it is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateOpensTheStoreElseItsWebPageAndBackClosesTheSocket() throws Exception {
        MainActivity activity = loadedMain("1");
        // Robolectric lets any intent start by default, so the store's market URI goes through.
        assertEquals(Uri.parse("market://details?id=com.learning.cricketfastline"), open(activity, R.id.iv_rate).getData());

        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.learning.cricketfastline");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // From here an intent that nothing resolves fails to start, so the market intent fails,
        // the activity falls back to the web page, and the browser entry added above resolves it.
        shadowOf(app).checkActivities(true);
        assertEquals(web, open(activity, R.id.iv_rate).getData());

        assertTrue(CricketFastLineOne.getInstance().getSocket().connected());
        // Back is expected to disconnect the shared socket and finish the activity; the disconnect
        // is polled rather than checked at once.
        activity.onBackPressed();
        ScoreServerRule.await(() -> !CricketFastLineOne.getInstance().getSocket().connected());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dataPushReachingTheServiceInTheBackgroundIsAppliedByTheHomeScreen() throws Exception {
        MainActivity activity = loadedMain("1");
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        RemoteMessage push = new RemoteMessage(Collections.singletonMap("data", "[{\"_id\": \"live1\", \"teamRun\": \"200\"}]"), "India 200");
        service.onMessageReceived(push);
        ScoreServerRule.await(() -> true);
        // With Robolectric's default process list the push leaves the list alone, so live1 keeps
        // the server's 120.
        assertEquals("120", activity.matchlist.get(0).getTeamRun());

        // An empty process list makes the app count as being in the background, the case in which
        // the same push is expected to set live1 to 200.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.emptyList());
        service.onMessageReceived(push);
        ScoreServerRule.await(() -> "200".equals(activity.matchlist.get(0).getTeamRun()));
    }

    @Test
    public void imeiCheckTakesOnlyExactEntriesOfEveryListAndNeverAnEmptyIdentity() throws Exception {
        // Offline, so only the explicit ImeiCheck calls write googleads.
        setOnline(false);
        MainActivity activity = startMain("222");
        SharedPreferences imei = activity.getSharedPreferences("IMEI", 0);
        // An entry with a space after the comma must not match "222", while "111,222" in a later
        // array element must: every element is checked, and each comma-separated entry has to
        // match exactly.
        activity.ImeiCheck(new JSONArray("[{\"imeiNumber\": \"111, 222\"}]"));
        assertFalse(imei.contains("googleads"));
        activity.ImeiCheck(new JSONArray("[{\"imeiNumber\": \"999\"}, {\"imeiNumber\": \"111,222\"}]"));
        assertFalse(imei.getBoolean("googleads", true));

        // With the permission denied, the new activity has no identity to read, and the empty
        // first entry of ",111" must not count as a match. The preferences are app-wide, so the
        // first activity's handle sees any write.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity noIdentity = Robolectric.buildActivity(MainActivity.class).setup().get();
        noIdentity.ImeiCheck(new JSONArray("[{\"imeiNumber\": \",111\"}]"));
        assertFalse(imei.contains("googleads"));
    }

    @Test
    public void matchlistFillsMissingKeysAndLiveScoreUpdateReplacesOnlyKnownIds() throws Exception {
        setOnline(false);
        MainActivity activity = startMain("1");
        // Keys missing from a match object come back as empty strings, not null.
        activity.matchlist = activity.Matchlist(new JSONArray("[{\"_id\": \"a\", \"team1\": \"X\"}, {\"_id\": \"b\", \"teamRun\": \"10\"}]"));
        Match a = activity.matchlist.get(0);
        assertEquals("X", a.getTeam1());
        assertEquals("", a.getTeam2());
        assertEquals("", a.getOnHold());

        final Intent[] broadcast = new Intent[1];
        // Catches the "live data" local broadcast that the update is expected to send with the new
        // list.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast[0] = intent;
            }
        }, new IntentFilter("live data"));
        // b is known, so it is replaced; z is unknown, so it is dropped and the size stays 2; a is
        // not named, so it stays the very same object.
        activity.LiveScoreUpdate(new JSONArray("[{\"_id\": \"b\", \"teamRun\": \"99\"}, {\"_id\": \"z\"}]"));
        ScoreServerRule.await(() -> broadcast[0] != null);
        assertEquals(2, activity.matchlist.size());
        assertSame(a, activity.matchlist.get(0));
        assertEquals("99", activity.matchlist.get(1).getTeamRun());
        assertEquals(2, ((List<?>) broadcast[0].getSerializableExtra("data")).size());
    }
}
