/*
 * Checks under Robolectric how the user moves between sections: home rows, drawer items, the help
 * button, tabs, page links and page scripts. Each check looks at the fragment left in
 * content_frame and the asset URL its WebView was given. Robolectric does not follow started
 * intents, so a test pops each one from the application's start queue and builds the target
 * NavigationActivity itself. Fragment commits only queue work, so the static helpers idle the main
 * looper before reading the content frame, and NotificationsTest reuses open and shown. The pages
 * under content in the assets are read too, so the link and script tests follow what the shipped
 * pages contain.
 */
package com.renbetia.kcentra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.renbetia.kcentra.activity.HomeActivity;
import com.renbetia.kcentra.activity.NavigationActivity;
import com.renbetia.kcentra.fragment.About;
import com.renbetia.kcentra.fragment.Admin;
import com.renbetia.kcentra.fragment.Bookmarks;
import com.renbetia.kcentra.fragment.DosageCalculator;
import com.renbetia.kcentra.fragment.DosingGuidelines;
import com.renbetia.kcentra.fragment.Help;
import com.renbetia.kcentra.fragment.Materials;
import com.renbetia.kcentra.fragment.Mix2Vial;
import com.renbetia.kcentra.fragment.Monitor;
import com.renbetia.kcentra.fragment.PrepHandling;
import com.renbetia.kcentra.fragment.Reimbursement;
import com.renbetia.kcentra.fragment.Support;
import com.renbetia.kcentra.ui.KcentraDrawerLayout;
import com.renbetia.kcentra.ui.LinearListView;
import com.renbetia.kcentra.ui.WebAppInterface;
import com.renbetia.kcentra.util.FragmentEnum;
import com.renbetia.kcentra.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * The application whose start queue getNextStartedActivity pops; each pop removes that intent,
     * so a later call sees only newer starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds and sets up a NavigationActivity with the section's FragmentEnum name in dataArg2,
     * the extra the app reads for its section; a null name leaves the extra out, as when only a
     * host activity is needed.
     */
    public static NavigationActivity open(String fragmentName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class);
        if (fragmentName != null) {
            intent.putExtra("dataArg2", fragmentName);
        }
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
        // Runs work posted during setup, such as the first fragment transaction, before the caller
        // inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return nav;
    }

    /**
     * Idles first because commit only queues a transaction; without it a fragment just swapped in
     * by a click or a script would not yet be found.
     */
    public static Fragment shown(NavigationActivity nav) {
        shadowOf(Looper.getMainLooper()).idle();
        return nav.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Assumes the shown fragment's layout has webViewContent; a section without it gives null
     * here.
     */
    public static WebView content(NavigationActivity nav) {
        return shown(nav).getView().findViewById(R.id.webViewContent);
    }

    /**
     * The URL from the WebView's last loadUrl as the shadow records it, including any #anchor.
     */
    public static String loaded(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /**
     * Reads a whole asset as UTF-8 text so tests can search the shipped pages for links and script
     * calls.
     */
    public static String asset(String name) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void homeRowsOpenTheirSectionPages() {
        Object[][] rows = {
            {DosingGuidelines.class, "Dosing-Guidelines", "Dosing Guidelines & Calculator"},
            {PrepHandling.class, "Preparation", "Preparation & Handling"},
            {Admin.class, "Administration", null},
            {Monitor.class, "Patient-Monitoring", null},
            {Support.class, "Live-Support", null},
            {Reimbursement.class, "Reimbursement", null},
            {About.class, "About", null},
        };
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LinearListView list = home.findViewById(R.id.listView);
        for (int i = 0; i < rows.length; i++) {
            // LinearListView rows carry their own click handlers, so clicking child i stands in
            // for tapping home row i.
            list.getChildAt(i).performClick();
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(NavigationActivity.class.getName(), intent.getComponent().getClassName());

            // The popped intent carries the section extra; building the activity from it shows
            // what the home row asked for.
            NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
            Fragment fragment = shown(nav);
            assertEquals(rows[i][0], fragment.getClass());
            assertEquals("file:///android_asset/content/" + rows[i][1] + ".html", loaded(content(nav)));
            if (rows[i][2] != null) {
                TextView header = fragment.getView().findViewById(R.id.textViewHeaderTitle);
                assertEquals(rows[i][2], header.getText().toString());
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawerOpensAndItsItemsShowSectionsOrHome() {
        // Starts on About so a section is already shown behind the drawer.
        NavigationActivity nav = open(FragmentEnum.ABOUT.toString());
        KcentraDrawerLayout drawer = nav.findViewById(R.id.drawer_layout);
        ListView items = nav.findViewById(R.id.whatYouWantInLeftDrawer);

        // onLeft is called directly with no view, as the drawer button would.
        nav.onLeft(null);
        View decor = nav.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // The drawer slides open over time: each pass advances the looper 16 ms and draws the
        // decor into the bitmap, for at most 40 passes (640 ms), and the loop ends as soon as the
        // left list reports open.
        for (int i = 0; i < 40 && !drawer.isDrawerOpen(items); i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            decor.draw(new Canvas(bitmap));
        }
        assertTrue(drawer.isDrawerOpen(items));
        // Drawer position 3 holds Administration, matching the section order in which positions 1
        // to 7 are clicked below.
        assertEquals("Administration", items.getAdapter().getItem(3));

        Class<?>[] sections = {DosingGuidelines.class, PrepHandling.class, Admin.class, Monitor.class,
                Support.class, Reimbursement.class, About.class};
        // Position i maps to sections[i - 1]; each click swaps the fragment inside this activity,
        // so the next start popped below is the home one.
        for (int i = 1; i <= 7; i++) {
            items.performItemClick(null, i, i);
            assertEquals(sections[i - 1], shown(nav).getClass());
        }

        // Position 8, past the sections, leaves for home by starting HomeActivity instead of
        // changing the fragment.
        items.performItemClick(null, 8, 8);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP asks the system to reuse a HomeActivity already in the task and
        // finish the activities above it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void helpButtonShowsHelpFromSectionsAndHome() {
        NavigationActivity nav = open(FragmentEnum.PREP.toString());
        // Inside NavigationActivity the help button replaces the current section with Help in
        // place.
        nav.onHelp(null);
        assertEquals(Help.class, shown(nav).getClass());

        // From home the same button starts a NavigationActivity instead, and that intent must lead
        // to Help.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onHelp(null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Help.class, shown(Robolectric.buildActivity(NavigationActivity.class, intent).setup().get()).getClass());
    }

    /**
     * Each tab is an included layout whose click handler sits on its viewGrp child, so the click
     * goes there rather than on the tab's root.
     */
    private static void clickTab(View root, int tabId) {
        root.findViewById(tabId).findViewById(R.id.viewGrp).performClick();
    }

    @Test
    public void tabsOpenTheirScreensFromHomeAndFromSections() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        clickTab(home.findViewById(R.id.tabNavView), R.id.tabMat);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The Materials tab passes MATERIALS through the same dataArg2 extra as the home rows.
        assertEquals(FragmentEnum.MATERIALS.toString(), intent.getStringExtra("dataArg2"));
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
        Fragment materials = shown(nav);
        assertEquals(Materials.class, materials.getClass());
        View matTab = materials.getView().findViewById(R.id.tabMat).findViewById(R.id.viewGrp);
        // The tab for the current screen is marked selected and made unclickable.
        assertTrue(matTab.isSelected());
        assertFalse(matTab.isClickable());

        // From a section fragment the Bookmarks tab swaps fragments in the same activity, and the
        // new fragment marks its own tab selected.
        clickTab(materials.getView(), R.id.tabBmk);
        Fragment bookmarks = shown(nav);
        assertEquals(Bookmarks.class, bookmarks.getClass());
        assertTrue(bookmarks.getView().findViewById(R.id.tabBmk).findViewById(R.id.viewGrp).isSelected());
    }

    @Test
    public void pageLinksOpenBrowserDialerOrMail() throws Exception {
        NavigationActivity nav = open(FragmentEnum.SUPPORT.toString());
        WebView webView = content(nav);
        String page = asset("content/Live-Support.html");
        // The first tel: and mailto: hrefs in the Live-Support page, and the first http link in
        // the Reimbursement page, drive the rest of the test; each find must succeed or the groups
        // below are unset.
        Matcher tel = Pattern.compile("href=\"(tel:[^\"]+)\"").matcher(page);
        Matcher mail = Pattern.compile("href=\"(mailto:[^\"]+)\"").matcher(page);
        assertTrue(tel.find());
        assertTrue(mail.find());
        Matcher http = Pattern.compile("href=\"(http[^\"]+)\"").matcher(asset("content/Reimbursement.html"));
        assertTrue(http.find());

        // An http link is handled by the app rather than the WebView: shouldOverrideUrlLoading
        // returns true and an ACTION_VIEW intent for the same URL is started.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, http.group(1)));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(http.group(1), view.getDataString());

        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // With no SIM the phone link shows a dialog saying calls are not possible and starts
        // nothing, which the null from the start queue confirms.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, tel.group(1));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("This device is not configured to make calls", message.getText().toString());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        // Once the SIM reports ready, the same tel: URI goes to ACTION_DIAL, which opens the
        // dialer without placing the call.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, tel.group(1));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(tel.group(1), dial.getDataString());

        // A mailto: link becomes an ACTION_SEND with the address in EXTRA_EMAIL as a one-element
        // array.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, mail.group(1));
        Intent send = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertArrayEquals(new String[] {"support@example.com"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void pageScriptsOpenTheCalculatorAndMix2Vial() throws Exception {
        // Confirms the real pages call Android.openSection with these names, so calling the
        // interface directly below mirrors what those scripts do.
        assertTrue(asset("content/Dosing-Guidelines.html").contains("Android.openSection('DOSAGECALC')"));
        assertTrue(asset("content/Preparation.html").contains("Android.openSection('MIX2VIAL')"));

        NavigationActivity nav = open(FragmentEnum.DOSAGE.toString());
        // No script engine runs here, so the object registered as Android is fetched from the
        // shadow and called by hand; on this thread runOnUiThread runs the transaction at once,
        // and shown then idles it through.
        WebAppInterface android = (WebAppInterface) shadowOf(content(nav)).getJavascriptInterface("Android");
        android.openSection(FragmentEnum.DOSAGECALC.toString());
        assertEquals(DosageCalculator.class, shown(nav).getClass());
        assertEquals("file:///android_asset/content/Dosage-Calculator.html", loaded(content(nav)));

        // Fetched again because the calculator replaced the dosage fragment, and the interface
        // registered on the new fragment's WebView is the one its page would call.
        android = (WebAppInterface) shadowOf(content(nav)).getJavascriptInterface("Android");
        android.openSection(FragmentEnum.MIX2VIAL.toString());
        assertEquals(Mix2Vial.class, shown(nav).getClass());
        assertEquals("file:///android_asset/content/Mix2Vial.html", loaded(content(nav)));
    }

    @Test
    public void bookmarkArgumentOpensThePageAtItsAnchor() {
        // Opened without a section only to host the fragment placed below.
        NavigationActivity nav = open(null);
        Fragment prep = Util.getFragment(FragmentEnum.PREP.toString());
        Bundle args = new Bundle();
        args.putString("bmk", "prep-storage");
        prep.setArguments(args);
        nav.getFragmentManager().beginTransaction().replace(R.id.content_frame, prep).commit();
        // content goes through shown, which idles so the replace transaction has run before the
        // URL is read.
        assertEquals("file:///android_asset/content/Preparation.html#prep-storage", loaded(content(nav)));
    }
}
