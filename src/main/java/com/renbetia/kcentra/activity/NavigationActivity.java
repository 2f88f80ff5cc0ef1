/*
 * Hosts the content fragments in content_frame under a left drawer whose rows come from listArray.
 * onCreate picks the first fragment: a "dataArg2" name is turned into a fragment by
 * Util.getFragment, otherwise non-empty EXTRA_TEXT opens Notifications with that text as the
 * "notiFMessage" argument. Drawer taps go through loadNavPage, which maps the row position to a
 * fragment, or to HomeActivity for the last row, and always closes the drawer. The help button
 * swaps in the Help fragment the same way.
 */
package com.renbetia.kcentra.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renbetia.kcentra.R;
import com.renbetia.kcentra.fragment.About;
import com.renbetia.kcentra.fragment.Admin;
import com.renbetia.kcentra.fragment.DosingGuidelines;
import com.renbetia.kcentra.fragment.Help;
import com.renbetia.kcentra.fragment.Monitor;
import com.renbetia.kcentra.fragment.Notifications;
import com.renbetia.kcentra.fragment.PrepHandling;
import com.renbetia.kcentra.fragment.Reimbursement;
import com.renbetia.kcentra.fragment.Support;
import com.renbetia.kcentra.ui.KcentraDrawerLayout;
import com.renbetia.kcentra.ui.MenuAdapter;
import com.renbetia.kcentra.util.Util;

public class NavigationActivity extends Activity 
{

	KcentraDrawerLayout drawerLayout;
	ListView drawerList;
	int position;
	/**
	 * Positions must match the cases in loadNavPage; position 0 has no case, so tapping it only
	 * closes the drawer.
	 */
	String[] listArray = {
		"Kcentra",
		"Dosing Guidelines & Calculator",
		"Preparation & Handling",
		"Administration",
		"Patient Monitoring",
		"Customer Support Information",
		"Product Reimbursement",
		"About Kcentra",
		"Home"
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.drawerlayoutsimple);

		this.drawerLayout = (KcentraDrawerLayout)this.findViewById(R.id.drawer_layout);

		this.drawerList = (ListView)this.findViewById(R.id.whatYouWantInLeftDrawer);

		MenuAdapter menuAdapter = new MenuAdapter(this, R.layout.drawer_list_item,	listArray);

		this.drawerList.setAdapter(menuAdapter);
		this.drawerList.setOnItemClickListener(new DrawerItemClickListener());

		Intent intent = getIntent();
		if ( intent != null )
		{
			String fragmentName = intent.getStringExtra("dataArg2");
			String notiFMessage= intent.getStringExtra(Intent.EXTRA_TEXT);
			// A fragment name wins over notification text, so when both are present the text is
			// ignored; a null fragment from Util leaves the frame as the layout defines it.
			if ( fragmentName != null )
			{

				Fragment fragment = Util.getFragment(fragmentName);
				if ( fragment != null )
				{
					this.loadFragment(fragment);
				}
			}
			else if ((notiFMessage!= null)&&(!notiFMessage.isEmpty()))
			{
		 		Fragment fragment = new Notifications();
				Bundle args=new Bundle();
				args.putString("notiFMessage",notiFMessage);
				fragment.setArguments(args);
				getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
			}

		}
	}

	private void loadFragment(Fragment fragment)
	{
		// replace without addToBackStack keeps one fragment in the frame and records no back step,
		// so Back leaves the activity.
		getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
	}

	protected void loadNavPage(int navIndex)
	{
		Fragment fragment;

		//determine next task
		switch (navIndex)
		{
			case 1: //DosingCalculator
				fragment = new DosingGuidelines();
				this.loadFragment(fragment);
				break;
			case 2: //Prep
				fragment = new PrepHandling();
				this.loadFragment(fragment);
				break;
			case 3: //Admin
				fragment = new Admin();
				this.loadFragment(fragment);
				break;
			case 4: //Monitor
				fragment = new Monitor();
				this.loadFragment(fragment);
				break;
			case 5: //Support
				fragment = new Support();
				this.loadFragment(fragment);
				break;
			case 6: //Reimb
				fragment = new Reimbursement();
				this.loadFragment(fragment);
				break;
			case 7: //About
				fragment = new About();
				this.loadFragment(fragment);
				break;
			case 8: //Home
				Intent intent = new Intent(this, HomeActivity.class);
		        // With CLEAR_TOP, an existing HomeActivity in the task is brought back and the
		        // activities above it are removed, instead of stacking another copy.
		        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
		}
		this.drawerLayout.closeDrawer(this.drawerList);
	}

	private class DrawerItemClickListener implements ListView.OnItemClickListener 
	{
		//call loadNavPage
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int listPosition,	long id) 
		{
			loadNavPage(listPosition);
		}
	}

	private void loadHelpFragment()
	{
		Fragment fragment = new Help();
		getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		this.drawerLayout.closeDrawer(this.drawerList);
	}

	public void onLeft(View v)
	{
		this.drawerLayout.openDrawer(Gravity.LEFT);
	}

	public void onHelp(View view)
	{
		loadHelpFragment();
	}

}
