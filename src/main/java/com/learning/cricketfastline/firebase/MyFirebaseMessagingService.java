/*
 * Receives Firebase Cloud Messaging messages and forwards their data payload inside the app. When
 * the data map is non-empty, it first checks whether a process named after this package is running
 * at foreground importance. If none is, it posts to the main thread a local broadcast with action
 * "Firebase LiveScore" carrying the map's "data" entry. A notification payload, checked
 * separately, is only logged.
 */
package com.learning.cricketfastline.firebase;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final int ZERO = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(" onMessageReceived ", "" + remoteMessage);
        // The work below runs only when the data map has at least one entry.
        if (remoteMessage.getData().size() > ZERO) {
            // Foreground test: look for a process whose name equals the package name with
            // IMPORTANCE_FOREGROUND. A null process list leaves isActivityFound false, so the data
            // is still broadcast.
            ActivityManager activityManager = (ActivityManager) MyFirebaseMessagingService.this.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            boolean isActivityFound = false;

            if (processes != null) {
                String packageName = MyFirebaseMessagingService.this.getPackageName();

                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && info.processName.equals(packageName)) {
                        isActivityFound = true;
                        break;
                    }
                }
            }

            // Data payload is only handled while the app is not in the foreground.
            if (!isActivityFound) {
                Map<String, String> map = remoteMessage.getData();
                Log.e(" data ", "" + map.toString());

                if (remoteMessage.getData() != null) {
                    // The broadcast is sent from a Runnable on the main looper, so the receiver
                    // runs on the main thread. The lambda-free Runnable captures the effectively
                    // final map.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // MainActivity applies the "data" value, a JSON array string.
                            Intent intent = new Intent("Firebase LiveScore");
                            // If the data map has no "data" key, the extra is null.
                            intent.putExtra("data", map.get("data"));
                            LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intent);
                        }
                    });
                }
            }

        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // This check runs whether or not the data branch ran, so a message with both payloads
            // is broadcast and logged.
            Log.e("MyFirebaseMessagingServ", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }


    /**
     * Reads the top activity of the first running task into a local that is never returned. Any
     * exception, such as an empty task list making get(0) fail, is caught and printed.
     */
    public final void checkTopActivity() {
        try {
            ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            // The first in the list of RunningTasks is always the foreground task.
            ActivityManager.RunningTaskInfo foregroundTaskInfo = am.getRunningTasks(1).get(0);
            ComponentName topActivity = foregroundTaskInfo.topActivity;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
