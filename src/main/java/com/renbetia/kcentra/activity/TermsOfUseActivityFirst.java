package com.renbetia.kcentra.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;

import com.renbetia.kcentra.R;

/**
 * Terms of use activity. The terms of use activity displays the terms to the user
 * (in a web view) with a button allowing to agree.
 * 
 */
public class TermsOfUseActivityFirst extends BaseActivity {

  
    
    /**
     * This variant has no back handler. The user leaves through the agree button, which closes the
     * screen.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ui_terms_of_use_first);
        
        WebView webview = (WebView) findViewById(R.id.webViewTerms);
        // Shows the same bundled terms page as the regular terms screen.
        webview.loadUrl("file:///android_asset/termsofuse.html");
        
               
    }

    /**
     * Handler method called when the user clicks the agree button.
     */
    public void onAgreeClick(View v) {
        // Remember that the user has agreed to the terms of use.
        SharedPreferences preferences = getSharedPreferences("KcentraPreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("hasAgreed", true);
        // commit writes synchronously, so "hasAgreed" is stored before the screen finishes and the
        // next check of it sees true.
        editor.commit();

        // Finishing returns to the activity that opened this screen.
        this.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No options menu on this screen
        return false;
    }

}
