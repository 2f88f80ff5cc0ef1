/*
 * Follows a push from arrival to deletion. The receiver hands it to GcmIntentService, and the
 * service posts a notification whose tap intent carries the payload. SplashScreen or HomeActivity
 * then store the payload as unread, and the home banner, NotificationDetail, the Notifications
 * list and NotificationsDelete read and change that store through Util. Payloads come from push,
 * and started activities are popped from the start queue and built by hand with NavigationTest's
 * helpers. The asserted counts assume each test starts with no stored notifications, and stored
 * ids run from "1" in insertion order.
 */
package com.renbetia.kcentra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.renbetia.kcentra.activity.HomeActivity;
import com.renbetia.kcentra.activity.ISIFirstActivity;
import com.renbetia.kcentra.activity.NavigationActivity;
import com.renbetia.kcentra.activity.NotificationDetail;
import com.renbetia.kcentra.activity.SplashScreen;
import com.renbetia.kcentra.fragment.Notifications;
import com.renbetia.kcentra.fragment.NotificationsDelete;
import com.renbetia.kcentra.ui.LinearListView;
import com.renbetia.kcentra.util.FragmentEnum;
import com.renbetia.kcentra.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the JSON payload the service and Util parse: title, a fixed date, an HTML body of
     * "<p>Body of " plus the title, and sub, which may be empty; push("Event", "") gives a sub of
     * "". Values are pasted in without escaping, so they must not contain quotes.
     */
    static String push(String title, String sub) {
        return "{\"title\":\"" + title + "\",\"date\":\"12/01/2026\",\"body\":\"<p>Body of " + title
                + "</p>\",\"sub\":\"" + sub + "\"}";
    }

    /**
     * Pops the oldest queued start and checks its target; with nothing queued, intent is null and
     * the test fails there.
     */
    private Intent nextStarted(Class<?> expected) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The broadcast reaches the receiver through its RECEIVE action; idling lets it run and start
     * the service.
     */
    @Test
    public void receiverHandsThePushToTheServiceAsWakefulWork() {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("alert", "New event").putExtra("data", push("Event", ""));
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();

        // The service intent is the push intent retargeted, so the data extra survives, and
        // startWakefulService adds the wake-lock id extra that completeWakefulIntent later needs.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), service.getComponent().getClassName());
        assertEquals(push("Event", ""), service.getStringExtra("data"));
        assertTrue(service.hasExtra("androidx.contentpager.content.wakelockid"));
    }

    @Test
    public void servicePostsANotificationThatOpensTheAppWithTheData() {
        GcmIntentService service = Robolectric.buildService(GcmIntentService.class).create().get();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // An intent with no payload posts nothing.
        service.onHandleIntent(new Intent());
        assertEquals(0, shadowOf(manager).size());

        Intent push = new Intent().putExtra("alert", "New event").putExtra("data", push("Event", ""));
        service.onHandleIntent(push);
        // Posted under the fixed NOTIFICATION_ID with the alert extra as its text; the tap intent
        // opens SplashScreen with the payload in EXTRA_TEXT.
        Notification notification = shadowOf(manager).getNotification(GcmIntentService.NOTIFICATION_ID);
        assertEquals("New event", shadowOf(notification).getContentText().toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreen.class.getName(), tap.getComponent().getClassName());
        assertEquals(push("Event", ""), tap.getStringExtra(Intent.EXTRA_TEXT));

        // Once the app records a launch through its main screen, a repeat post under the same id
        // replaces the first, and its tap goes straight to HomeActivity.
        KcentraApp.setWasLaunchedThroughMainScreen(true);
        service.onHandleIntent(push);
        notification = shadowOf(manager).getNotification(GcmIntentService.NOTIFICATION_ID);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void splashAndHomeStoreTheTappedNotificationUnread() {
        Intent tap = new Intent(app, SplashScreen.class).putExtra(Intent.EXTRA_TEXT, push("From splash", ""));
        // SplashScreen stores the tapped payload and moves on after a delay; idling 3 s lets the
        // delay pass so ISIFirstActivity is started.
        Robolectric.buildActivity(SplashScreen.class, tap).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        nextStarted(ISIFirstActivity.class);
        assertEquals(1, Util.getCountOfUnreadNotifications());

        tap = new Intent(app, HomeActivity.class).putExtra(Intent.EXTRA_TEXT, push("From home", ""));
        // HomeActivity given the same extra stores it too, so the count reaches 2 and this newest
        // row becomes the latest unread.
        Robolectric.buildActivity(HomeActivity.class, tap).setup();
        assertEquals(2, Util.getCountOfUnreadNotifications());
        assertEquals("From home", Util.getLatestUnreadNotification().getTitle());
    }

    @Test
    public void homeBannerShowsTheNewestUnreadUntilItIsRead() {
        // Two unread rows; the second added is the newest, so the banner must show Meeting with
        // its sub and date.
        Util.addNotification(push("Older", ""));
        Util.addNotification(push("Meeting", "Room 4"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView banner = home.findViewById(R.id.textViewNotif);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner takes the place of the home image while anything is unread.
        assertEquals(View.GONE, home.findViewById(R.id.imgHomepageBanner).getVisibility());
        String shown = banner.getText().toString();
        assertTrue(shown, shown.contains("Meeting") && shown.contains("Room 4") && shown.contains("12/01/2026")
                && shown.contains("Learn more >"));
        // The notification tab's badge shows the unread count as text.
        assertEquals("2", text(home.findViewById(R.id.tabNotif), R.id.aditionalText));

        // Tapping the banner opens NotificationDetail for that notification, and showing it marks
        // it read, dropping the count to 1.
        banner.performClick();
        Intent intent = nextStarted(NotificationDetail.class);
        NotificationDetail detail = Robolectric.buildActivity(NotificationDetail.class, intent).setup().get();
        assertEquals("Meeting", text(detail.getWindow().getDecorView(), R.id.notifTitle));
        assertEquals("12/01/2026", text(detail.getWindow().getDecorView(), R.id.notifDate));
        // The body HTML reaches the WebView through loadDataWithBaseURL, whose data must hold the
        // payload's body.
        assertTrue(shadowOf((android.webkit.WebView) detail.findViewById(R.id.notifContent))
                .getLastLoadDataWithBaseURL().data.contains("Body of Meeting"));
        assertEquals(1, Util.getCountOfUnreadNotifications());

        // Back from a detail opened from the banner returns to HomeActivity, whose banner now
        // falls back to Older, the next unread.
        detail.onBack(null);
        Intent back = nextStarted(HomeActivity.class);
        home = Robolectric.buildActivity(HomeActivity.class, back).setup().get();
        assertTrue(((TextView) home.findViewById(R.id.textViewNotif)).getText().toString().contains("Older"));

        // Opening the detail by id alone also marks that row read; with none left unread, home
        // hides both banner and badge.
        Robolectric.buildActivity(NotificationDetail.class,
                new Intent().putExtra("notifDetailID", Util.getLatestUnreadNotification().getId())).setup();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.GONE, home.findViewById(R.id.textViewNotif).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tabNotif).findViewById(R.id.aditionalText).getVisibility());
    }

    @Test
    public void listShowsUnreadInBoldAndOpensTheDetail() {
        Util.addNotification(push("Read one", ""));
        Util.addNotification(push("Unread one", ""));
        // Marks id "1", the first added, as read before the list is shown.
        NotificationDetail read = Robolectric.buildActivity(NotificationDetail.class,
                new Intent().putExtra("notifDetailID", "1")).setup().get();

        // Back from a detail built with only an id leads to NavigationActivity on the NOTIFICATION
        // section rather than home.
        read.onBack(null);
        Intent toList = nextStarted(NavigationActivity.class);
        assertEquals(FragmentEnum.NOTIFICATION.toString(), toList.getStringExtra("dataArg2"));
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, toList).setup().get();
        Fragment list = NavigationTest.shown(nav);
        assertEquals(Notifications.class, list.getClass());
        assertTrue(list.getView().findViewById(R.id.tabNotif).findViewById(R.id.viewGrp).isSelected());
        LinearListView rows = list.getView().findViewById(R.id.listNotification);
        // Rows follow insertion order; row 0 is read, so its 8-character title "Read one" has no
        // StyleSpan, while row 1's 10-character "Unread one" is bold.
        assertEquals(2, rows.getChildCount());
        assertEquals(0, ((Spanned) ((TextView) rows.getChildAt(0).findViewById(R.id.li_label)).getText())
                .getSpans(0, 8, StyleSpan.class).length);
        StyleSpan[] bold = ((Spanned) ((TextView) rows.getChildAt(1).findViewById(R.id.li_label)).getText())
                .getSpans(0, 10, StyleSpan.class);
        assertEquals(Typeface.BOLD, bold[0].getStyle());

        // Clicking a row opens the detail with that row's id.
        rows.getChildAt(1).performClick();
        assertEquals("2", nextStarted(NotificationDetail.class).getStringExtra("notifDetailID"));
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void editDeletesCheckedNotificationsAfterConfirming() {
        Util.addNotification(push("First", ""));
        Util.addNotification(push("Second", ""));
        NavigationActivity nav = NavigationTest.open(FragmentEnum.NOTIFICATION.toString());
        ((TextView) NavigationTest.shown(nav).getView().findViewById(R.id.textViewRight)).performClick();
        // With entries present, Edit at textViewRight swaps the list for NotificationsDelete,
        // which keeps the notification tab selected and the bookmark tab not.
        Fragment delete = NavigationTest.shown(nav);
        assertEquals(NotificationsDelete.class, delete.getClass());
        assertTrue(delete.getView().findViewById(R.id.tabNotif).findViewById(R.id.viewGrp).isSelected());
        assertTrue(!delete.getView().findViewById(R.id.tabBmk).findViewById(R.id.viewGrp).isSelected());

        View deleteButton = delete.getView().findViewById(R.id.btnDeleteNotif);
        // Delete with nothing checked only warns.
        deleteButton.performClick();
        assertEquals("Please select an entry", dialogMessage());

        LinearListView rows = delete.getView().findViewById(R.id.listNotification);
        // Checking the first row, then confirming through the dialog's positive button, deletes it
        // and returns to the list, leaving Second.
        rows.getChildAt(0).findViewById(R.id.li_checkBoxSelect).performClick();
        deleteButton.performClick();
        assertEquals("Delete entry?", dialogMessage());
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Fragment back = NavigationTest.shown(nav);
        assertEquals(Notifications.class, back.getClass());
        LinearListView left = back.getView().findViewById(R.id.listNotification);
        assertEquals(1, left.getChildCount());
        assertEquals("Second", text(left.getChildAt(0), R.id.li_label));

        ((TextView) back.getView().findViewById(R.id.textViewRight)).performClick();
        ((TextView) NavigationTest.shown(nav).getView().findViewById(R.id.textViewRight)).performClick();
        // The two presses above entered and then left edit mode, ending on Notifications again.
        assertEquals(Notifications.class, NavigationTest.shown(nav).getClass());
    }

    @Test
    public void editWithoutNotificationsOnlyFlipsItsLabel() {
        NavigationActivity nav = NavigationTest.open(FragmentEnum.NOTIFICATION.toString());
        Fragment list = NavigationTest.shown(nav);
        TextView edit = list.getView().findViewById(R.id.textViewRight);
        // With no stored notifications, Edit only toggles its label between Edit and Done; the
        // same fragment stays and no activity starts.
        edit.performClick();
        assertEquals("Done", edit.getText().toString());
        edit.performClick();
        assertEquals("Edit", edit.getText().toString());
        assertEquals(list, NavigationTest.shown(nav));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
