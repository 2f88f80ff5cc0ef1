/*
 * Shows the HCP guidelines, first by asking Util to open a PDF asset in an external viewer and
 * finishing at once when that succeeds. Otherwise it falls back to a layout with a scrolling image
 * view that pages through twelve drawables. The options menu drives the paging:
 * onCreateOptionsMenu keeps the next and previous items and draws the first page. Each tap then
 * moves currentImgIndx one step, redraws through setup and scrolls back to the top.
 */
package com.renbetia.kcentra.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.renbetia.kcentra.R;
import com.renbetia.kcentra.ui.CtrlScrollImageView;
import com.renbetia.kcentra.util.Util;

public class HCPGuidelinesActivity extends Activity {

	/**
	 * Pages in display order; currentImgIndx indexes this array and is kept within 0 to length-1,
	 * that is 0 to 11.
	 */
	private static final int[] piImageList = 
	{
		R.drawable.hcp_guidelines_01,
		R.drawable.hcp_guidelines_02,
		R.drawable.hcp_guidelines_03,
		R.drawable.hcp_guidelines_04,
		R.drawable.hcp_guidelines_05,
		R.drawable.hcp_guidelines_06,
		R.drawable.hcp_guidelines_07,
		R.drawable.hcp_guidelines_08,
		R.drawable.hcp_guidelines_09,
		R.drawable.hcp_guidelines_10,
		R.drawable.hcp_guidelines_11,
		R.drawable.hcp_guidelines_12
	};

	private CtrlScrollImageView imgView;
	private int currentImgIndx = 0;					// keep track of which page we are on
	private MenuItem nextMenuItem = null;
	private MenuItem prevMenuItem = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// On success the activity has already called finish() and sets no layout, so imgView stays
		// null; resetScroll and setup both check for that.
		boolean pdfShown = showPDFinViewer();

		//if pdf viewer was not used, then use alt image
		if (!pdfShown) 		
		{
			setContentView(R.layout.act_ui_doc);
			imgView = (CtrlScrollImageView) findViewById(R.id.docView);
		}	
		setupHeader();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		//load options menu
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.pi, menu);

		//hide app icon in action bar
		{
			ActionBar actionBar = getActionBar();
			actionBar.setDisplayShowHomeEnabled(false);
		}

		//save references to next/prev menu items
		nextMenuItem  = menu.findItem(R.id.menu_act_next);
		// setup returns early until both items are known, which is why the first page is drawn
		// here and not in onCreate.
		prevMenuItem = menu.findItem(R.id.menu_act_prev);

		//load first image
		setup();
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) 
		{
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

	private void resetScroll()
	{
		if ( imgView != null )
		{
			imgView.resetScroll();
		}
	}

	//call pdf viewer
	private boolean showPDFinViewer()
	{
		String piPdf = "hcp-guidelines.pdf";
		if ( Util.launchPDFViewerforAssetFile(this, piPdf, true) )
		{
			this.finish();
			return true;
		}
		return false;
	}

	private void setupHeader()
	{

	}

	private void loadPreviousImagePI()
	{
		if (currentImgIndx > 0)
		{
			currentImgIndx--;
		}
		setup();
	}

	private void loadNextImagePI()
	{
		// On the last page (index 11) the index stays put and setup only redraws the same image;
		// loadPreviousImagePI behaves the same way at index 0.
		if (currentImgIndx < piImageList.length -1 )
		{
			currentImgIndx++;
		}
		setup();
	}

	@SuppressWarnings("deprecation")
	private void setup()
	{
		//if no menu button reference, then don't do anything
		if ( prevMenuItem == null || nextMenuItem == null ) return;

		//set menu item responsively
		prevMenuItem.setVisible(currentImgIndx > 0);
		// Example: at index 0 only Next shows, at index 5 both show, at index 11 only Previous
		// shows.
		nextMenuItem.setVisible(currentImgIndx < piImageList.length -1 );
		
		try
		{
			if ( imgView != null )
			{
				imgView.setImageResource(piImageList[currentImgIndx]);
			}
		}
		catch (OutOfMemoryError e)
		{
			Log.e("KcentraApp", "HCPGuidelinesActivity. OutOfMemoryError");
			finish();
		}
		
	}

}
