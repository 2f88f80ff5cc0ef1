package com.renbetia.kcentra.ui;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.renbetia.kcentra.R;
import com.renbetia.kcentra.db.DBDataRow;
import com.renbetia.kcentra.db.DBTableLoader;
import com.renbetia.kcentra.db.schema.BookmarkSchema;
import com.renbetia.kcentra.util.Util;

/**
 * The page scripts' way into the app, registered as "Android". Scripts call it on the WebView's
 * own thread, so screen changes are posted to the UI thread.
 */
public class WebAppInterface {
	private Context context;

	public WebAppInterface(Context context) {
		this.context = context;
	}

	/**
	 * Stores a bookmark to a part of a page: its anchor id, a title and the FragmentEnum name of
	 * the section that shows the page.
	 */
	@JavascriptInterface
	public void addBookmark(String identifier, String title, String classIdentifier) {
		DBDataRow row = new DBDataRow(new BookmarkSchema());
		row.setFieldValue(BookmarkSchema.Field.IDENTIFIER.ordinal(), identifier);
		row.setFieldValue(BookmarkSchema.Field.TITLE.ordinal(), title);
		row.setFieldValue(BookmarkSchema.Field.CLASSIDENTIFIER.ordinal(), classIdentifier);

		DBTableLoader loader = new DBTableLoader(new BookmarkSchema());
		loader.insertNewRow(row);
	}

	/**
	 * Shows the section named by its FragmentEnum name in the content frame.
	 */
	@JavascriptInterface
	public void openSection(final String fragmentName) {
		final Activity activity = (Activity) context;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.getFragmentManager().beginTransaction()
						.replace(R.id.content_frame, Util.getFragment(fragmentName)).commit();
			}
		});
	}
}
