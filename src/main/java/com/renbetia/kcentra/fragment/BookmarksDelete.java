/*
 * Shows the stored bookmarks as a checkable list and deletes the checked ones after the user
 * confirms. onCreateView marks tab index 2 as pressed, wires the tab control, then calls setup.
 * setup loads the bookmark table through a DBTableLoader and builds one LICheckController per row,
 * using the row's index in the loaded array as the controller id. deleteBookmarks maps each
 * checked controller back to its row through that index, so the loader's data array and ctrlList
 * must stay in step. Done and a confirmed delete both replace content_frame with a new Bookmarks
 * fragment.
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
import com.renbetia.kcentra.db.schema.BookmarkSchema;
import com.renbetia.kcentra.ui.CtrlTabView;
import com.renbetia.kcentra.ui.GeneralListAdapter;
import com.renbetia.kcentra.ui.LICheckController;
import com.renbetia.kcentra.ui.LinearListView;
import com.renbetia.kcentra.util.Util;

import java.util.ArrayList;
import java.util.List;

public class BookmarksDelete extends BaseFragment{
	/** The view for this Fragment */
	private View rootView;
	private LinearListView listView;

	/**
	 * Holds the same controllers given to the adapter, in row order, typed so isChecked and getId
	 * can be read back at delete time.
	 */
	private ArrayList<LICheckController> ctrlList;

	/**
	 * Kept as a field so deleteBookmarks indexes the same row array that setup built the
	 * controllers from.
	 */
	private DBTableLoader bookmarksLoader;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.frag_ui_bookmarks_delete, container, false);
		listView = (LinearListView)rootView.findViewById(R.id.listBookmark);

		TextView textViewHeader = (TextView) rootView.findViewById(R.id.textViewHeaderTitle);
		textViewHeader.setText("My BookMarks");//set header's title

		tabView = (CtrlTabView)rootView.findViewById(R.id.tabNavView);
		// Tab index 2 is marked pressed before setupTabControl wires the tabs.
		tabView.setTabPressed(2, true);
		setupTabControl();
	
		setup();

		return rootView;
	}

	private void setup(){

		bookmarksLoader = new DBTableLoader(new BookmarkSchema());
		bookmarksLoader.loadValuesFromDB();

		// Untyped list handed to GeneralListAdapter; it holds the same objects as ctrlList.
		List controlList = new ArrayList();

		ctrlList = new ArrayList<LICheckController>();

		LICheckController ctrl;
		DBDataRow[] dbDataRow = bookmarksLoader.getData();

		for(int i = 0;i < dbDataRow.length; ++i){
			DBDataRow dbRow = dbDataRow[i];

			String title =  dbRow.getFieldValue(BookmarkSchema.Field.TITLE.ordinal());//bookmark title
			
			// The loop index becomes the controller id and every row starts unchecked; for
			// example, the third row gets id 2, so deleteBookmarks later reads rows[2].
			ctrl = new LICheckController(i, title, false);
			ctrlList.add(ctrl);
			controlList.add(ctrl);

		}

		GeneralListAdapter adapter = new GeneralListAdapter(getActivity(), controlList);
		
		// The adapter is attached only if the layout contains the list view.
		if(listView != null){
			listView.setAdapter(adapter);
		}

		TextView textViewEdit = (TextView) rootView.findViewById(R.id.textViewRight);
		textViewEdit.setText("Done");

		//when done button is pressed - return to the bookmarks list
		textViewEdit.setOnClickListener(new View.OnClickListener() {
			// Leaves without deleting anything by swapping in a new Bookmarks fragment.
			@Override
			public void onClick(View v) {

				//load previous fragment
				getFragmentManager().beginTransaction()
						.replace(R.id.content_frame, new Bookmarks()).commit();
			}
		});

		TextView btnDelete = (TextView) rootView.findViewById(R.id.btnDeleteBMK);

		btnDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				deleteBookmarks();

			}
		});
	}

	/**
	 * Delete selected bookmarks
	 */
	private void deleteBookmarks() {

		if(ctrlList == null){
			return;
		}
		DBDataRow[] rows = bookmarksLoader.getData();
		final ArrayList<String> selectedIdList = new ArrayList<String>();
		for(LICheckController ctrl : ctrlList){
			if(ctrl.isChecked()){
				// getId returns the array index given in setup, which is turned into the row's
				// database id here.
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
				// Rows are removed one at a time through the static deleteRow, and only then is
				// the list fragment put back.
				for(String rowID : deleteIdList){//delete bookmark(s) data from db
					BookmarkSchema.deleteRow(rowID);
				}
				//load previous fragment
				getFragmentManager().beginTransaction()
						.replace(R.id.content_frame, new Bookmarks()).commit();
			}
		};

		int size = selectedIdList.size();

		// One selection gives "Delete entry?"; three give "Delete 3 entries?".
		String message = (size == 1) ? "Delete entry?" : String.format("Delete %d entries?", size);
		Util.showDialog(getActivity(), message, confirmListener, null);

	}

	private void showBookMarks(){
		
	}
	
	private void reloadData(){
		listView.clearAdapter();
		setup();
	}
}
