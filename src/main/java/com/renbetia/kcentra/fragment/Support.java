/*
 * Displays a bundled support page in a WebView whose header title is set by the base class. An
 * optional "bmk" argument becomes the URL fragment, so the page opens scrolled to that anchor.
 * Without arguments or that key the page loads as is.
 */
package com.renbetia.kcentra.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renbetia.kcentra.R;

public class Support extends BaseFragment
{
    /**
     * No constructor is declared, so the implicit public no-argument one serves fragment
     * re-creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.frag_ui_support, container, false);

        WebView webView = (WebView) rootView.findViewById(R.id.webViewContent);
        setupWebView(webView, rootView, "Customer Support Information");

        String bmk = null;

        if (getArguments() != null)
        {
            bmk = getArguments().getString("bmk");
        }

        if (bmk != null)
        {
            String content = "file:///android_asset/content/Live-Support.html#" + bmk;
            webView.loadUrl(content);
        }
        else
        {
            String content = "file:///android_asset/content/Live-Support.html";
            webView.loadUrl(content);
        }

        return rootView;
    }
}
