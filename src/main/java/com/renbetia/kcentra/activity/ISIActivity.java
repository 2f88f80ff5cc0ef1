/*
 * Shows the safety information page under a "Kcentra PI / ISI" header, loading ISI.html from the
 * app assets into a WebView. Link taps are intercepted: URLs with one fixed prefix open PIActivity
 * inside the app, and every other URL goes to the system as an ACTION_VIEW intent. Below the page,
 * a one-row list also leads to PIActivity.
 */
package com.renbetia.kcentra.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.renbetia.kcentra.R;
import com.renbetia.kcentra.ui.CtrlImageButton;
import com.renbetia.kcentra.ui.GeneralListAdapter;
import com.renbetia.kcentra.ui.LIIconStartDescIconActivityController;
import com.renbetia.kcentra.ui.LinearListView;

import java.util.ArrayList;
import java.util.List;

public class ISIActivity extends Activity
{
	private LinearListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_ui_isi);

		((TextView)findViewById(R.id.textViewHeaderTitle)).setText("Kcentra PI / ISI");
		
		// white text style for the back button
		CtrlImageButton btn = (CtrlImageButton) findViewById(R.id.imgBackButton);
		btn.setTextStyleResource(R.style.button_text_white);

		WebView webView = (WebView) findViewById(R.id.webViewISI);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView webview, String url)
			{
				// Both branches return true, which keeps the WebView from loading any link itself,
				// so the ISI page stays shown.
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

		listView = (LinearListView)findViewById(R.id.listView);
        
        
		List<LIIconStartDescIconActivityController> controllerList = new ArrayList<LIIconStartDescIconActivityController>(); 

		// The only row in the list; it opens PIActivity.
		LIIconStartDescIconActivityController pi = new LIIconStartDescIconActivityController("Kcentra Prescribing Information","8-page PDF", R.drawable.img_pi_info, R.drawable.icon_guide, this, PIActivity.class);
		controllerList.add(pi);
		
		GeneralListAdapter glAdapter = new GeneralListAdapter(this, controllerList);

		if ( listView != null )
		{
			listView.setAdapter(glAdapter);
		}

	}


	/**
	 * Takes a View so it can serve as a click handler, and it just performs the normal back
	 * action.
	 */
	public void onBack(View view)
	{
		super.onBackPressed();
	}
}
