/*
 * Lists six materials screens in a single list. Each LIIconStartDescIconActivityController gets a
 * title, a short description line, a preview image, a trailing icon, the host activity and the
 * activity class for that item. onCreateView marks tab index 1 as pressed and builds the list
 * through setup before wiring the tab control and setting the header title. The list rows are
 * fixed in code and nothing is read from the database.
 */
package com.renbetia.kcentra.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbetia.kcentra.R;
import com.renbetia.kcentra.activity.HCPGuidelinesActivity;
import com.renbetia.kcentra.activity.PIActivity;
import com.renbetia.kcentra.activity.ReconstitutionalGuideActivity;
import com.renbetia.kcentra.activity.ReimbQuickRefActivity;
import com.renbetia.kcentra.activity.SpeedFactActivity;
import com.renbetia.kcentra.activity.VideoActivity;
import com.renbetia.kcentra.ui.CtrlTabView;
import com.renbetia.kcentra.ui.GeneralListAdapter;
import com.renbetia.kcentra.ui.LIIconStartDescIconActivityController;
import com.renbetia.kcentra.ui.LinearListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment class for Materials section
 */
public class Materials extends BaseFragment {

	/**a list view for the materials*/
	private LinearListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.frag_ui_materials, container, false);

		// Find the list view widget by id
		listView = (LinearListView) rootView.findViewById(R.id.listView);
		
		// The tab view is found and tab 1 marked pressed before setupTabControl runs further down.
		tabView = (CtrlTabView)rootView.findViewById(R.id.tabNavView);
		tabView.setTabPressed(1, true);

		// set up list items
		setup();
		
		// Runs after the list is built, so tab wiring does not depend on list state.
		setupTabControl();

		// set header title
		TextView headTitle = (TextView) rootView.findViewById(R.id.textViewHeaderTitle);
		headTitle.setText("Kcentra Materials");
		
		return rootView;
	}

	/**
	 * Setup list items
	 */
	private void setup(){

		// Untyped list handed to GeneralListAdapter with one controller per material.
		List controlList = new ArrayList();

		// set up list
		LIIconStartDescIconActivityController reconstitude = new LIIconStartDescIconActivityController("Kcentra Reconstitutional Guide", "12-page PDF", R.drawable.img_recon_guide, R.drawable.icon_guide, getActivity(), ReconstitutionalGuideActivity.class);
		// Argument order is title, description, preview image, trailing icon, host activity, then
		// target activity class.
		controlList.add(reconstitude);

		// The description string is only display text and is not parsed into a duration.
		LIIconStartDescIconActivityController video = new LIIconStartDescIconActivityController("Kcentra Reconstitutional Instructional Video", "1:31 video", R.drawable.img_recon_video, R.drawable.icon_play, getActivity(), VideoActivity.class);
		controlList.add(video);

		LIIconStartDescIconActivityController reimbursement = new LIIconStartDescIconActivityController("Kcentra Reimbursement Quick Reference Card", "10-page PDF", R.drawable.img_reim_ref, R.drawable.icon_guide, getActivity(), ReimbQuickRefActivity.class);
		controlList.add(reimbursement);

		LIIconStartDescIconActivityController pi = new LIIconStartDescIconActivityController("Kcentra Prescribing Information", "8-page PDF", R.drawable.img_pi_info, R.drawable.icon_guide, getActivity(), PIActivity.class);
		controlList.add(pi);

		// This row and the one after it reuse the preview image of the prescribing-information
		// row.
		LIIconStartDescIconActivityController guidelinesBrochure = new LIIconStartDescIconActivityController("Guidelines Brochure", "12-page PDF", R.drawable.img_pi_info, R.drawable.icon_guide, getActivity(), HCPGuidelinesActivity.class);
		controlList.add(guidelinesBrochure);

		LIIconStartDescIconActivityController speedFactSheet = new LIIconStartDescIconActivityController("Need for Speed Fact Sheet", "10-page PDF", R.drawable.img_pi_info, R.drawable.icon_guide, getActivity(), SpeedFactActivity.class);
		controlList.add(speedFactSheet);

		GeneralListAdapter adapter = new GeneralListAdapter(getActivity(), controlList);
		// The adapter is attached only if the layout contains the list view.
		if(listView != null){
			listView.setAdapter(adapter);
		}
	}
}
