/*
 * Stand-in for the push service's client (not served by any registry here): it hands back a
 * registration id made on this device and receives nothing. Pushes are delivered to the app by
 * sending com.google.android.c2dm.intent.RECEIVE to GcmBroadcastReceiver.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    private static GoogleCloudMessaging instance;

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    /**
     * Returns a new registration id for the given sender ids.
     */
    public String register(String... senderIds) throws IOException {
        return String.join("-", senderIds) + ":" + UUID.randomUUID();
    }

    /**
     * The kind of event a received intent carries: its "message_type" extra, or "gcm" for a plain
     * message, which carries none.
     */
    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : "gcm";
    }
}
