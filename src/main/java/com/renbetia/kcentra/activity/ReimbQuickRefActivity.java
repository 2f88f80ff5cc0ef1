/*
 * Displays a multi-page reference sheet, preferring to open a bundled PDF asset in an external
 * viewer through Util and finishing when that succeeds, and otherwise paging through fixed
 * drawable images. onCreateOptionsMenu captures the next and previous menu items and calls setup;
 * the menu handlers move the index and call setup again, then reset the view's scroll. Nothing is
 * loaded into the view before the menu exists, since setup returns early while either item is
 * null.
 */
package com.renbetia.kcentra.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.renbetia.kcentra.R;
import com.renbetia.kcentra.ui.CtrlScrollImageView;
import com.renbetia.kcentra.util.Util;

public class ReimbQuickRefActivity extends Activity {

    /**
     * Ten pages shown in array order, giving indices 0 through 9.
     */
    private final static int[] piImageList = {
            R.drawable.kcentra_reimbursement_quickref_01,
            R.drawable.kcentra_reimbursement_quickref_02,
            R.drawable.kcentra_reimbursement_quickref_03,
            R.drawable.kcentra_reimbursement_quickref_04,
            R.drawable.kcentra_reimbursement_quickref_05,
            R.drawable.kcentra_reimbursement_quickref_06,
            R.drawable.kcentra_reimbursement_quickref_07,
            R.drawable.kcentra_reimbursement_quickref_08,
            R.drawable.kcentra_reimbursement_quickref_09,
            R.drawable.kcentra_reimbursement_quickref_10
    };

    private CtrlScrollImageView imgView;
    /**
     * Shared by the paging methods and setup; always within 0 and 9 after each step.
     */
    private int currentImgIndx = 0;
    private MenuItem nextMenuItem = null;
    private MenuItem prevMenuItem = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the external viewer took the document, this activity has called finish and returns
        // before any layout is set.
        if(showPDFinViewer()) {
            return;
        }
        setContentView(R.layout.act_ui_doc);

        imgView = (CtrlScrollImageView) findViewById(R.id.docView);

        setupHeader();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.pi, menu);
        getActionBar().setDisplayShowHomeEnabled(false);

        nextMenuItem = menu.findItem(R.id.menu_act_next);
        prevMenuItem = menu.findItem(R.id.menu_act_prev);

        // The initial page is loaded here rather than in onCreate, because setup needs both menu
        // items.
        setup();
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_act_next:
                loadNextImagePI();
                // After the index moves, the view is asked to reset its scroll state for the newly
                // loaded page.
                resetScroll();
                return true;
            case R.id.menu_act_prev:
                loadPreviousImagePI();
                resetScroll();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void resetScroll() {
        if(imgView != null) {
            imgView.resetScroll();
        }
    }

    private boolean showPDFinViewer() {
        // The asset name and a true flag go to Util; a false result falls back to the in-app
        // images.
        if(Util.launchPDFViewerforAssetFile(this, "kcentra-reimbursement-quickref.pdf", true)){
            this.finish();
            return true;
        }
        return false;
    }

    private void setupHeader() {
    }

    private void loadPreviousImagePI() {
        if(currentImgIndx > 0) {
            currentImgIndx--;
        }
        setup();
    }

    private void loadNextImagePI() {
        // For ten pages, next at index 9 leaves the index at 9.
        if(currentImgIndx < piImageList.length - 1) {
            currentImgIndx++;
        }
        setup();
    }

    private void setup() {
       if(prevMenuItem == null || nextMenuItem == null) {
            return;
        }
        // Previous is hidden only on the first page and next only on the last, so at index 5 both
        // are visible.
        prevMenuItem.setVisible(currentImgIndx > 0);

        nextMenuItem.setVisible(currentImgIndx < piImageList.length - 1);

        try {
            if(imgView != null) {
                imgView.setImageResource(piImageList[currentImgIndx]);
            }
        } catch(OutOfMemoryError ex) {
            Log.e("KcentraApp", "ReimbQuickRefActivity. OutOfMemoryError");
            this.finish();
        }
    }
}
