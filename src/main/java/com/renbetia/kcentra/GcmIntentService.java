/*
 * Handles incoming push-message intents on a worker thread. onHandleIntent keeps only messages of
 * type "gcm" with a non-empty extras bundle, reads their "alert" and "data" strings, and hands
 * them to sendNotification, which posts one system notification whose tap opens an app screen
 * carrying the data text. The wakeful hold is released after each intent, whether or not a
 * notification was shown. addNotification is separate: it parses a JSON payload into an unread row
 * of the notification table.
 */
package com.renbetia.kcentra;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.renbetia.kcentra.activity.HomeActivity;
import com.renbetia.kcentra.activity.SplashScreen;
import com.renbetia.kcentra.db.DBDataRow;
import com.renbetia.kcentra.db.DBTableLoader;
import com.renbetia.kcentra.db.schema.NotificationSchema;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class GcmIntentService extends IntentService {
    /**
     * A fixed id means each new push replaces the previous notification instead of adding another.
     */
    public static final int NOTIFICATION_ID = 1;
    private NotificationManager mNotificationManager;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        String messageType = GoogleCloudMessaging.getInstance(this).getMessageType(intent);

        // Any other message type, or a missing or empty bundle, is dropped without notifying.
        if (extras != null && !extras.isEmpty() && "gcm".equals(messageType)) {
            String alert = extras.getString("alert");
            String data = extras.getString("data");

            Log.i("KcentraApp", "GCM alert: " + alert);
            Log.i("KcentraApp", "GCM message: " + data);

            sendNotification(alert, data);
        }

        // Runs whether or not a notification was posted, so the wake lock held for this intent by
        // the starting receiver is released.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void sendNotification(String alert, String data) {
        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent internalIntent;

        // If the user entered through the main screen in this process, the tap goes straight to
        // HomeActivity; otherwise, including when no app instance exists, it starts at
        // SplashScreen.
        if (KcentraApp.wasLaunchedThroughMainScreen()) {
            internalIntent = new Intent(this, HomeActivity.class);
        } else {
            internalIntent = new Intent(this, SplashScreen.class);
        }

        internalIntent.putExtra(Intent.EXTRA_TEXT, data);

        // With request code 0 and FLAG_CANCEL_CURRENT, any earlier pending intent is cancelled, so
        // a tap delivers the newest data extra rather than a stale one.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, internalIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        // BigTextStyle lets the full alert show when expanded, and auto-cancel removes the
        // notification once tapped.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.appicon)
                        .setContentTitle("Kcentra")
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(alert))
                        .setContentText(alert)
                        .setAutoCancel(true);

        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    public void addNotification(String message) {
        JsonParser jsonparser = new JsonParser();
        // Expects a JSON array whose first element is an object with an "alert" value and a "data"
        // object holding title, date, body and sub; any other shape makes a cast or lookup throw.
        JsonArray payloadarray = (JsonArray) jsonparser.parse(message);

        JsonElement alert = ((JsonObject) payloadarray.get(0)).get("alert");
        JsonObject data = ((JsonObject) payloadarray.get(0)).get("data").getAsJsonObject();
        String menusection = alert.getAsString();

        String title = data.getAsJsonPrimitive("title").getAsString();
        String date = data.getAsJsonPrimitive("date").getAsString();
        String body = data.getAsJsonPrimitive("body").getAsString();
        String sub = data.getAsJsonPrimitive("sub").getAsString();

        DBDataRow newrow = new DBDataRow(new NotificationSchema());
        newrow.setFieldValue(NotificationSchema.Field.SUB.ordinal(), sub);
        newrow.setFieldValue(NotificationSchema.Field.TITLE.ordinal(), title);
        newrow.setFieldValue(NotificationSchema.Field.DATE.ordinal(), date);
        newrow.setFieldValue(NotificationSchema.Field.CONTENT.ordinal(), body);
        // New rows start unread, stored as the string "false".
        newrow.setFieldValue(NotificationSchema.Field.ISREAD.ordinal(), "false");

        DBTableLoader dbloader = new DBTableLoader(new NotificationSchema());
        dbloader.insertNewRow(newrow);
    }
}
