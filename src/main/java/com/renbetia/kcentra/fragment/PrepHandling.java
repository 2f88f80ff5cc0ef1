/*
 * Shows a bundled HTML page in a WebView, optionally scrolled to a named anchor. When the optional
 * "bmk" string argument is present it is appended after "#", so an argument of "storage" loads the
 * page at the element with that id. With no arguments or no such key the page opens at its top.
 */
package com.renbetia.kcentra.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renbetia.kcentra.R;

public class PrepHandling extends BaseFragment
{
    public static final String PREFIX = "prep_";

    public PrepHandling() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.frag_ui_prep_handling, container, false);

        WebView webView = (WebView) rootView.findViewById(R.id.webViewContent);
        setupWebView(webView, rootView, "Preparation & Handling");

        String bmk = null;

        // getArguments() is null when the fragment was created without setArguments.
        if (getArguments() != null)
        {
            bmk = getArguments().getString("bmk");
        }

        if (bmk != null)
        {
            String content = "file:///android_asset/content/Preparation.html#" + bmk;
            webView.loadUrl(content);
        }
        else
        {
            String content = "file:///android_asset/content/Preparation.html";
            webView.loadUrl(content);
        }

        return rootView;
    }
}
