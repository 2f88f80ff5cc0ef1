/*
 * Shows stored notifications as a checkable two-line list and deletes the checked ones after the
 * user confirms. onCreateView marks tab index 0 as pressed, wires the tabs, then calls setup.
 * setup loads the notification table and builds one LICheckMultilineController per row through
 * createLineControl, using the row's array index as the controller id. deleteNotifications maps
 * checked controllers back to rows through that index, so ctrlList and the loader's data must stay
 * in step. The adapter, the Done listener and the Delete listener are set only when the loader
 * returns data.
 */
package com.renbetia.kcentra.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbetia.kcentra.R;
import com.renbetia.kcentra.db.DBDataRow;
import com.renbetia.kcentra.db.DBTableLoader;
import com.renbetia.kcentra.db.schema.NotificationSchema;
import com.renbetia.kcentra.ui.CtrlTabView;
import com.renbetia.kcentra.ui.GeneralListAdapter;
import com.renbetia.kcentra.ui.LICheckMultilineController;
import com.renbetia.kcentra.ui.LinearListView;
import com.renbetia.kcentra.util.Util;

import java.util.ArrayList;
import java.util.List;

public class NotificationsDelete extends BaseFragment{
	/** The view for this Fragment */
	private View rootView;
	private LinearListView listView;
	/**
	 * Holds the same controllers as the adapter's list, in row order, so the checked state can be
	 * read back at delete time.
	 */
	private ArrayList<LICheckMultilineController> ctrlList;
	
	/**
	 * Kept as a field so deleteNotifications indexes the same row array that setup used.
	 */
	private DBTableLoader notifications;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.frag_ui_notifications_delete, container, false);

		// Find the list view widget by id
		listView = (LinearListView) rootView.findViewById(R.id.listNotification);	

		TextView textViewHeader = (TextView) rootView.findViewById(R.id.textViewHeaderTitle);
		textViewHeader.setText("My Notifications");//set header's title

		tabView = (CtrlTabView)rootView.findViewById(R.id.tabNavView);
		// Marks the Notifications tab, index 0, as pressed before setupTabControl runs.
		tabView.setTabPressed(0, true);
		// Runs before setup, so the tabs are wired even when no notification data loads.
		setupTabControl();

		// set up list data
		setup();

		return rootView;
	}
	
	/**
	 * Setup data and widgets
	 */
	private void setup(){
		
		// The boolean from loadValuesFromDB is ignored; the getData null check below decides
		// whether the list is built.
		notifications = new DBTableLoader(new NotificationSchema());
		notifications.loadValuesFromDB();

		List controlList = new ArrayList();
		LICheckMultilineController ctrl;

		ctrlList = new ArrayList<LICheckMultilineController>();
		
		// If getData is null, no adapter is attached and neither the Done nor the Delete button
		// gets a listener.
		if(notifications != null && notifications.getData() != null){
			
			DBDataRow[] dbDataRow = notifications.getData();

			for(int i = 0;i < dbDataRow.length; ++i){
				DBDataRow dbRow = dbDataRow[i];

				// Controllers are added only when createLineControl returns non-null, so a skipped
				// row would leave no controller for that index.
				ctrl = createLineControl(i, dbRow);
				
				if(ctrl != null){
					ctrlList.add(ctrl);
					controlList.add(ctrl);
				}
			}
	
			GeneralListAdapter adapter = new GeneralListAdapter(getActivity(), controlList);
	
			if(listView != null){
				listView.setAdapter(adapter);
			}
	
			TextView textViewEdit = (TextView) rootView.findViewById(R.id.textViewRight);
			textViewEdit.setText("Done");
			
			//when done button is pressed - return to the notifications list
			textViewEdit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
	
					//load previous fragment
					getFragmentManager().beginTransaction()
							.replace(R.id.content_frame, new Notifications()).commit();
				}
			});
	
			TextView btnDelete = (TextView) rootView.findViewById(R.id.btnDeleteNotif);
	
			btnDelete.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
	
					deleteNotifications();
	
				}
			});
		}
	}

	/**
	 * Create control for each row
	 * @param rowID index of the row in the loaded data
	 * @param dbRow notification row
	 * @return check control showing title and date
	 */
	private LICheckMultilineController createLineControl(int rowID, DBDataRow dbRow){
		
		LICheckMultilineController ctrl = null;
		
		// Reads the title and the date field from the row.
		String title = dbRow.getFieldValue(NotificationSchema.Field.TITLE);
		String date = dbRow.getFieldValue(NotificationSchema.Field.DATE);
		
		// rowID is the array index, not the database id; the database id is looked up from it
		// during delete.
		ctrl = new LICheckMultilineController(rowID, false, true);
		// The title and date fill the first two lines and the third is left null.
		ctrl.setLines(title, date, null);
		
		return ctrl;
	}
	
	/**
	 * Delete selected notifications
	 */
	private void deleteNotifications() {

		if(ctrlList == null){
			return;
		}
		// Uses the same loaded array as setup, so each controller id is a valid index into it.
		DBDataRow[] rows = notifications.getData();
		final ArrayList<String> selectedIdList = new ArrayList<String>();
		for(LICheckMultilineController ctrl : ctrlList){
			if(ctrl.isChecked()){
				selectedIdList.add(rows[ctrl.getId()].getRowID());
			}
		}
		// With nothing checked, a message is shown and no dialog opens.
		if(selectedIdList.size() == 0){
			Util.showMessage(getActivity(), "Please select an entry");
			return;
		}

		DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {

			ArrayList<String> deleteIdList = selectedIdList;

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Rows are removed one at a time through the static deleteRow before the
				// Notifications fragment is put back.
				for(String rowID : deleteIdList){//delete notification(s) data from db
					NotificationSchema.deleteRow(rowID);
				}
				//load Notifications fragment
				getFragmentManager().beginTransaction()
						.replace(R.id.content_frame, new Notifications()).commit();
			}
		};

		int size = selectedIdList.size();

		// One selection gives "Delete entry?"; two give "Delete 2 entries?".
		String message = (size == 1) ? "Delete entry?" : String.format("Delete %d entries?", size);
		Util.showDialog(getActivity(), message, confirmListener, null);

	}
	
	private void reloadData(){
		listView.clearAdapter();
		setup();
	}

}
