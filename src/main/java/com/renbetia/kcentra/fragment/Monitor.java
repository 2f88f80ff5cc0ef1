package com.renbetia.kcentra.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renbetia.kcentra.R;

/**
 * Fragment class for the section - "Monitor"
 */
public class Monitor extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.frag_ui_monitor, container, false);

		WebView webView = (WebView) rootView.findViewById(R.id.webViewContent);
		
		setupWebView(webView, rootView, "Patient-Monitoring");
		
		// Same anchor handling as DosingGuidelines. For example, bmk "step3" loads
		// Patient-Monitoring.html#step3. Without "bmk" the page opens at the top.
		String bookmark = null;
		// check is this request for a bookmark
		if (getArguments() != null) {//Bookmarks fragment

			bookmark = getArguments().getString("bmk");
		}
		
		if(bookmark != null){
			String filePath = "file:///android_asset/content/Patient-Monitoring.html#" +  bookmark;
			webView.loadUrl(filePath);
		} else {
			webView.loadUrl("file:///android_asset/content/Patient-Monitoring.html");
		}
	
		return rootView;
	}

}
