// Stand-in for Firebase Cloud Messaging's RemoteMessage, with the members its callers use: the
// data map and the notification with its body.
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

    /**
     * Returns the map as given, null included, whereas Firebase's own getData never returns null.
     */
    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
