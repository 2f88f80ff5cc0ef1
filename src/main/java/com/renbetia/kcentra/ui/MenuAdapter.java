package com.renbetia.kcentra.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Adapter for the navigation drawer's item names.
 */
public class MenuAdapter extends ArrayAdapter<String> {

	public MenuAdapter(Context context, int resource, String[] items) {
		super(context, resource, items);
	}
}
