/*
 * Shows the dosing calculator page from the app's bundled assets in a WebView, after setupWebView
 * has prepared it with the header title.
 */
package com.renbetia.kcentra.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renbetia.kcentra.R;

/**
 * Fragment class for dosing calculator
 */
public class DosageCalculator extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.frag_ui_dosage_calculator, container, false);

		WebView webView = (WebView) rootView.findViewById(R.id.webViewContent);

		setupWebView(webView, rootView, "Dosing Calculator");

		String filePath = "file:///android_asset/content/Dosage-Calculator.html";

		webView.loadUrl(filePath);

		return rootView;
	}

}
