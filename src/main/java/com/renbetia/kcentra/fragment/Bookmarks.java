/*
 * Lists the user's saved bookmarks, or shows a help page the first time. setup reads the
 * hasReadHelp preference. When it is unset, setup shows the help WebView and a Done button that
 * saves the preference and runs setup again. Once it is set, setup hides the help, loads all
 * bookmark rows ordered by id, turns each row into a list item that opens NavigationActivity, and
 * lets Edit switch to BookmarksDelete.
 */
package com.renbetia.kcentra.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.renbetia.kcentra.R;
import com.renbetia.kcentra.activity.NavigationActivity;
import com.renbetia.kcentra.db.DBDataRow;
import com.renbetia.kcentra.db.DBTableLoader;
import com.renbetia.kcentra.db.schema.BookmarkSchema;
import com.renbetia.kcentra.ui.CtrlTabView;
import com.renbetia.kcentra.ui.GeneralListAdapter;
import com.renbetia.kcentra.ui.LIBookMarkStartActivityController;
import com.renbetia.kcentra.ui.LinearListView;

import java.util.ArrayList;
import java.util.List;

public class Bookmarks extends BaseFragment {

	private LinearListView listView = null;
	private View rootView;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_ui_bookmarks, container, false);
		listView = (LinearListView) rootView.findViewById(R.id.listBookmark);
		TextView theText = (TextView) rootView.findViewById(R.id.textViewHeaderTitle);
		theText.setText("My BookMarks");

		tabView = (CtrlTabView) rootView.findViewById(R.id.tabNavView);
		// tabView is used here before any null check, so this layout must contain tabNavView. Tab
		// index 2 is marked pressed before the listener is attached.
		tabView.setTabPressed(2, true);				
		setupTabControl();

		setup();

		return rootView;
	}

	private void setPrefeforBmkHelp() {
		// commit writes before it returns, so the setup call that follows in the Done handler
		// already reads hasReadHelp as true.
		final SharedPreferences sharedPrefs = getActivity().getSharedPreferences("KcentraPreferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = sharedPrefs.edit();
		prefsEditor.putBoolean("hasReadHelp", true);
		prefsEditor.commit();		
	}

	private void setup() {
		final SharedPreferences sharedPrefs = getActivity().getSharedPreferences("KcentraPreferences", Context.MODE_PRIVATE);
		boolean hasReadHelp = sharedPrefs.getBoolean("hasReadHelp", false);
		boolean isEmpty = true;

		WebView webView = (WebView) rootView.findViewById(R.id.bmkHelpWebViewContent);

		if (!hasReadHelp) {
			webView.setVisibility(WebView.VISIBLE);
			webView.loadUrl("file:///android_asset/content/Bookmark-Help.html");				
			TextView rightText = (TextView) rootView.findViewById(R.id.textViewRight);
			rightText.setText("Done");
			rightText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setPrefeforBmkHelp();
					// Running setup again switches this same view from the help page to the
					// bookmark list without recreating the fragment.
					setup();
				}
			});
		}
		else {
			webView.setVisibility(WebView.GONE);
			DBDataRow[] theBookMarks = loadAllBookMarks();
			List lstBookmarks = new ArrayList<>();
			if (theBookMarks != null) {
				// A null result from loadAllBookMarks leaves the list empty and isEmpty true.
				for(DBDataRow theBM : theBookMarks) {		
					// { ID, IDENTIFIER, TITLE, CLASSIDENTIFIER }
					String dbRowId 		= theBM.getFieldValue(BookmarkSchema.Field.ID.ordinal());
					String bmkTitle 	= theBM.getFieldValue(BookmarkSchema.Field.TITLE.ordinal());
					String bmkActivityClassName= theBM.getFieldValue(BookmarkSchema.Field.CLASSIDENTIFIER.ordinal());
					String bmkArgument 	= theBM.getFieldValue(BookmarkSchema.Field.IDENTIFIER.ordinal());

					// Each item holds the title to display, this fragment and NavigationActivity.
					// The stored identifier and class identifier go along as arguments 2 and 3.
					LIBookMarkStartActivityController li = new LIBookMarkStartActivityController(bmkTitle, 
							this,
							NavigationActivity.class );
						li.setArgument2(bmkArgument);
						li.setArgument3(bmkActivityClassName);
						lstBookmarks.add(li);
						isEmpty = false;
				}
			}
			
			TextView rightText = (TextView) rootView.findViewById(R.id.textViewRight);
			rightText.setText("Edit");
			// The delete screen is wired to Edit only when at least one bookmark was listed.
			if (!isEmpty) {
				rightText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loadDeleteBookmarkFragment();
					}
				});
			}
			
			GeneralListAdapter adapter = new GeneralListAdapter(getActivity(), lstBookmarks);
			if( listView != null )
			{
				listView.setAdapter(adapter);				
			}
		}
	}

	private void loadDeleteBookmarkFragment() {
		getFragmentManager().beginTransaction().replace(R.id.content_frame, new BookmarksDelete())
		.commit();
	}

	/**
	 * Returns every bookmark row sorted by the autoincrement id, so the earliest-inserted rows
	 * come first. Returns null when loadValuesFromDB reports failure.
	 */
	public DBDataRow[] loadAllBookMarks()
	{
		// Load all bookmark rows
		DBTableLoader allRowsLoader = new DBTableLoader(new BookmarkSchema() );
		allRowsLoader.setOrderBy(BookmarkSchema.Field.ID.toString());
		if( allRowsLoader.loadValuesFromDB() )
		{
			return allRowsLoader.getData();
		}
		return null;
	}
}
