package com.renbetia.kcentra.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renbetia.kcentra.R;

/**
 * Fragment class for the Dosing Guidelines section
 */
public class DosingGuidelines extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.frag_ui_dosing, container, false);
		
		WebView webView = (WebView) rootView.findViewById(R.id.webViewContent);

		setupWebView(webView, rootView, "Dosing Guidelines & Calculator");

		// The "bmk" argument is appended as a URL fragment. For example, "section2" loads
		// Dosing-Guidelines.html#section2 so the page opens at that anchor. With no arguments or
		// no "bmk" key, the page opens at the top.
		String bookmark = null;
		// check is this request for a bookmark
		if (getArguments() != null) {//Bookmarks fragment

			bookmark = getArguments().getString("bmk");
		}
		
		if(bookmark != null){
			String filePath = "file:///android_asset/content/Dosing-Guidelines.html#" +  bookmark;
			webView.loadUrl(filePath);
		} else {
			webView.loadUrl("file:///android_asset/content/Dosing-Guidelines.html");
		}

		return rootView;
	}

}
