/*
 * Drives the first-run path under Robolectric, from the splash screen through the ISI and terms
 * screens to the home screen. Each screen is taken from the application's queue of started intents
 * with nextStarted and then built from that same intent, so the steps must run in launch order.
 * Reading the queue also consumes it, which is why an empty queue later shows that nothing else
 * was launched.
 */
package com.renbetia.kcentra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.renbetia.kcentra.activity.HomeActivity;
import com.renbetia.kcentra.activity.ISIFirstActivity;
import com.renbetia.kcentra.activity.SplashScreen;
import com.renbetia.kcentra.activity.TermsOfUseActivityFirst;
import com.renbetia.kcentra.ui.CtrlTabView;
import com.renbetia.kcentra.ui.LinearListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Pops the oldest started intent and checks its target class, returning it so the caller can
     * build that activity from the intent it was really launched with.
     */
    private Intent nextStarted(Class<?> expected) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void splashLeadsThroughIsiAndTermsToHome() {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        // Two seconds of looper time is not yet enough for the splash to launch anything, while
        // three seconds after a resume is enough.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        // leaving the splash cancels the pending launch; coming back starts the delay anew
        splash.pause();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        splash.resume();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        ActivityController<ISIFirstActivity> isi =
                Robolectric.buildActivity(ISIFirstActivity.class, nextStarted(ISIFirstActivity.class)).setup();
        TermsOfUseActivityFirst terms = Robolectric.buildActivity(TermsOfUseActivityFirst.class,
                nextStarted(TermsOfUseActivityFirst.class)).setup().get();

        // Agreeing finishes the terms screen, and resuming the ISI screen underneath must not
        // start the terms, or anything else, a second time.
        terms.onAgreeClick(null);
        assertTrue(terms.isFinishing());
        isi.pause().resume();
        assertNull(shadowOf(app).getNextStartedActivity());

        isi.get().onContinueClick(null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, nextStarted(HomeActivity.class)).setup().get();
        // Home's list is expected to hold seven rows, and its tab bar contains both the
        // notification tab and the ISI tab.
        assertEquals(7, ((LinearListView) home.findViewById(R.id.listView)).getChildCount());
        CtrlTabView tabs = home.findViewById(R.id.tabNavView);
        assertNotNull(tabs.findViewById(R.id.tabNotif));
        assertNotNull(tabs.findViewById(R.id.tabISI));

        // a later start goes from the ISI screen nowhere until Continue
        Robolectric.buildActivity(ISIFirstActivity.class).setup();
        // The first ISI screen's setup launched the terms screen, but this one starts nothing once
        // the terms have been agreed to.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
