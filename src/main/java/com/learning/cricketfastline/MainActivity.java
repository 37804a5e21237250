/*
 * Loads match lists, ad lists and ad settings over an app-wide Socket.IO socket, holds them in
 * fields, and hands them to three match screens as Intent extras. onCreate clears two preference
 * files and reads the SIM identity. When the device is online it then calls GetMatchDataCall,
 * whose connect listener emits "get all data" and parses the acknowledged bundle. The bundle's
 * "disconnect" value either closes the socket or lets NewServerCall subscribe to pushed ad,
 * setting, match and live-score events. Live-score arrays from the socket or from the "Firebase
 * LiveScore" local broadcast pass through LiveScoreUpdate, which patches matchlist by _id and
 * rebroadcasts them. onDestroy unregisters both receivers and strips this activity's socket
 * listeners.
 */
package com.learning.cricketfastline;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.learning.cricketfastline.InternetCheck.NetworkUtil;
import com.learning.cricketfastline.Model.Ads;
import com.learning.cricketfastline.Model.Match;
import com.learning.cricketfastline.Utils.TelephonyInfo1;
import com.learning.cricketfastline.utility.CricketFastLineOne;

import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen that loads match, ad and ad-setting data over the shared socket from CricketFastLineOne,
 * keeps it current from socket events and pushes, and hands it to the match screens.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set from CricketFastLineOne in GetMatchDataCall and null until then, which is why
     * onBackPressed and onDestroy test it for null before use.
     */
    private Socket socket;

    /**
     * Editor for the "IMEI" preferences. onCreate empties that file, and ImeiCheck writes
     * googleads=false into it when the SIM identity is listed by the server.
     */
    SharedPreferences.Editor editor;
    /**
     * Editor for the "ADS" preferences. onCreate empties that file, and AdsSetting refills it with
     * the Bannerads and Fullpageads keys.
     */
    SharedPreferences.Editor adseditor;

    /**
     * Replaced by a newly parsed list on each full match load and patched element by element by
     * LiveScoreUpdate. Its current contents are what the match screens receive on click.
     */
    List<Match> matchlist = new ArrayList<>();

    private ImageView ivlivematch;
    private ImageView ivrecentmatch;
    private ImageView ivcomingmatch;
    private ImageView ivrate;

    /**
     * Requested in onCreate with request code 1, just before the SIM identity is read.
     */
    private static String[] PERMISSIONS_PHONE_STATE = {
            android.Manifest.permission.READ_PHONE_STATE
    };
    /**
     * An empty string stands for an unknown identity, and ImeiCheck makes no comparison while it
     * is empty.
     */
    private String imsiSIM1 = "";
    /**
     * Holds the server's "disconnect" value from the latest "get all data" reply. NewServerCall
     * goes on only when this is "false", in any letter case.
     */
    private String checksocket="";
    /**
     * Both ad lists are rebuilt from three sources: the initial bundle, the "get all active ads"
     * reply and pushed "ads data". Each source clears both lists first, so whichever arrives last
     * wins.
     */
    List<Ads> banneradsList = new ArrayList<>();
    List<Ads> fulladsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        SharedPreferences sharedPreferences = this.getSharedPreferences("IMEI", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        SharedPreferences sharedPreferencesads = this.getSharedPreferences("ADS", Context.MODE_PRIVATE);
        adseditor = sharedPreferencesads.edit();

        // Clearing both files on every launch means googleads and the ad-type keys hold only
        // values written during this run of the activity.
        if (editor != null) {
            editor.clear();
            editor.commit();
        }
        if (adseditor != null) {
            adseditor.clear();
            adseditor.commit();
        }

        try {
            // The permission request does not wait for the user. On a first launch the read below
            // can fail, and the empty catch then leaves imsiSIM1 as an empty string.
            ActivityCompat.requestPermissions(this, PERMISSIONS_PHONE_STATE, 1);
            TelephonyInfo1 telephonyInfo = TelephonyInfo1.getInstance(this);
            imsiSIM1 = telephonyInfo.getImsiSIM1();
            // A null identity becomes "" so that the equals and equalsIgnoreCase calls in
            // ImeiCheck always have a string to work on.
            if (imsiSIM1 == null) {
                imsiSIM1 = "";
            }
        } catch (Exception e) {
        }


        // Subscribes this install to the "LiveScore" messaging topic each time onCreate runs.
        FirebaseMessaging.getInstance().subscribeToTopic("LiveScore");


        // When offline, nothing is fetched, and only a
        // "get match data" broadcast triggers a later load.
        if (NetworkUtil.getConnectivityStatus(this) != NetworkUtil.TYPE_NOT_CONNECTED) {
            GetMatchDataCall();
        } else {
            Toast.makeText(this, "Please Check Internet Connectivity !!", Toast.LENGTH_SHORT).show();
        }

        // The views are bound after the data request has started. A click that comes before the
        // reply passes the still-empty lists to the next screen.
        ivlivematch = findViewById(R.id.iv_livematch);
        ivrecentmatch = findViewById(R.id.iv_recentmatch);
        ivcomingmatch = findViewById(R.id.iv_comingmatch);
        ivrate = findViewById(R.id.iv_rate);


        // All four images share onClick, which picks its action by view id.
        ivlivematch.setOnClickListener(this);
        ivrecentmatch.setOnClickListener(this);
        ivcomingmatch.setOnClickListener(this);
        ivrate.setOnClickListener(this);

        // Both receivers are registered here and unregistered in onDestroy, so they last exactly
        // as long as the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(reconnectReceiver,
                new IntentFilter("get match data"));

        LocalBroadcastManager.getInstance(this).registerReceiver(firebasereceiver,
                new IntentFilter("Firebase LiveScore"));

    }

    /**
     * Parses the "data" string extra as a JSON array and applies it as a live-score update.
     * Malformed JSON ends in the JSONException catch, and nothing is merged or broadcast.
     */
    private BroadcastReceiver firebasereceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String livefirebase = intent.getStringExtra("data");
                JSONArray jsonArray = new JSONArray(livefirebase);
                LiveScoreUpdate(jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Any "get match data" local broadcast reruns the whole load, including a new progress dialog
     * and a new connect listener.
     */
    BroadcastReceiver reconnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            GetMatchDataCall();
        }
    };

    /**
     * Shows a progress dialog, attaches a connect listener to the app-wide socket and then
     * connects. The listener requests "get all data", and its acknowledgement fills the imei
     * check, both ad lists, the ad settings and matchlist before it chooses between disconnecting
     * and NewServerCall. The dialog is dismissed only inside that acknowledgement, so it stays up
     * if the reply never arrives or if the socket lookup throws into the outer catch.
     */
    public void GetMatchDataCall() {

        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Loading data ...");
        // Touches outside the dialog cannot close it, but the back key still can, because
        // setCancelable is left at its default.
        pd.setCanceledOnTouchOutside(false);
        pd.show();

        try {
            CricketFastLineOne app = CricketFastLineOne.getInstance();
            socket = app.getSocket();
            // Each call replaces the connect listener on the shared socket, which runs again on
            // every reconnect. A server "disconnect" of "true" or onDestroy removes it.
            socket.off(Socket.EVENT_CONNECT);
            socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    socket.emit("get all data", "", new Ack() {
                        @Override
                        public void call(final Object... args) {
                            // The reply is taken as a JSONArray whose element 0 holds every
                            // section by key.
                            JSONArray array = (JSONArray) args[0];
                            JSONObject obj = null;
                            try {
                                // Sections are read in a fixed order with getJSONArray, which
                                // throws when a key is absent. If "imeidata", "adssettingdata" or
                                // "matchdata" is missing, every later step, including the
                                // disconnect decision, is skipped and control jumps to the
                                // dismiss. Only the ads section has its own try, so a bad ads
                                // section alone does not stop the rest.
                                obj = array.getJSONObject(0);

                                JSONArray imeidata = obj.getJSONArray("imeidata");
                                if (imeidata != null) {
                                    ImeiCheck(imeidata);
                                }

                                try {
                                    JSONArray adsdata = obj.getJSONArray("adsdata");
                                    if (adsdata != null) {
                                        // Clearing first makes a bundle replace the ads from an
                                        // earlier connect rather than add to them.
                                        banneradsList.clear();
                                        fulladsList.clear();
                                        for (int j = 0; j < adsdata.length(); j++) {
                                            JSONObject object = (JSONObject) adsdata.get(j);
                                            Ads ads = new Ads();
                                            // Any value other than "banner", compared in any case,
                                            // counts as a full-page ad. For example, "Banner" goes
                                            // to banneradsList, while "full" or "popup" goes to
                                            // fulladsList.
                                            if (object.getString("isFullOrBanner").equalsIgnoreCase("banner")) {
                                                ads.setImage(object.getString("image"));
                                                ads.setIsFullOrBanner(object.getString("isFullOrBanner"));
                                                ads.setURL(object.getString("URL"));
                                                banneradsList.add(ads);
                                            } else {
                                                ads.setImage(object.getString("image"));
                                                ads.setIsFullOrBanner(object.getString("isFullOrBanner"));
                                                ads.setURL(object.getString("URL"));
                                                fulladsList.add(ads);
                                            }
                                        }
                                    }
                                } catch (JSONException j) {
                                    j.printStackTrace();
                                }


                                JSONArray adssettingdata = obj.getJSONArray("adssettingdata");
                                if (adssettingdata != null) {
                                    AdsSetting(adssettingdata);
                                }

                                JSONArray matchdata = obj.getJSONArray("matchdata");
                                if (matchdata != null) {
                                    // The freshly parsed list from Matchlist replaces the field,
                                    // so readers see the new matches and none of the old ones.
                                    matchlist.clear();
                                    matchlist = Matchlist(matchdata);
                                }

                                // the server decides whether the socket is kept open for live updates
                                checksocket = obj.getString("disconnect");
                                // Only "true", in any case, closes the socket and removes the
                                // connect listener, so later reconnects do not fetch again. Every
                                // other value goes to NewServerCall, which itself acts only on
                                // "false".
                                if(checksocket.equalsIgnoreCase("true")){
                                    socket.disconnect();
                                    socket.off(Socket.EVENT_CONNECT);
                                }else{
                                    NewServerCall();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Also reached after a JSONException, because the catch above falls
                            // through to this line.
                            pd.dismiss();
                        }
                    });
                }
            });
            // connect is called after the listener is attached, so the connect event that triggers
            // the fetch finds it in place.
            socket.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Sets up the live-update channel. It makes one acknowledged request each for imei, ads, ad
     * settings and matches, and registers listeners for the pushed "ads data", "ads setting data",
     * "match data" and "live score" events. Replies feed the same fields and helpers as the
     * initial bundle. Pushed events also send local broadcasts.
     */
    private void NewServerCall(){
        // Goes on only when checksocket is "false" in any letter case. "true", "null" or any other
        // value returns without subscribing.
        if(!checksocket.equalsIgnoreCase("false")){
            return;
        }
        if(checksocket.equals("null")){
            return;
        }
        // emit and on both return the socket's emitter, so the chained calls below all register on
        // the same socket. Each run replaces the listeners of the one before, and every listener
        // added here is removed in onDestroy.
        socket.off("ads data");
        socket.off("ads setting data");
        socket.off("match data");
        socket.off("live score");
        // Checks the server's imei list against the SIM again, so a list that now contains it can
        // still set googleads=false. Nothing here sets it back to true.
        socket.emit("get imei", "", new Ack() {
            @Override
            public void call(Object... args) {
                JSONArray data = (JSONArray) args[0];
                if (data != null) {
                    ImeiCheck(data);
                }
            }
        });
        // This one-off reply refills the ad lists without a broadcast, while the pushed "ads data"
        // below also broadcasts them. A JSONException partway through leaves the lists partly
        // filled.
        socket.emit("get all active ads", "", new Ack() {
            @Override
            public void call(Object... args) {
                JSONArray data = (JSONArray) args[0];
                if (data != null) {
                    try {
                        banneradsList.clear();
                        fulladsList.clear();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = (JSONObject) data.get(i);
                            Ads ads = new Ads();
                            if (object.getString("isFullOrBanner").equalsIgnoreCase("banner")) {
                                ads.setImage(object.getString("image"));
                                ads.setIsFullOrBanner(object.getString("isFullOrBanner"));
                                ads.setURL(object.getString("URL"));
                                banneradsList.add(ads);
                            } else {
                                ads.setImage(object.getString("image"));
                                ads.setIsFullOrBanner(object.getString("isFullOrBanner"));
                                ads.setURL(object.getString("URL"));
                                fulladsList.add(ads);
                            }
                        }

                    } catch (JSONException j) {
                        j.printStackTrace();
                    }
                }
            }
        });
        socket.on("ads data", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONArray data = (JSONArray) args[0];
                if (data != null) {
                    try {
                        banneradsList.clear();
                        fulladsList.clear();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = (JSONObject) data.get(i);
                            Ads ads = new Ads();
                            if (object.getString("isFullOrBanner").equalsIgnoreCase("banner")) {
                                ads.setImage(object.getString("image"));
                                ads.setIsFullOrBanner(object.getString("isFullOrBanner"));
                                ads.setURL(object.getString("URL"));
                                banneradsList.add(ads);
                            } else {
                                ads.setImage(object.getString("image"));
                                ads.setIsFullOrBanner(object.getString("isFullOrBanner"));
                                ads.setURL(object.getString("URL"));
                                fulladsList.add(ads);
                            }
                        }
                        // Sends both lists as Serializable extras named "banneradschange" and
                        // "fulladschange" on a local action that shares its name with the socket
                        // event.
                        Intent intent = new Intent("ads data");
                        intent.putExtra("banneradschange", (Serializable) banneradsList);
                        intent.putExtra("fulladschange", (Serializable) fulladsList);
                        LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);

                    } catch (JSONException j) {
                        j.printStackTrace();
                    }
                }
            }
        });

        // The acknowledged reply only stores the settings. A pushed "ads setting data" event
        // stores them and also sends a same-named local broadcast with no extras, so the values
        // themselves exist only in the "ADS" preferences.
        socket.emit("get all ads setting", "", new Ack() {
            @Override
            public void call(Object... args) {
                JSONArray data = (JSONArray) args[0];
                if (data != null) {
                    AdsSetting(data);
                }
            }
        }).on("ads setting data", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONArray data = (JSONArray) args[0];
                if (data != null) {
                    AdsSetting(data);

                    try {
                        Intent intent = new Intent("ads setting data");
                        LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });



        // The reply replaces matchlist without any broadcast. A pushed "match data" event also
        // replaces it and broadcasts the whole new list as "match change data".
        socket.emit("get match data", "", new Ack() {
            @Override
            public void call(Object... args) {
                JSONArray data = (JSONArray) args[0];
                if (data != null) {
                    matchlist.clear();
                    matchlist = Matchlist(data);
                }
            }
        }).on("match data", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONArray data = (JSONArray) args[0];
                if (data != null) {
                    matchlist.clear();
                    matchlist = Matchlist(data);

                    try {
                        Intent intent = new Intent("match change data");
                        intent.putExtra("data", (Serializable) matchlist);
                        LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).on("live score", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // Pushed live scores take the same path as the Firebase broadcast, through
                // LiveScoreUpdate.
                JSONArray data = (JSONArray) args[0];
                if (data != null) {
                    LiveScoreUpdate(data);
                }
            }
        });
    }

    /**
     * Merges a live-score array into matchlist by _id and broadcasts the parsed array as "live
     * data". Each stored match is compared with every incoming entry, and an equal _id replaces it
     * with a new Match copied field by field. For example, with stored ids [a, b, c] and incoming
     * [c], only index 2 changes. Incoming ids that are not already stored are not added, but they
     * still appear in the broadcast.
     */
    public void LiveScoreUpdate(JSONArray data) {
        List<Match> livematchlist = new ArrayList<>();
        // With null input nothing is merged, and an empty list is broadcast.
        if (data != null) {
            livematchlist = Matchlist(data);
            for (int i = 0; i < matchlist.size(); i++) {
                for (int j = 0; j < livematchlist.size(); j++) {
                    // The inner loop does not stop on a match, so if two incoming entries share an
                    // id, the later one is the one left at index i.
                    if (matchlist.get(i).get_id().equals(livematchlist.get(j).get_id())) {
                        Match match = new Match();
                        match.set_id(livematchlist.get(j).get_id());
                        match.setSeriesName(livematchlist.get(j).getSeriesName());
                        match.setMatchNumber(livematchlist.get(j).getMatchNumber());
                        match.setTeam1(livematchlist.get(j).getTeam1());
                        match.setTeam2(livematchlist.get(j).getTeam2());
                        match.setMatchStatus(livematchlist.get(j).getMatchStatus());
                        match.setGround(livematchlist.get(j).getGround());
                        match.setDateTime(livematchlist.get(j).getDateTime());
                        match.setMatchInning(livematchlist.get(j).getMatchInning());
                        match.setPlayer1Name(livematchlist.get(j).getPlayer1Name());
                        match.setIsPlayer1OnStrike(livematchlist.get(j).getIsPlayer1OnStrike());
                        match.setPlayer1Run(livematchlist.get(j).getPlayer1Run());
                        match.setPlayer1Ball(livematchlist.get(j).getPlayer1Ball());
                        match.setPlayer2Name(livematchlist.get(j).getPlayer2Name());
                        match.setIsPlayer2OnStrike(livematchlist.get(j).getIsPlayer2OnStrike());
                        match.setPlayer2Run(livematchlist.get(j).getPlayer2Run());
                        match.setPlayer2Ball(livematchlist.get(j).getPlayer2Ball());
                        match.setBowlerName(livematchlist.get(j).getBowlerName());
                        match.setBowlerRun(livematchlist.get(j).getBowlerRun());
                        match.setBowlerBall(livematchlist.get(j).getBowlerBall());
                        match.setTarget(livematchlist.get(j).getTarget());
                        match.setTotalOver(livematchlist.get(j).getTotalOver());
                        match.setCurrentOver(livematchlist.get(j).getCurrentOver());
                        match.setTeamRunNeeded(livematchlist.get(j).getTeamRunNeeded());
                        match.setTeamWicket(livematchlist.get(j).getTeamWicket());
                        match.setTeamRun(livematchlist.get(j).getTeamRun());
                        match.setTeamRequiredRunRate(livematchlist.get(j).getTeamRequiredRunRate());
                        match.setBallRemaining(livematchlist.get(j).getBallRemaining());
                        match.setSessionN(livematchlist.get(j).getSessionN());
                        match.setSessionBall(livematchlist.get(j).getSessionBall());
                        match.setSessionOver(livematchlist.get(j).getSessionOver());
                        match.setSessionRun(livematchlist.get(j).getSessionRun());
                        match.setSessionY(livematchlist.get(j).getSessionY());
                        match.setSessionWeather(livematchlist.get(j).getSessionWeather());
                        match.setTeam1UpRate(livematchlist.get(j).getTeam1UpRate());
                        match.setTeam1DownRate(livematchlist.get(j).getTeam1DownRate());
                        match.setTeam2UpRate(livematchlist.get(j).getTeam2UpRate());
                        match.setTeam2DownRate(livematchlist.get(j).getTeam2DownRate());
                        match.setFavouriteTeam(livematchlist.get(j).getFavouriteTeam());
                        match.setCurrentBallStatus(livematchlist.get(j).getCurrentBallStatus());
                        match.setOnHold(livematchlist.get(j).getOnHold());
                        match.setHoldMsg(livematchlist.get(j).getHoldMsg());
                        // set keeps the list's size and order and changes only the element at i.
                        matchlist.set(i, match);
                    }
                }
            }
        }
        try {
            // The broadcast carries the parsed incoming entries, not the merged matchlist.
            Intent intent = new Intent("live data");
            intent.putExtra("data", (Serializable) livematchlist);
            LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one Match per array element, reading every field through GetString so that missing
     * keys become empty strings instead of errors. A JSONException from get stops the loop and
     * returns the matches parsed up to that point. An empty array returns an empty list.
     */
    public List<Match> Matchlist(JSONArray getjsonarray) {
        List<Match> matchlistreturn = new ArrayList<>();
        try {
            for (int i = 0; i < getjsonarray.length(); i++) {
                JSONObject object = (JSONObject) getjsonarray.get(i);

                Match match = new Match();
                match.set_id(GetString(object, "_id"));
                match.setSeriesName(GetString(object, "seriesName"));
                match.setMatchNumber(GetString(object, "matchNumber"));
                match.setTeam1(GetString(object, "team1"));
                match.setTeam2(GetString(object, "team2"));
                match.setMatchStatus(GetString(object, "matchStatus"));
                match.setGround(GetString(object, "ground"));
                match.setDateTime(GetString(object, "dateTime"));
                match.setFinalComment(GetString(object, "finalComment"));
                match.setInfo(GetString(object, "info"));
                match.setMatchInning(GetString(object, "matchInning"));
                match.setPlayer1Name(GetString(object, "player1Name"));
                match.setIsPlayer1OnStrike(GetString(object, "isPlayer1OnStrike"));
                match.setPlayer1Run(GetString(object, "player1Run"));
                match.setPlayer1Ball(GetString(object, "player1Ball"));
                match.setPlayer2Name(GetString(object, "player2Name"));
                match.setIsPlayer2OnStrike(GetString(object, "isPlayer2OnStrike"));
                match.setPlayer2Run(GetString(object, "player2Run"));
                match.setPlayer2Ball(GetString(object, "player2Ball"));
                match.setBowlerName(GetString(object, "bowlerName"));
                match.setBowlerRun(GetString(object, "bowlerRun"));
                match.setBowlerBall(GetString(object, "bowlerBall"));
                match.setTarget(GetString(object, "target"));
                match.setTotalOver(GetString(object, "totalOver"));
                match.setCurrentOver(GetString(object, "currentOver"));
                match.setTeamRunNeeded(GetString(object, "teamRunNeeded"));
                match.setTeamWicket(GetString(object, "teamWicket"));
                match.setTeamRun(GetString(object, "teamRun"));
                match.setTeamRequiredRunRate(GetString(object, "teamRequiredRunRate"));
                match.setBallRemaining(GetString(object, "ballRemaining"));
                match.setSessionN(GetString(object, "sessionN"));
                match.setSessionBall(GetString(object, "sessionBall"));
                match.setSessionOver(GetString(object, "sessionOver"));
                match.setSessionRun(GetString(object, "sessionRun"));
                match.setSessionY(GetString(object, "sessionY"));
                match.setSessionWeather(GetString(object, "sessionWeather"));
                match.setTeam1UpRate(GetString(object, "team1UpRate"));
                match.setTeam1DownRate(GetString(object, "team1DownRate"));
                match.setTeam2UpRate(GetString(object, "team2UpRate"));
                match.setTeam2DownRate(GetString(object, "team2DownRate"));
                match.setFavouriteTeam(GetString(object, "favouriteTeam"));
                match.setCurrentBallStatus(GetString(object, "currentBallStatus"));
                match.setOnHold(GetString(object, "onHold"));
                match.setHoldMsg(GetString(object, "holdMsg"));
                matchlistreturn.add(match);
            }
        } catch (JSONException j) {
            j.printStackTrace();
        }
        return matchlistreturn;
    }

    /**
     * Returns "" when the key is absent. When it is present, getString turns numbers and booleans
     * into text, so {"target":150} gives "150".
     */
    private String GetString(JSONObject getobject, String getdata) {
        String returndata = "";
        try {
            if (getobject.has(getdata)) {
                returndata = getobject.getString(getdata);
            }
        } catch (JSONException j) {
            j.printStackTrace();
        }
        return returndata;
    }

    /**
     * Copies "bannerType" and "fullscreenType" from the array's first object into the "ADS"
     * preferences as Bannerads and Fullpageads, with a synchronous commit. An empty array writes
     * nothing. A missing key throws before commit, which leaves the previously stored values in
     * place.
     */
    private void AdsSetting(JSONArray jsonArray) {
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = (JSONObject) jsonArray.get(0);
                adseditor.putString("Bannerads", object.getString("bannerType"));
                adseditor.putString("Fullpageads", object.getString("fullscreenType"));
                adseditor.commit();
            }
        } catch (JSONException j) {
            j.printStackTrace();
        }
    }

    /**
     * Each match button checks connectivity at the moment of the click. The current matchlist and
     * both ad lists go out as Serializable extras named "data", "bannerads" and "fullads", and all
     * three match screens receive the same three extras.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_livematch:

                if (NetworkUtil.getConnectivityStatus(this) != NetworkUtil.TYPE_NOT_CONNECTED) {
                    Intent itlive = new Intent(MainActivity.this, LiveMatchActivity.class);
                    itlive.putExtra("data", (Serializable) matchlist);
                    itlive.putExtra("bannerads", (Serializable) banneradsList);
                    itlive.putExtra("fullads", (Serializable) fulladsList);
                    startActivity(itlive);
                } else {
                    Toast.makeText(this, "Please Check Internet Connectivity !!", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.iv_recentmatch:
                if (NetworkUtil.getConnectivityStatus(this) != NetworkUtil.TYPE_NOT_CONNECTED) {
                    Intent itrecent = new Intent(MainActivity.this, RecentMatctActivity.class);
                    itrecent.putExtra("data", (Serializable) matchlist);
                    itrecent.putExtra("bannerads", (Serializable) banneradsList);
                    itrecent.putExtra("fullads", (Serializable) fulladsList);
                    startActivity(itrecent);
                } else {
                    Toast.makeText(this, "Please Check Internet Connectivity !!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_comingmatch:
                if (NetworkUtil.getConnectivityStatus(this) != NetworkUtil.TYPE_NOT_CONNECTED) {
                    Intent itcoming = new Intent(MainActivity.this, ComingMatchActivity.class);
                    itcoming.putExtra("data", (Serializable) matchlist);
                    itcoming.putExtra("bannerads", (Serializable) banneradsList);
                    itcoming.putExtra("fullads", (Serializable) fulladsList);
                    startActivity(itcoming);
                } else {
                    Toast.makeText(this, "Please Check Internet Connectivity !!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_rate:
                if (NetworkUtil.getConnectivityStatus(this) != NetworkUtil.TYPE_NOT_CONNECTED) {
                    // The market scheme targets the store app. When no activity handles it, the
                    // ActivityNotFoundException catch opens the web listing instead.
                    Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the store page off the back stack, and NEW_DOCUMENT
                    // together with MULTIPLE_TASK opens it as a separate task.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
                    }
                } else {
                    Toast.makeText(this, "Please Check Internet Connectivity !!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * "imeiNumber" is a comma-separated list compared exactly against imsiSIM1, with case and
     * spaces kept. "111,222" matches "222", but "111, 222" does not, because the split leaves "
     * 222". A match writes googleads=false and returns. With no match the key stays absent.
     */
    public void ImeiCheck(JSONArray jdata) {
        try {
            for (int i = 0; i < jdata.length(); i++) {
                JSONObject object = (JSONObject) jdata.get(i);
                if (object != null) {
                    String[] items = object.getString("imeiNumber").split(",");
                    for (String item : items) {
                        // While the SIM identity is unknown, the loops still run but no item can
                        // match.
                        if (!imsiSIM1.equalsIgnoreCase("")) {
                            if (imsiSIM1.equals(item)) {
                                editor.putBoolean("googleads", false);
                                editor.commit();
                                return;
                            }
                        }
                    }
                }
            }
        } catch (JSONException j) {
            j.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Closing the shared socket here stops live updates for every user of the
        // CricketFastLineOne socket, not just this screen.
        super.onBackPressed();
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // The socket outlives this activity through CricketFastLineOne. Removing these listeners stops
        // later events from reaching this activity's lists and broadcasts.
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(reconnectReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(firebasereceiver);
        try {
            // socket is still null if GetMatchDataCall never ran, as after an offline start with
            // no later "get match data" broadcast.
            if (socket != null) {
                // disconnect comes before the off calls, and the listeners are removed even when
                // onBackPressed has already closed the socket.
                socket.disconnect();
                socket.off(Socket.EVENT_CONNECT);
                socket.off("ads data");
                socket.off("ads setting data");
                socket.off("match data");
                socket.off("live score");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
