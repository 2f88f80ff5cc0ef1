/*
 * Shows a multi-page document, first trying an external PDF viewer through Util and closing itself
 * when that succeeds, otherwise paging through a fixed list of drawable images in a scrollable
 * view. Paging is driven by the options menu: onCreateOptionsMenu stores the next and previous
 * items and calls setup, which hides whichever arrow is at an end and loads the current page. No
 * page is shown until the menu exists, because setup returns early while either menu item is still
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

public class PIActivity extends Activity {

    /**
     * Pages appear in array order; with nine entries the valid indices run from 0 to 8.
     */
    private final static int[] piImageList = {
        R.drawable.kcentra_prescribing_information_11,
        R.drawable.kcentra_prescribing_information_12,
        R.drawable.kcentra_prescribing_information_13,
        R.drawable.kcentra_prescribing_information_14,
        R.drawable.kcentra_prescribing_information_15,
        R.drawable.kcentra_prescribing_information_16,
        R.drawable.kcentra_prescribing_information_17,
        R.drawable.kcentra_prescribing_information_18,
        R.drawable.kcentra_prescribing_information_19
    };

    private CtrlScrollImageView imgView;
    /**
     * Zero-based position in piImageList, kept between 0 and length - 1 by the two paging methods.
     */
    private int currentImgIndx = 0;
    private MenuItem nextMenuItem = null;
    private MenuItem prevMenuItem = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A true result means finish has already been called, so the layout is never set and
        // imgView stays null; the later null checks cover that path.
        if(showPDFinViewer()) {
            return;
        }
        setContentView(R.layout.act_ui_doc);
        Log.d("test1231211","jordan");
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

        setup();
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_act_next:
                loadNextImagePI();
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
        if(Util.launchPDFViewerforPI(this)){
            this.finish();
            return true;
        }
        return false;
    }

    private void setupHeader() {

    }

    private void loadPreviousImagePI() {
        // Clamps at the first page: at index 0 the index stays 0, but setup still runs and reloads
        // the same image.
        if(currentImgIndx > 0) {
            currentImgIndx--;
        }
        setup();
    }

    private void loadNextImagePI() {
        // With nine pages, pressing next at index 8 leaves the index at 8.
        if(currentImgIndx < piImageList.length - 1) {
            currentImgIndx++;
        }
        setup();
    }

    private void setup() {
        if(prevMenuItem == null || nextMenuItem == null) {
            return;
        }
        // Arrow visibility matches the clamps, so previous is hidden at index 0 and next is hidden
        // at index 8.
        prevMenuItem.setVisible(currentImgIndx > 0);

        nextMenuItem.setVisible(currentImgIndx < piImageList.length - 1);

        try {
            if(imgView != null) {
                imgView.setImageResource(piImageList[currentImgIndx]);
            }
        } catch(OutOfMemoryError ex) {
            Log.e("KcentraApp", "PIActivity. OutOfMemoryError");
            this.finish();
        }
    }
}
