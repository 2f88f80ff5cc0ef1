/*
 * Exercises bookmarking across content pages and the Bookmarks tab. Bookmarks are added the way a
 * page link would add them: by calling addBookmark on the WebAppInterface registered as "Android"
 * on the content WebView, with arguments taken from the page's own source. The tab then lists
 * them, opens one at its anchor, or switches to BookmarksDelete to remove checked rows after a
 * confirmation dialog. Bookmarks outlive the NavigationActivity that added them, and a hasReadHelp
 * flag in SharedPreferences decides whether the tab first shows its help page.
 */
package com.renbetia.kcentra.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.renbetia.kcentra.NavigationTest;
import com.renbetia.kcentra.R;
import com.renbetia.kcentra.activity.NavigationActivity;
import com.renbetia.kcentra.ui.LinearListView;
import com.renbetia.kcentra.ui.WebAppInterface;
import com.renbetia.kcentra.util.FragmentEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    /**
     * Matches one addBookmark call with three single-quoted arguments. As the anchor test shows,
     * group 1 is the anchor the bookmark later reopens at.
     */
    private static final Pattern ADD = Pattern.compile("Android\\.addBookmark\\('([^']*)', '([^']*)', '([^']*)'\\)");

    /** Calls the page's own bookmark links on the "Android" interface, as the page script would. */
    private static void bookmarkFromPage(NavigationActivity nav, String page, int count) throws Exception {
        WebAppInterface android = (WebAppInterface) shadowOf(NavigationTest.content(nav)).getJavascriptInterface("Android");
        Matcher link = ADD.matcher(NavigationTest.asset("content/" + page));
        for (int i = 0; i < count; i++) {
            assertTrue(link.find());
            android.addBookmark(link.group(1), link.group(2), link.group(3));
        }
    }

    private static void helpRead() {
        // Setting hasReadHelp makes the Bookmarks tab skip its help page, so Edit works straight
        // away.
        RuntimeEnvironment.getApplication().getSharedPreferences("KcentraPreferences", Context.MODE_PRIVATE)
                .edit().putBoolean("hasReadHelp", true).commit();
    }

    /**
     * The header's right-hand text reads Done while help is showing and Edit afterwards. It acts
     * as the edit control on the list and as the cancel control on the delete screen.
     */
    private static TextView right(Fragment fragment) {
        return fragment.getView().findViewById(R.id.textViewRight);
    }

    private static LinearListView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.listBookmark);
    }

    private static String label(View row) {
        return ((TextView) row.findViewById(R.id.li_label)).getText().toString();
    }

    /**
     * Reads the message text of the most recently shown dialog, whichever fragment showed it.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void firstVisitShowsHelpUntilDone() {
        // With hasReadHelp unset, the tab opens on the help page; tapping Done hides it, relabels
        // the button Edit and stores the flag.
        NavigationActivity nav = NavigationTest.open(FragmentEnum.BOOKMARK.toString());
        Fragment bookmarks = NavigationTest.shown(nav);
        WebView help = bookmarks.getView().findViewById(R.id.bmkHelpWebViewContent);
        assertEquals(View.VISIBLE, help.getVisibility());
        assertEquals("file:///android_asset/content/Bookmark-Help.html", NavigationTest.loaded(help));
        assertEquals("Done", right(bookmarks).getText().toString());

        right(bookmarks).performClick();
        assertEquals(View.GONE, help.getVisibility());
        assertEquals("Edit", right(bookmarks).getText().toString());
        assertTrue(nav.getSharedPreferences("KcentraPreferences", 0).getBoolean("hasReadHelp", false));
    }

    @Test
    public void pageBookmarksAreListedOldestFirstAndOpenAtTheirAnchor() throws Exception {
        helpRead();
        // Each open starts a fresh NavigationActivity, yet all three bookmarks appear together,
        // with the dosing one first because it was added first.
        NavigationActivity nav = NavigationTest.open(FragmentEnum.DOSAGE.toString());
        bookmarkFromPage(nav, "Dosing-Guidelines.html", 1);
        nav = NavigationTest.open(FragmentEnum.PREP.toString());
        bookmarkFromPage(nav, "Preparation.html", 2);

        nav = NavigationTest.open(FragmentEnum.BOOKMARK.toString());
        LinearListView rows = list(NavigationTest.shown(nav));
        assertEquals(3, rows.getChildCount());
        assertEquals("Dosing: Overview", label(rows.getChildAt(0)));

        // Two finds reach the second link of the preparation page, which is the one behind row 2.
        // Tapping that row switches to PrepHandling and loads the page at that link's anchor.
        Matcher second = ADD.matcher(NavigationTest.asset("content/Preparation.html"));
        second.find();
        second.find();
        rows.getChildAt(2).performClick();
        Fragment shown = NavigationTest.shown(nav);
        assertEquals(PrepHandling.class, shown.getClass());
        assertEquals("file:///android_asset/content/Preparation.html#" + second.group(1),
                NavigationTest.loaded(NavigationTest.content(nav)));
    }

    @Test
    public void editDeletesCheckedBookmarksAfterConfirming() throws Exception {
        helpRead();
        NavigationActivity nav = NavigationTest.open(FragmentEnum.ABOUT.toString());
        bookmarkFromPage(nav, "About.html", 3);
        nav = NavigationTest.open(FragmentEnum.BOOKMARK.toString());
        right(NavigationTest.shown(nav)).performClick();
        Fragment delete = NavigationTest.shown(nav);
        assertEquals(BookmarksDelete.class, delete.getClass());
        TextView deleteButton = delete.getView().findViewById(R.id.btnDeleteBMK);

        // Deleting with nothing checked only asks for a selection.
        deleteButton.performClick();
        assertEquals("Please select an entry", dialogMessage());

        LinearListView rows = list(delete);
        rows.getChildAt(0).findViewById(R.id.li_checkBoxSelect).performClick();
        rows.getChildAt(2).findViewById(R.id.li_checkBoxSelect).performClick();
        // With rows 0 and 2 checked, the confirmation counts two entries. Confirming and then
        // draining the main looper lets the switch back to Bookmarks run, leaving only the middle
        // About bookmark.
        deleteButton.performClick();
        assertEquals("Delete 2 entries?", dialogMessage());
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment back = NavigationTest.shown(nav);
        assertEquals(Bookmarks.class, back.getClass());
        assertEquals(1, list(back).getChildCount());
        assertEquals("About: How Supplied", label(list(back).getChildAt(0)));

        right(back).performClick();
        delete = NavigationTest.shown(nav);
        list(delete).getChildAt(0).findViewById(R.id.li_checkBoxSelect).performClick();
        delete.getView().findViewById(R.id.btnDeleteBMK).performClick();
        // With one row checked the message is singular. Tapping the header control instead of
        // confirming returns to the list with the entry kept.
        assertEquals("Delete entry?", dialogMessage());
        right(delete).performClick();
        assertEquals(1, list(NavigationTest.shown(nav)).getChildCount());
    }

    @Test
    public void editDoesNothingWithoutBookmarks() {
        helpRead();
        NavigationActivity nav = NavigationTest.open(FragmentEnum.BOOKMARK.toString());
        Fragment bookmarks = NavigationTest.shown(nav);
        assertEquals(0, list(bookmarks).getChildCount());
        // On an empty list the header control has no click listener, so tapping it leaves the same
        // fragment showing.
        right(bookmarks).performClick();
        assertEquals(bookmarks, NavigationTest.shown(nav));
        assertFalse(right(bookmarks).hasOnClickListeners());
    }
}
