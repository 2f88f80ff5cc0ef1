/*
 * Entry screen that shows ISI.html with the same link rules as ISIActivity. It gates the rest of
 * the app on the "hasAgreed" flag in the "KcentraPreferences" shared preferences, and onResume
 * starts TermsOfUseActivityFirst while that flag is false. Once the flag is true, notification
 * text received in EXTRA_TEXT at creation is forwarded to HomeActivity once. The continue button
 * opens HomeActivity without that text.
 */
package com.renbetia.kcentra.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renbetia.kcentra.R;

public class ISIFirstActivity extends Activity {

	private String notifContent = null;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ui_isi_first);

        Bundle extras = getIntent().getExtras();
        if (extras != null)
		{
			// Held until onResume can forward it, because forwarding waits until the terms have
			// been accepted.
			notifContent = extras.getString(Intent.EXTRA_TEXT);
		}
        
    	WebView webView = (WebView)findViewById(R.id.webViewISI);
    	webView.setWebViewClient(new WebViewClient() {
    		
			@Override
			public boolean shouldOverrideUrlLoading(WebView webview, String url)
			{
				if ( url.startsWith("http://www.product.example") )
				{
					Intent intent = new Intent(webview.getContext(), PIActivity.class);
					startActivity(intent);
				}
				else
				{
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
				return true;
			}			
		});
        webView.loadUrl("file:///android_asset/ISI.html");
    }

    @Override
	public void onResume()
    {
    	super.onResume();
    	SharedPreferences preferences = getSharedPreferences("KcentraPreferences", MODE_PRIVATE);
        boolean hasAgreed = preferences.getBoolean("hasAgreed", false);
        // Runs on every resume, so coming back here without agreeing opens the terms screen again;
        // a missing flag counts as false.
        if (!hasAgreed) 
        {
        	Intent intent = new Intent(this, TermsOfUseActivityFirst.class);
        	startActivity(intent);
        }
        else if ( notifContent != null )
        {
        	Intent intent = new Intent(this, HomeActivity.class);
   			intent.putExtra(Intent.EXTRA_TEXT, notifContent);
   			// Cleared before starting so that a later resume does not forward the same text again.
   			notifContent = null;
    		startActivity(intent);
        }
    }
	
    public void onContinueClick(View button) 
    {
        Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
	}	
    
}
