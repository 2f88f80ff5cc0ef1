/*
 * Shows the Administration page from bundled HTML in a WebView that BaseFragment configures, then
 * wires the tab bar so that tab clicks reach onTabClick.
 */
package com.renbetia.kcentra.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renbetia.kcentra.R;
import com.renbetia.kcentra.ui.CtrlTabView;

public class Admin extends BaseFragment {

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_ui_admin, container, false);
		String url = "file:///android_asset/content/Administration.html";
		WebView webView = (WebView) rootView.findViewById(R.id.webViewContent);
		setupWebView(webView, rootView, "Administration");

		// A bmk argument is appended as an anchor, so bmk step2 loads the page at #step2. With no
		// arguments, or no bmk key, the page loads plainly.
		String urlSubDomainTag = null;
		if(getArguments() != null) { 
			urlSubDomainTag = getArguments().getString("bmk");			
		}

		if (urlSubDomainTag != null) {
			webView.loadUrl(url + "#" + urlSubDomainTag);
		}
		else {
			webView.loadUrl(url);			
		}

		tabView = (CtrlTabView) rootView.findViewById(R.id.tabNavView);
		setupTabControl();

		return rootView;
	}
}
