/*
 * Shows the About page from the app's bundled HTML in a WebView that BaseFragment configures, with
 * the header About Kcentra.
 */
package com.renbetia.kcentra.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renbetia.kcentra.R;

public class About extends BaseFragment {

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_ui_about, container, false);
		String url = "file:///android_asset/content/About.html";
		WebView webView = (WebView) rootView.findViewById(R.id.webViewContent);
		setupWebView(webView, rootView, "About Kcentra");

		// An optional bmk argument becomes a page anchor, so bmk dosing loads the page at #dosing.
		// Without the argument the page opens at the top.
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

		return rootView;
	}
}
