/*
 * Compares each connectivity state with the previous one, so a reload is asked for only on a move
 * from not connected to connected, not on every broadcast.
 */
package com.learning.cricketfastline.InternetCheck;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Told of every connectivity change; when the connection comes back it sends the local broadcast
 * "get match data", on which MainActivity reloads its data.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Null until the first state arrives, which is only remembered.
     */
    private Integer lastStatus;

    @Override
    public void onReceive(Context context, Intent intent) {
        int status = NetworkUtil.getConnectivityStatus(context);
        // Example: states 0 then 2 send the broadcast, while 2 then 1, or a first state of 2, do
        // not.
        if (lastStatus != null && lastStatus == NetworkUtil.TYPE_NOT_CONNECTED && status != NetworkUtil.TYPE_NOT_CONNECTED) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("get match data"));
        }
        lastStatus = status;
    }
}
