/*
 * Row controller that shows an HTML label. When its row is tapped, it replaces the content frame
 * with a new fragment built from argument3 and passes argument2 under the "bmk" key. It can be
 * owned by an activity or a fragment, but taps are handled only when a fragment owner was given.
 * It registers itself as the view's change listener when the view is created.
 */
package com.renbetia.kcentra.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.renbetia.kcentra.R;
import com.renbetia.kcentra.util.Util;

public class LIBookMarkStartActivityController extends LIControllerBase
		implements IListItemChangeListener {
	private String label;
	private String argument2;
	private String argument3;
	private int requestCode = -1;
	private Class<?> activityClass;
	private ILIStartActivityListener startActivityListener;
	private Activity act_owner;
	private Fragment frag_owner;

	public LIBookMarkStartActivityController(String label,
			Activity owner_activity, Class<?> activityClass) {
		super();
		act_owner = owner_activity;
		init(label, activityClass);
	}

	public LIBookMarkStartActivityController(String label,
			Activity owner_activity, Class<?> activityClass,
			LIConst.HEADER_FOOTER_TYPE headFootType) {
		super(headFootType);
		act_owner = owner_activity;
		init(label, activityClass);
	}

	public LIBookMarkStartActivityController(String label,
			Fragment owner_fragment, Class<?> activityClass) {
		super();
		frag_owner = owner_fragment;
		init(label, activityClass);
	}

	public LIBookMarkStartActivityController(String label,
			Fragment owner_fragment, Class<?> activityClass,
			LIConst.HEADER_FOOTER_TYPE headFootType) {
		super(headFootType);
		frag_owner = owner_fragment;
		init(label, activityClass);
	}

	/**
	 * Shared by all four constructors; each one stores its owner before calling this.
	 */
	private void init(String label, Class<?> activityClass) {
		this.label = label;
		this.activityClass = activityClass;
	}

	public void setArgument2(String value) {
		argument2 = value;
	}

	public void setArgument3(String value) {
		argument3 = value;
	}

	public void setRequestCode(int code) {
		requestCode = code;
	}

	public void setStartActivityListener(ILIStartActivityListener listener) {
		startActivityListener = listener;
	}

	@Override
	public View createView(Context context, ViewGroup parent) {
		View view = super.createView(context, parent);
		// Registering here sends every tap on the row to valueChanged.
		if (itemView != null) {
			itemView.setChangeListener(this);
		}

		return view;
	}

	@Override
	public void setupView() {
		super.setupView();
		if (itemView != null && itemView instanceof LIBookmarkStartActivityView) {
			((LIBookmarkStartActivityView) itemView).setValue(label);
		}
	}

	@Override
	public void valueChanged(String code) {
		// The code passed in is ignored. argument2 and argument3 are read at tap time, so their
		// setters may be called any time before a tap.
		if (frag_owner != null) {
			Bundle arguments = new Bundle();
			arguments.putString("bmk", argument2);

			Fragment fragment = Util.getFragment(argument3);
			fragment.setArguments(arguments);
			// The new fragment takes the place of whatever fills R.id.content_frame in the owner's
			// fragment manager.
			frag_owner.getFragmentManager().beginTransaction()
					.replace(R.id.content_frame, fragment).commit();
		}
	}

	@Override
	protected int getLayoutID() {
		return R.layout.ctrl_li_bookmark_startactivity;
	}

}
