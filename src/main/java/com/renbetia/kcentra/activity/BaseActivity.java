/*
 * Writes a title into the header text view of the current layout, so call it only after
 * setContentView.
 */
package com.renbetia.kcentra.activity;

import android.app.Activity;
import android.widget.TextView;

import com.renbetia.kcentra.R;

public class BaseActivity extends Activity {
	
	public void setupHeader(String title)
	{
		TextView tv = (TextView)findViewById(R.id.textViewHeaderTitle);
		tv.setText(title);
	}
}
