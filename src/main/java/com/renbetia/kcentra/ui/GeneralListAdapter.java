/*
 * Adapts a list of row controllers to an Android list. Each controller inflates and keeps its own
 * row view, and the adapter hands back that kept view instead of recycling one, then asks the
 * controller to refresh it. Whether a row is enabled comes from its controller.
 */
package com.renbetia.kcentra.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class GeneralListAdapter extends BaseAdapter {

	private Context mContext;
	private List<? extends LIControllerBase> listVCItems;

	public GeneralListAdapter(Context context,
			List<? extends LIControllerBase> items) {
		this.mContext = context;
		this.listVCItems = items;
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * Refreshes every row's contents in place by re-running each controller's setupView; no view
	 * is recreated.
	 */
	public void invalidateViews() {

		for (LIControllerBase item : listVCItems) {
			item.setupView();
		}
	}

	public List getItems() {
		return listVCItems;
	}

	@Override
	public int getCount() {
		return listVCItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listVCItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return listVCItems.get(position).isEnabled();
	}

	/**
	 * One view type per row, so the list never hands one row's view to another, and at least one,
	 * as a list view needs. getView ignores convertView either way.
	 */
	@Override
	public int getViewTypeCount() {
		return Math.max(getCount(), 1);
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;

		LIControllerBase item = listVCItems.get(position);
		v = item.getView();
		// A controller's view is built on its first request and reused after that.
		if (v == null) {
			v = item.createView(mContext, null);
		}
		item.setupView();

		return v;
	}

}
