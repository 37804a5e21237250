// Stand-in for Firebase Cloud Messaging's RemoteMessage, with the members its callers use under
// the names they use: g() is the data map, p() the notification, whose field a is its body.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    /**
     * A message with this data map and, unless body is null, a notification with this body.
     */
    public RemoteMessage(Map<String, String> data, String body) {
        this.data = data;
        this.notification = body == null ? null : new Notification(body);
    }

    public Map<String, String> g() {
        return data;
    }

    public Notification p() {
        return notification;
    }

    public static class Notification {
        public final String a;

        Notification(String body) {
            this.a = body;
        }
    }
}
