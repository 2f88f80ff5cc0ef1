/*
 * Checks what each row of the Materials list launches. With a PDF viewer registered and external
 * storage mounted, each document activity finishes at once and starts a view intent for a copy of
 * its bundled asset. Without a viewer, the prescribing information stays open and pages through
 * drawable images using menu items. The video row plays a raw resource. tapMaterialsRow yields the
 * started intent, and openInViewer builds that activity and returns the file its view intent
 * points at.
 */
package com.renbetia.kcentra.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.VideoView;

import com.renbetia.kcentra.NavigationTest;
import com.renbetia.kcentra.R;
import com.renbetia.kcentra.ui.CtrlScrollImageView;
import com.renbetia.kcentra.ui.LinearListView;
import com.renbetia.kcentra.util.FragmentEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** The Materials tab's rows: documents in a PDF viewer or as page images, and the video. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the Materials tab and taps its row, returning the intent that the row starts. */
    private Intent tapMaterialsRow(int row) {
        // Each call opens a fresh NavigationActivity on the Materials tab, so rows can be tapped
        // again and again within one test. Rows 0, 2, 3, 4 and 5 start document activities and row
        // 1 starts the video activity.
        NavigationActivity nav = NavigationTest.open(FragmentEnum.MATERIALS.toString());
        LinearListView rows = NavigationTest.shown(nav).getView().findViewById(R.id.listView);
        assertEquals(6, rows.getChildCount());
        rows.getChildAt(row).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    private void installPdfViewer() {
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "org.example.pdfviewer";
        viewer.activityInfo.name = "org.example.pdfviewer.View";
        // Makes an app able to open PDFs appear installed, and marks external storage as mounted;
        // the test that skips this call sees the document activity stay open instead.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW).setType("application/pdf"), viewer);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Reads a bundled asset whole so it can be compared byte for byte with the copied file.
     */
    private byte[] asset(String name) throws Exception {
        try (InputStream in = app.getAssets().open(name)) {
            return in.readAllBytes();
        }
    }

    /**
     * Builds the activity from its launching intent and expects it to finish at once after
     * starting an ACTION_VIEW intent typed as PDF. It returns the local file named by that
     * intent's data URI.
     */
    private File openInViewer(Intent start, Class<? extends Activity> type) {
        assertEquals(type.getName(), start.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, start).setup().get();
        assertTrue(activity.isFinishing());
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        return new File(view.getData().getPath());
    }

    @Test
    public void documentsOpenInAnInstalledPdfViewer() throws Exception {
        installPdfViewer();
        File guide = openInViewer(tapMaterialsRow(0), ReconstitutionalGuideActivity.class);
        // The guide lands in the app's own subfolder under the public Downloads directory, and its
        // bytes match the asset exactly.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "renbetia_kcentra/kcentra-reconstitution-guide.pdf"), guide);
        assertArrayEquals(asset("kcentra-reconstitution-guide.pdf"), Files.readAllBytes(guide.toPath()));
        assertTrue(openInViewer(tapMaterialsRow(2), ReimbQuickRefActivity.class).exists());
        assertTrue(openInViewer(tapMaterialsRow(4), HCPGuidelinesActivity.class).exists());
        assertTrue(openInViewer(tapMaterialsRow(5), SpeedFactActivity.class).exists());

        // The prescribing information is copied again only when the app version changed.
        File pi = openInViewer(tapMaterialsRow(3), PIActivity.class);
        assertArrayEquals(asset("Kcentra-Prescribing-Informatio-nupdate.pdf"), Files.readAllBytes(pi.toPath()));
        // Overwriting the copy with a single byte shows whether a later open copies again: the
        // byte survives a second open, but writing 1 into the stored version preference makes the
        // third open restore the asset.
        Files.write(pi.toPath(), new byte[] {1});
        openInViewer(new Intent(app, PIActivity.class), PIActivity.class);
        assertArrayEquals(new byte[] {1}, Files.readAllBytes(pi.toPath()));
        app.getSharedPreferences("KcentraPreferences", 0).edit().putInt("current_pi_app_version", 1).commit();
        openInViewer(new Intent(app, PIActivity.class), PIActivity.class);
        assertArrayEquals(asset("Kcentra-Prescribing-Informatio-nupdate.pdf"), Files.readAllBytes(pi.toPath()));
    }

    /**
     * Builds a touch event whose down time and event time are both now, with no meta state, to
     * feed straight into the view's onTouchEvent.
     */
    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void withoutAViewerPagesShowWithPrevAndNext() {
        // No viewer is registered in this test, so the prescribing information activity stays open
        // and shows its pages as images inside a CtrlScrollImageView.
        Intent start = tapMaterialsRow(3);
        PIActivity pi = Robolectric.buildActivity(PIActivity.class, start).setup().get();
        assertFalse(pi.isFinishing());
        CtrlScrollImageView doc = pi.findViewById(R.id.docView);
        // the host's part: the action bar's menu
        Menu menu = new PopupMenu(pi, doc).getMenu();
        assertTrue(pi.onCreateOptionsMenu(menu));
        ImageView page = doc.findViewById(R.id.ctrl_imageView);
        ScrollView vScroll = doc.findViewById(R.id.ctrl_vScroll);

        // On the first page only next is visible.
        assertFalse(menu.findItem(R.id.menu_act_prev).isVisible());
        assertTrue(menu.findItem(R.id.menu_act_next).isVisible());
        assertEquals(R.drawable.kcentra_prescribing_information_11, shadowOf(page.getDrawable()).getCreatedFromResId());

        // Dragging from y 100 to y 60 scrolls the page down by the 40-pixel difference.
        doc.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        doc.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 60));
        assertEquals(40, vScroll.getScrollY());

        // Ten next selections run past the last page. The view ends on the _19 image with next
        // hidden, and each page change resets the vertical scroll to 0.
        for (int i = 0; i < 10; i++) {
            pi.onOptionsItemSelected(menu.findItem(R.id.menu_act_next));
        }
        assertEquals(0, vScroll.getScrollY());
        assertEquals(R.drawable.kcentra_prescribing_information_19, shadowOf(page.getDrawable()).getCreatedFromResId());
        assertTrue(menu.findItem(R.id.menu_act_prev).isVisible());
        assertFalse(menu.findItem(R.id.menu_act_next).isVisible());

        // One step back shows _18 and makes next visible again.
        pi.onOptionsItemSelected(menu.findItem(R.id.menu_act_prev));
        assertEquals(R.drawable.kcentra_prescribing_information_18, shadowOf(page.getDrawable()).getCreatedFromResId());
        assertTrue(menu.findItem(R.id.menu_act_next).isVisible());
    }

    @Test
    public void videoRowPlaysTheInstructionalVideo() throws Exception {
        // Row 1 starts VideoActivity. Its VideoView is set to the android.resource URI of the raw
        // video and then started, and the raw resource is also checked to be non-empty.
        Intent start = tapMaterialsRow(1);
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, start).setup().get();
        VideoView view = video.findViewById(R.id.hiz_video_view);
        ShadowVideoView shadow = shadowOf(view);
        assertEquals(Uri.parse("android.resource://com.renbetia.kcentra/" + R.raw.test1).toString(), shadow.getVideoURIString());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        try (InputStream raw = app.getResources().openRawResource(R.raw.test1)) {
            assertTrue(raw.readAllBytes().length > 0);
        }
    }
}
