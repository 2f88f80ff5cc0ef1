package com.renbetia.kcentra.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.LinearLayout;

/**
 * A vertical list that lays out every adapter row at once, so it can sit inside a scrolling
 * screen. Each row handles its own clicks.
 */
public class LinearListView extends LinearLayout {

	public LinearListView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public LinearListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * Replaces the current rows with one child per adapter row.
	 */
	public void setAdapter(Adapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
	}

	public void clearAdapter() {
		removeAllViews();
	}
}
