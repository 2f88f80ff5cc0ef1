/*
 * Shows one stored notification and marks it read. The ID arrives as the "notifDetailID" extra,
 * and getNotificationDetail loads the matching row through DBTableLoader, sets its read field to
 * "true" and saves it. onCreate puts the title and date in text views and the HTML content in a
 * WebView. Back never just finishes: it restarts HomeActivity when the "previousActivity" extra is
 * set, and otherwise NavigationActivity on the notifications fragment.
 */
package com.renbetia.kcentra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.renbetia.kcentra.R;
import com.renbetia.kcentra.db.DBDataRow;
import com.renbetia.kcentra.db.DBTableLoader;
import com.renbetia.kcentra.db.schema.NotificationSchema;
import com.renbetia.kcentra.ui.CtrlImageButton;
import com.renbetia.kcentra.util.FragmentEnum;

public class NotificationDetail extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_ui_notif_detail);

		TextView textView = (TextView) findViewById(R.id.textViewHeaderTitle);
		textView.setText("Notifications");

		// white text style for the back button
		CtrlImageButton btn = (CtrlImageButton) findViewById(R.id.imgBackButton);
		btn.setTextStyleResource(R.style.button_text_white);

		
		// Get data from the Intent
		final Intent currentIntent = getIntent();
		String notifID = currentIntent.getStringExtra("notifDetailID");

		// With no ID, the views keep whatever the layout defines and nothing is marked read.
		if ( notifID != null && ! notifID.isEmpty() )
		{
			// Set the content from the database
			DBDataRow nRow = getNotificationDetail(notifID);
			String title = nRow.getFieldValue(NotificationSchema.Field.TITLE.ordinal());
			String date = nRow.getFieldValue(NotificationSchema.Field.DATE.ordinal());
			// Stored content is wrapped in a page that links notif_detail_style.css by a relative
			// path.
			String content = "<html><head><link rel=\"stylesheet\" type=\"text/css\" href=\"notif_detail_style.css\" /></head><body>"
								+ nRow.getFieldValue(NotificationSchema.Field.CONTENT.ordinal())
								+ "</body></html>";

			((TextView)this.findViewById(R.id.notifTitle)).setText(title);
			((TextView)this.findViewById(R.id.notifDate)).setText(date);

			WebView wv = (WebView)findViewById(R.id.notifContent);
			wv.getSettings().setJavaScriptEnabled(true);
			// The asset base URL lets that relative stylesheet link resolve to the bundled file.
			wv.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "UTF-8", "");
		}
	}

	// loads the notification row and marks it as read
	public DBDataRow getNotificationDetail(String notifID)
	{
		DBDataRow dRow = null;
		NotificationSchema schema = new NotificationSchema();
		DBTableLoader table = new DBTableLoader(schema);
		// escape single quotes so the ID stays a literal
		String whereClause = "id='" + notifID.replace("'", "''") + "'";
		// Example: an ID of ab'c becomes the clause id='ab''c'.
		table.setWhereClause(whereClause);

		if (table.loadValuesFromDB()) {
			// loadValuesFromDB reports success as a boolean. The row is then picked by exact ID
			// match, its read field is set to "true", and saveValuesToDB writes the table back.
			dRow = table.getRowWithFieldValue(
					NotificationSchema.Field.ID.ordinal(), notifID);
			dRow.setFieldValue(NotificationSchema.Field.ISREAD.ordinal(),
					"true");
			table.saveValuesToDB();
		}
		return dRow;
	}

	/**
	 * Routes through the overridden onBackPressed so that the button and the system back key
	 * behave the same.
	 */
	public void onBack(View view) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		String previousActivity = getIntent().getStringExtra("previousActivity");
		// Only non-emptiness matters here; HomeActivity sends "HomeActivity", so a detail opened
		// from the home banner returns home.
		if(previousActivity!=null && !previousActivity.isEmpty()){
			Intent intent = new Intent(this, HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}else{
			Intent intent = new Intent(this, NavigationActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("dataArg2", FragmentEnum.NOTIFICATION.toString());
			startActivity(intent);	
		}
	}
	
	
}
