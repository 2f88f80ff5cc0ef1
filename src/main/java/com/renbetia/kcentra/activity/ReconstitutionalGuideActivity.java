/*
 * Presents a page-by-page guide, first handing a bundled PDF asset to an external viewer through
 * Util and finishing when that works, otherwise stepping through a fixed set of drawable pages in
 * a scrollable image view. The menu created in onCreateOptionsMenu supplies the next and previous
 * items, and every page change goes through setup, which updates arrow visibility and swaps the
 * image. Because setup does nothing until both menu items are known, the first page only appears
 * once the options menu has been built.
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

public class  ReconstitutionalGuideActivity extends Activity {

    /**
     * Twelve pages in display order, so indices run 0 to 11.
     */
    private final static int[] piImageList = {
            R.drawable.kcentra_reconstitution_guide_01,
            R.drawable.kcentra_reconstitution_guide_02,
            R.drawable.kcentra_reconstitution_guide_03,
            R.drawable.kcentra_reconstitution_guide_04,
            R.drawable.kcentra_reconstitution_guide_05,
            R.drawable.kcentra_reconstitution_guide_06,
            R.drawable.kcentra_reconstitution_guide_07,
            R.drawable.kcentra_reconstitution_guide_08,
            R.drawable.kcentra_reconstitution_guide_09,
            R.drawable.kcentra_reconstitution_guide_10,
            R.drawable.kcentra_reconstitution_guide_11,
            R.drawable.kcentra_reconstitution_guide_12
    };

    private CtrlScrollImageView imgView;
    /**
     * Current page index, never moved below 0 or above 11 by the paging methods.
     */
    private int currentImgIndx = 0;
    private MenuItem nextMenuItem = null;
    private MenuItem prevMenuItem = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On success the activity is already finishing, so the layout and view lookup are skipped
        // and imgView remains null.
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

        // First point at which page 0 is actually loaded, since onCreate only finds the view.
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
        // Passes the asset file name and a true flag to Util; only a true result ends this
        // activity and skips the image fallback.
        if(Util.launchPDFViewerforAssetFile(this, "kcentra-reconstitution-guide.pdf", true)){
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
        // At index 11 the index stays put, yet setup runs again and reloads the last page.
        if(currentImgIndx < piImageList.length - 1) {
            currentImgIndx++;
        }
        setup();
    }

    private void setup() {
       if(prevMenuItem == null || nextMenuItem == null) {
            return;
        }
        prevMenuItem.setVisible(currentImgIndx > 0);

        // Next is hidden exactly when the index reaches 11, the same bound the increment above
        // respects.
        nextMenuItem.setVisible(currentImgIndx < piImageList.length - 1);

        try {
            if(imgView != null) {
                imgView.setImageResource(piImageList[currentImgIndx]);
            }
        } catch(OutOfMemoryError ex) {
            Log.e("KcentraApp", "ReconstitutionalGuideActivity. OutOfMemoryError");
            this.finish();
        }
    }
}
