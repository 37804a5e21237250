/*
 * Application class that stores itself in a static field when it is created. It then opens the
 * private preference file, initialises the image loader with its defaults, and registers a
 * receiver for connectivity changes. It also builds a single socket.io Socket on first request and
 * shares it through the synchronized getSocket.
 */
package com.learning.cricketfastline.utility;

import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.support.multidex.MultiDexApplication;

import com.learning.cricketfastline.InternetCheck.NetworkChangeReceiver;
import com.learning.cricketfastline.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;

public class CricketFastLineOne extends MultiDexApplication {
    /**
     * Null until onCreate runs, so getInstance returns null before then.
     */
    public static CricketFastLineOne instance;
    public SharedPreferences sharedPreferences;
    private Socket socket;

    public static synchronized CricketFastLineOne getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sharedPreferences = getApplicationContext().getSharedPreferences("com.smartCricket.pref", MODE_PRIVATE);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // The receiver is registered on the application context and stays registered for the life
        // of the process.
        registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * The app's one socket to the score server at R.string.socket_url, made on first use.
     */
    public synchronized Socket getSocket() {
        if (socket == null) {
            try {
                // This only builds the socket; no connect call is made here.
                socket = IO.socket(getString(R.string.socket_url));
            } catch (URISyntaxException e) {
                // A malformed URL resource becomes an unchecked error. The socket field stays
                // null, so the next call tries again.
                throw new IllegalStateException(e);
            }
        }
        return socket;
    }
}
