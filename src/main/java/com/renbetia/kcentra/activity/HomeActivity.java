/*
 * Builds the home screen and keeps it current. setup replaces the whole content view, header and
 * tab bar on every call, and it runs from both onCreate and onResume. When the launching intent
 * carries notification text in EXTRA_TEXT, onCreate hands it once to Util.addNotification before
 * building the page. If Util reports a latest unread notification, a tappable HTML banner replaces
 * the header image and opens NotificationDetail for that ID. Seven list rows and the Help button
 * lead into NavigationActivity, each naming the fragment to show with a FragmentEnum string.
 */
package com.renbetia.kcentra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetia.kcentra.R;
import com.renbetia.kcentra.ui.CtrlTabView;
import com.renbetia.kcentra.ui.GeneralListAdapter;
import com.renbetia.kcentra.ui.LIIconStartDescActivityController;
import com.renbetia.kcentra.ui.LinearListView;
import com.renbetia.kcentra.util.FragmentEnum;
import com.renbetia.kcentra.util.GCMUtil;
import com.renbetia.kcentra.util.Util;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends TabActivity{

	private LinearListView listView;
	/**
	 * Set from the latest unread notification in setup and sent as "notifDetailID" when the banner
	 * is tapped; it is only assigned when such a notification exists.
	 */
	private String latestUnreadNotifID;		
	private String notifContent; //in case the notification click from the notification center

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//handle notification
	    final Bundle extras = getIntent().getExtras();
	    if (extras != null)
	    {
	   		notifContent  = extras.getString(Intent.EXTRA_TEXT);
	    }

	    // Empty text is ignored, and clearing the field afterward means the content is added only
	    // once for this launch.
	    if ( notifContent != null && ! notifContent.isEmpty() )
	    {
	    	//add to notification list
	    	Util.addNotification(notifContent);
	    	
	    	//clear stored notification
	    	notifContent = null;
	    }

	    setup();
		
		//register device to notification service
		GCMUtil gcmUtil = new GCMUtil();
		// The register-request flag is fixed at false for this call.
		final boolean shouldSendRegisterRequest = false;
		gcmUtil.setupNotificationService(this, getApplicationContext(), shouldSendRegisterRequest);

	}

	@Override
	public void onResume() 
	{
		super.onResume();
		// Android calls onResume right after onCreate, so on first launch the page is built twice;
		// each pass discards the views from the previous one.
		setup();
	}

	public void loadLatestNotificationDetail(View view){
		Intent intent = new Intent(HomeActivity.this, NotificationDetail.class);
		// NotificationDetail only checks that "previousActivity" is non-empty, and in that case
		// its back handling returns to HomeActivity.
		intent.putExtra("notifDetailID", this.latestUnreadNotifID);
		intent.putExtra("previousActivity", "HomeActivity");
		startActivity(intent);
	}

	private void loadHelpFragment()
	{
		Intent intent = new Intent(this, NavigationActivity.class);
		// NavigationActivity reads "dataArg2" in onCreate and turns the name into a fragment
		// through Util.getFragment.
		intent.putExtra("dataArg2", FragmentEnum.HELP.toString());
		startActivity(intent);
	}

	public void onHelp(View view)
	{
		loadHelpFragment();
	}
	
	private void setup()
	{
		setContentView(R.layout.act_ui_home);

		super.setupHeader("Kcentra");

		listView = (LinearListView)findViewById(R.id.listView);

		// get latest notification
		NotificationObject latestUnreadNotif = Util.getLatestUnreadNotification();
		if ( latestUnreadNotif != null )
		{
			latestUnreadNotifID = latestUnreadNotif.getId();
		}

		//load latest unread message in a tab and hide the header image
		if ( latestUnreadNotifID != null && ! latestUnreadNotifID.isEmpty() )
		{
			TextView textViewNotif = (TextView) findViewById(R.id.textViewNotif);
			textViewNotif.setVisibility(View.VISIBLE);
			StringBuffer htmlPage = new StringBuffer();
			htmlPage.append("<html><body>");
			htmlPage.append("<p><b>" + latestUnreadNotif.getTitle() + "</b>");
			if ( latestUnreadNotif.getSub() != null && ! latestUnreadNotif.getSub().isEmpty() )
			{
				htmlPage.append("<br/><i>" + latestUnreadNotif.getSub() + "</i>");
			}
			htmlPage.append("<br/>" + latestUnreadNotif.getDate() + "<br/>");
			htmlPage.append("<br/><u>Learn more ></u>");
			htmlPage.append("</body></html>");
			textViewNotif.setText(Html.fromHtml(htmlPage.toString()));
			textViewNotif.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					loadLatestNotificationDetail(v);
				}
			});

			//hide homepage img
			ImageView imgView = (ImageView)findViewById(R.id.imgHomepageBanner);
			imgView.setVisibility(View.GONE);
		}

		// Rows appear in the order they are added; each targets NavigationActivity and carries a
		// FragmentEnum name through setArgument2.
		List<LIIconStartDescActivityController> controllerList = new ArrayList<LIIconStartDescActivityController>();

		LIIconStartDescActivityController dosingCalculator = new LIIconStartDescActivityController("Dosing Guidelines & Calculator", "Determine recommended Kcentra\ndosage", R.drawable.icon_dosing, this, NavigationActivity.class);
		dosingCalculator.setArgument2(FragmentEnum.DOSAGE.toString());
		controllerList.add(dosingCalculator);

		LIIconStartDescActivityController prepHandling = new LIIconStartDescActivityController("Preparation & Handling", "Reconsititution and storage\nguidelines", R.drawable.icon_prep, this, NavigationActivity.class);
		prepHandling.setArgument2(FragmentEnum.PREP.toString());
		controllerList.add(prepHandling);

		LIIconStartDescActivityController admin = new LIIconStartDescActivityController("Administration", "Guidelines for intravenous infusion", R.drawable.icon_admin, this, NavigationActivity.class);
		admin.setArgument2(FragmentEnum.ADMIN.toString());
		controllerList.add(admin);

		LIIconStartDescActivityController monitor = new LIIconStartDescActivityController("Patient Monitoring", "Side effects and possible adverse reactions", R.drawable.icon_monitor, this, NavigationActivity.class);
		monitor.setArgument2(FragmentEnum.MONITOR.toString());
		controllerList.add(monitor);

		LIIconStartDescActivityController support = new LIIconStartDescActivityController("Customer Support Information", "Speak with a Kcentra Hotline representative", R.drawable.icon_support, this, NavigationActivity.class);
		support.setArgument2(FragmentEnum.SUPPORT.toString());
		controllerList.add(support);
		
		LIIconStartDescActivityController reimb = new LIIconStartDescActivityController("Product Reimbursement", "Ordering, Reimbursement & Coding Information", R.drawable.icon_reim, this, NavigationActivity.class);
		reimb.setArgument2(FragmentEnum.REIMB.toString());
		controllerList.add(reimb);

		LIIconStartDescActivityController about = new LIIconStartDescActivityController("About Kcentra", "Safety profile and overview of Kcentra", R.drawable.icon_about, this, NavigationActivity.class);
		about.setArgument2(FragmentEnum.ABOUT.toString());
		controllerList.add(about);

		GeneralListAdapter glAdapter = new GeneralListAdapter(this, controllerList);

		listView.setDividerDrawable(null);

		if ( listView != null )
		{
			listView.setAdapter(glAdapter);
		}

		//setup bottom tab navigation
		tabView = (CtrlTabView) findViewById(R.id.tabNavView);
		super.setupTabControl();
	}
}
