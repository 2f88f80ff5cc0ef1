/*
 * Gives the app's fragments their shared behaviour: a tab bar whose clicks swap the fragment in
 * content_frame, and a WebView setup that handles links, zoom, a JavaScript bridge and the header
 * title. Subclasses call setupWebView, or assign tabView and call setupTabControl, during
 * onCreateView. onResume then refreshes the pressed state of whatever tab bar was found.
 */
package com.renbetia.kcentra.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.MailTo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.renbetia.kcentra.R;
import com.renbetia.kcentra.ui.CtrlTabView;
import com.renbetia.kcentra.ui.ITabClickListener;
import com.renbetia.kcentra.ui.WebAppInterface;
import com.renbetia.kcentra.util.Util;

public class BaseFragment extends Fragment implements ITabClickListener {
	/**
	 * Stays null when the layout has no tabNavView; each use in this class checks for that.
	 */
	protected CtrlTabView tabView = null;

	protected void setupTabControl() {
		if (tabView != null) {
			tabView.setTabClickListener(this);
		} else {
			Log.w("KcentraApp", "Unable to find tabNavView");
		}
	}

	public void onResume() {
		super.onResume();
		if( tabView != null ) {
			tabView.showPressedState();
		}
	}

	public boolean aboutToFinish() {
		return true;
	}

	/**
	 * Implementation of the tab click. Registered through setupTabControl.
	 * Replaces the content frame with the fragment belonging to the clicked
	 * tab.
	 * 
	 * @param resourceId
	 */
	@Override
	public void onTabClick(int resourceId) {
		// Each case builds a new fragment and commits a replacement of content_frame without
		// adding it to the back stack. An id not listed here does nothing.
		switch (resourceId) {
		case R.id.tabISI:
			getFragmentManager().beginTransaction().replace(R.id.content_frame, new PI_ISI())
			.commit();
			break;

		case R.id.tabBmk:
			getFragmentManager().beginTransaction().replace(R.id.content_frame, new Bookmarks())
			.commit();
			break;

		case R.id.tabMat:
			getFragmentManager().beginTransaction().replace(R.id.content_frame, new Materials())
			.commit();
			break;

		case R.id.tabNotif:
			getFragmentManager().beginTransaction().replace(R.id.content_frame, new Notifications())
			.commit();
			break;
		}
	}

	protected void setupWebView(WebView webView, View rootView, String headerTitle)
	{
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setJavaScriptEnabled(true); // enable javascript
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		// Lets page scripts call WebAppInterface under the name Android, which works only because
		// JavaScript is enabled above.
		webView.addJavascriptInterface(new WebAppInterface(rootView.getContext()), "Android");
		webView.requestFocusFromTouch();
		webView.setWebViewClient( new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// http and https links are opened externally
				if (url.startsWith("http:") || url.startsWith("https:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
					return true;
				}

				// A tel link opens the dialer only when the SIM reports ready; otherwise the user
				// gets a message. In both cases the WebView does not load the link.
				if (url.startsWith("tel:")) {
					if (!isTelephonyEnabled()) {
						Util.showMessage(getActivity(), "This device is not configured to make calls");						
					}
					else {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
						startActivity(intent);			
					}
					return true;
				}

				if (url.startsWith("mailto:")) {
					// A mailto link starts an ACTION_SEND intent that carries only the recipient
					// address parsed from the link.
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("application/octet-stream");
					intent.putExtra(Intent.EXTRA_EMAIL, new String[] {MailTo.parse(url).getTo()});
					startActivity(intent);
					return true;
				}

				// Every other URL also returns true, so a link click never moves the WebView to
				// another page.
				return true;

			}
		});

		webView.setWebChromeClient( new WebChromeClient() );
		WebSettings settings = webView.getSettings();

		// Masking screenLayout leaves only the size class. Large and xlarge screens get text at
		// 150 percent, and other sizes keep the default zoom.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			settings.setTextZoom(150);
			break;
		}

		// Because the tab bar is looked up here, any fragment that uses setupWebView gets tab
		// handling without further code.
		tabView = (CtrlTabView) rootView.findViewById(R.id.tabNavView);
		setupTabControl();

		final TextView theText = (TextView) rootView.findViewById(R.id.textViewHeaderTitle);
		theText.setText(headerTitle);		
	}	

	private boolean isTelephonyEnabled() {
		TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			int simState = tm.getSimState();
			if (simState == TelephonyManager.SIM_STATE_READY) {
				return true;
			}
		}
		return false;
	}

}
