/*
 * Shows the Mix2Vial page from the bundled assets in a WebView, with the header title set through
 * setupWebView before the page loads.
 */
package com.renbetia.kcentra.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renbetia.kcentra.R;

/**
 * Fragment for section "Mix2Vial"
 */
public class Mix2Vial extends BaseFragment {

	public static final String PREFIX = "prep_";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.frag_ui_mix_2_vial, container, false);
		
		WebView webView = (WebView) rootView.findViewById(R.id.webViewContent);
	
		setupWebView(webView, rootView, "Administration");
		
		// This fixed asset path has no fragment anchor, so the page always opens at its top.
		String filePath = "file:///android_asset/content/Mix2Vial.html";
		
		webView.loadUrl(filePath);

		return rootView;
	}

}
