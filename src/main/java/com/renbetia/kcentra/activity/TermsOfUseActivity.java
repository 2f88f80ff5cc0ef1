package com.renbetia.kcentra.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.renbetia.kcentra.R;
import com.renbetia.kcentra.ui.CtrlImageButton;

/**
 * Terms of use activity. The terms of use activity displays the terms to the user in a web view,
 * with a back button.
 * 
 */
public class TermsOfUseActivity extends BaseActivity {

    /**
     * Click handler for the header back button. It behaves the same as the system back key.
     */
    public void onBack(View v) {
        super.onBackPressed();
    }

    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ui_terms_of_use);
        // The header title is fixed to "Kcentra" whatever the screen shows.
        super.setupHeader("Kcentra");
        
        CtrlImageButton imageButton = (CtrlImageButton) findViewById(R.id.imgBackButton);
        imageButton.setTextStyleResource(R.style.button_text_white);
        
        WebView webview = (WebView) findViewById(R.id.webViewTerms);
        // The terms are read from a bundled asset, so the page loads without a network connection.
        webview.loadUrl("file:///android_asset/termsofuse.html");
        
    }

}
