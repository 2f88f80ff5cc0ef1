/*
 * Checks the safety-information pages and the Help tab. The ISI asset appears in the first-run ISI
 * screen, in ISIActivity and in the PI_ISI tab. In both activities the WebViewClient intercepts
 * links: one host's links open PIActivity inside the app, and another host's link goes out as an
 * ACTION_VIEW intent. Each Help row starts its own activity, and the share and terms screens are
 * then built from those very intents.
 */
package com.renbetia.kcentra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.renbetia.kcentra.NavigationTest;
import com.renbetia.kcentra.R;
import com.renbetia.kcentra.fragment.PI_ISI;
import com.renbetia.kcentra.ui.LinearListView;
import com.renbetia.kcentra.util.FragmentEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class HelpAndIsiTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * An empty queue leaves intent null, so this fails with a NullPointerException rather than
     * with an assertion message.
     */
    private Intent next(Class<?> expected) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void isiLinksToThePrescribingInformationOpenPIActivity() throws Exception {
        String isi = NavigationTest.asset("ISI.html");
        // Takes the first link to each host straight from the bundled page, so the test follows
        // whatever URLs the page really holds; group(1) is the URL without the surrounding quotes.
        Matcher pi = Pattern.compile("href=\"(http://www\\.product\\.example[^\"]*)\"").matcher(isi);
        Matcher other = Pattern.compile("href=\"(http://www\\.example\\.com[^\"]*)\"").matcher(isi);
        assertTrue(pi.find());
        assertTrue(other.find());

        WebView first = Robolectric.buildActivity(ISIFirstActivity.class).setup().get().findViewById(R.id.webViewISI);
        // Discards the intent started by the first ISI screen's setup, so that afterwards the
        // queue holds only what the link handling starts.
        shadowOf(app).getNextStartedActivity();
        ISIActivity isiActivity = Robolectric.buildActivity(ISIActivity.class).setup().get();
        WebView second = isiActivity.findViewById(R.id.webViewISI);
        for (WebView webView : new WebView[] {first, second}) {
            assertEquals("file:///android_asset/ISI.html", NavigationTest.loaded(webView));
            WebViewClient client = shadowOf(webView).getWebViewClient();
            // Returning true means the WebView does not load the URL itself. The in-app link
            // starts PIActivity, while the other link starts a view intent carrying the same URL
            // string.
            assertTrue(client.shouldOverrideUrlLoading(webView, pi.group(1)));
            next(PIActivity.class);
            assertTrue(client.shouldOverrideUrlLoading(webView, other.group(1)));
            Intent view = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(other.group(1), view.getDataString());
        }
        // onBack is called directly as a click handler with no view, and it finishes the activity.
        isiActivity.onBack(null);
        assertTrue(isiActivity.isFinishing());

        // The PI_ISI tab shows the same asset in its own WebView, and its first list row also
        // opens PIActivity.
        Fragment tab = NavigationTest.shown(NavigationTest.open(FragmentEnum.PI_ISI.toString()));
        assertEquals(PI_ISI.class, tab.getClass());
        assertEquals("file:///android_asset/ISI.html", NavigationTest.loaded(tab.getView().findViewById(R.id.webViewContent)));
        ((LinearListView) tab.getView().findViewById(R.id.listView)).getChildAt(0).performClick();
        next(PIActivity.class);
    }

    @Test
    public void helpRowsOpenShareTermsIsiAndPi() {
        Fragment help = NavigationTest.shown(NavigationTest.open(FragmentEnum.HELP.toString()));
        assertTrue(((TextView) help.getView().findViewById(R.id.textViewVersion)).getText().toString().contains("Version 1.5"));
        LinearListView rows = help.getView().findViewById(R.id.listView);
        // The Help rows run in this order: share, terms of use, ISI, then prescribing information.
        // Each intent is kept so the first two screens can be built from it.
        Class<?>[] opens = {ShareActivity.class, TermsOfUseActivity.class, ISIActivity.class, PIActivity.class};
        Intent[] started = new Intent[opens.length];
        for (int i = 0; i < opens.length; i++) {
            rows.getChildAt(i).performClick();
            started[i] = next(opens[i]);
        }

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, started[0]).setup().get();
        // Sharing wraps a mailto SENDTO intent in a chooser, with a fixed subject and a body that
        // carries the app's store link.
        share.onShareClick(null);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Kcentra Quick Guide", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString()
                .contains("https://play.google.com/store/apps/details?id=com.renbetia.kcentra"));

        TermsOfUseActivity terms = Robolectric.buildActivity(TermsOfUseActivity.class, started[1]).setup().get();
        // The terms screen loads its own asset and, like ISIActivity, finishes on onBack.
        assertEquals("file:///android_asset/termsofuse.html", NavigationTest.loaded(terms.findViewById(R.id.webViewTerms)));
        terms.onBack(null);
        assertTrue(terms.isFinishing());
    }
}
