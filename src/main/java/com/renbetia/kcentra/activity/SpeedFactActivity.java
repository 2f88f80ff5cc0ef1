package com.renbetia.kcentra.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.renbetia.kcentra.R;
import com.renbetia.kcentra.ui.CtrlScrollImageView;
import com.renbetia.kcentra.util.Util;

/**
 * Shows the speed fact sheet as page images when the bundled PDF is not opened by a viewer.
 */
public class SpeedFactActivity  extends Activity {
    /**
     * There are ten pages in display order. currentImgIndx stays between 0 and 9.
     */
    private final static int[] piImageList = {
            R.drawable.speed_fact_sheet_page_01,
            R.drawable.speed_fact_sheet_page_02,
            R.drawable.speed_fact_sheet_page_03,
            R.drawable.speed_fact_sheet_page_04,
            R.drawable.speed_fact_sheet_page_05,
            R.drawable.speed_fact_sheet_page_06,
            R.drawable.speed_fact_sheet_page_07,
            R.drawable.speed_fact_sheet_page_08,
            R.drawable.speed_fact_sheet_page_09,
            R.drawable.speed_fact_sheet_page_10
    };

    private CtrlScrollImageView imgView;
    private int currentImgIndx = 0;
    private MenuItem nextMenuItem = null;
    private MenuItem prevMenuItem = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A successful PDF launch finishes this activity before the layout is set, leaving imgView
        // null.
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

        // The first page appears only after the menu items exist, because setup depends on them.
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
        // Opens the named asset PDF externally. On true, the image pages here are never used.
        if(Util.launchPDFViewerforAssetFile(this, "speed-fact-sheet.pdf", true)){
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
        // Next is clamped at index 9. A press on the last page leaves the index unchanged and
        // redraws.
        if(currentImgIndx < piImageList.length - 1) {
            currentImgIndx++;
        }
        setup();
    }

    private void setup() {
       // Until the menu is created, neither visibility nor image loading happens.
       if(prevMenuItem == null || nextMenuItem == null) {
            return;
        }
        // Prev is hidden at index 0 and next at the last index, so menu navigation stays in range.
        prevMenuItem.setVisible(currentImgIndx > 0);

        nextMenuItem.setVisible(currentImgIndx < piImageList.length - 1);

        try {
            if(imgView != null) {
                imgView.setImageResource(piImageList[currentImgIndx]);
            }
        } catch(OutOfMemoryError ex) {
            Log.e("KcentraApp", "SpeedFactActivity. OutOfMemoryError");
            this.finish();
        }
    }
}
