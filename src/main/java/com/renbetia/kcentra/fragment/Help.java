/*
 * Builds the help screen, which holds a version line, a block of trademark text and a list of four
 * link rows. onCreateView hides the help icon and looks up the list and both text views before
 * calling setup, because setup writes to those fields. setup fills the two text views from HTML
 * strings and gives each row controller a title, an icon, the host activity and an activity class.
 * The header title and the tab control are set after the list is built, and no tab is marked
 * pressed.
 */
package com.renbetia.kcentra.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetia.kcentra.R;
import com.renbetia.kcentra.activity.ISIActivity;
import com.renbetia.kcentra.activity.PIActivity;
import com.renbetia.kcentra.activity.ShareActivity;
import com.renbetia.kcentra.activity.TermsOfUseActivity;
import com.renbetia.kcentra.ui.CtrlTabView;
import com.renbetia.kcentra.ui.GeneralListAdapter;
import com.renbetia.kcentra.ui.LIIconStartActivityController;
import com.renbetia.kcentra.ui.LinearListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment class for Help page
 */
public class Help extends BaseFragment {

	/**
	 * Found in onCreateView and read by setup when the adapter is attached.
	 */
	private LinearListView listView;
	/**
	 * Must be assigned before setup runs, since setup writes to it without a null check.
	 */
	private TextView textViewVersion;
	private TextView textViewTradeMarks;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.frag_ui_help, container, false);

		ImageView imgIcon = (ImageView) rootView.findViewById(R.id.iconHelp);
		// INVISIBLE hides the icon but keeps its space in the layout, unlike GONE.
		imgIcon.setVisibility(View.INVISIBLE);
		
		// Find the list view widget by id
		listView = (LinearListView) rootView.findViewById(R.id.listView);

		textViewVersion = (TextView) rootView.findViewById(R.id.textViewVersion);

		textViewTradeMarks = (TextView) rootView.findViewById(R.id.textViewTradeMarksContent);

		// Called after the text views are found; called earlier, setText would hit null fields.
		setup();

		TextView textViewHeader = (TextView) rootView.findViewById(R.id.textViewHeaderTitle);
		textViewHeader.setText("Helpful Information");//set header's title

		tabView = (CtrlTabView)rootView.findViewById(R.id.tabNavView);
		setupTabControl();

		return rootView;
	}

	private void setup(){

		String versionFormat = "Kcentra App Version %s is provided by CSL Behring LLC. KCT15-01-0004f 4/2017.";
		// String.format fills the %s placeholder, and the result goes through Html.fromHtml so any
		// markup renders rather than showing as text.
		String versionText = String.format(versionFormat, "1.5");
		textViewVersion.setText(Html.fromHtml(versionText));

		// Each <p> renders as a separate paragraph, and &reg; inside <sup> shows a superscript
		// registered sign.
		String tradeMarksText = "<p>Mix2Vial<sup>&reg;</sup> is a registered trademark of Medimop Medical Projects Ltd., a subsidiary of West Pharmaceutical Services, Inc.</p>" +
				"<p>Kcentra<sup>&reg;</sup> is a registered trademark of CSL Behring GmbH</p>" + 
				"<p>Kcentra is manufactured by CSL Behring GmbH and distributed by CSL Behring LLC.</p>";

		textViewTradeMarks.setText(Html.fromHtml(tradeMarksText));
		
		// Untyped list handed to GeneralListAdapter, filled with one controller per link.
		List controlList = new ArrayList();

		LIIconStartActivityController ctrlShare = new LIIconStartActivityController("Share this App", R.drawable.icon_share, getActivity(), ShareActivity.class);
		controlList.add(ctrlShare);

		LIIconStartActivityController ctrlTerms = new LIIconStartActivityController("Terms of Use & Privacy Policy", R.drawable.icon_terms, getActivity(), TermsOfUseActivity.class);
		controlList.add(ctrlTerms);

		// This row uses the same icon as the terms row.
		LIIconStartActivityController ctrlISI = new LIIconStartActivityController("Important Safety Information", R.drawable.icon_terms, getActivity(), ISIActivity.class);
		controlList.add(ctrlISI);

		LIIconStartActivityController ctrlPI = new LIIconStartActivityController("Prescribing Information", R.drawable.icon_pi, getActivity(), PIActivity.class);
		controlList.add(ctrlPI);

		GeneralListAdapter adapter = new GeneralListAdapter(getActivity(), controlList);
		// The adapter is attached only if the layout contains the list view.
		if(listView != null){
			listView.setAdapter(adapter);
		}
	}
}
