/*
 * Loads a bundled HTML page into a WebView after the base class prepares the view with a header
 * title. A "bmk" string in the arguments is appended after "#" so the WebView jumps to that
 * anchor. Missing arguments or a missing key load the page with no anchor.
 */
package com.renbetia.kcentra.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renbetia.kcentra.R;

public class Reimbursement extends BaseFragment
{
    /**
     * With no constructor declared, Java supplies the public no-argument one that fragment
     * re-creation requires.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.frag_ui_reimb, container, false);

        WebView webView = (WebView) rootView.findViewById(R.id.webViewContent);
        setupWebView(webView, rootView, "Product Reimbursement");

        String bmk = null;

        if (getArguments() != null)
        {
            bmk = getArguments().getString("bmk");
        }

        if (bmk != null)
        {
            String content = "file:///android_asset/content/Reimbursement.html#" + bmk;
            webView.loadUrl(content);
        }
        else
        {
            String content = "file:///android_asset/content/Reimbursement.html";
            webView.loadUrl(content);
        }

        return rootView;
    }
}
