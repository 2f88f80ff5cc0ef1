/*
 * Row controller for a single labelled checkbox. It keeps the label and a checked flag, pushes
 * both into its LICheckView on each setupView, and forwards the view's clicks with its own id. The
 * radio-button mode reaches the view only at creation.
 */
package com.renbetia.kcentra.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renbetia.kcentra.R;

public class LICheckController extends LIControllerBase implements
		IListItemChangeListener {

	private IListItemCheckChangeListener listener;
	private LICheckView selectView = null;
	private String label;
	/**
	 * Updated by valueChanged, so a refreshed view shows the last clicked state.
	 */
	private boolean checked;
	private int id;
	private boolean actAsRadioButton = false;
	private String argument2;

	public LICheckController(int id, String label, boolean isChecked) {
		super();
		this.label = label;
		this.checked = isChecked;
		this.id = id;
	}

	public void setChangeListener(IListItemCheckChangeListener listener) {
		this.listener = listener;
	}

	public String getArgument2() {
		return argument2;
	}

	public void setArgument2(String argument2) {
		this.argument2 = argument2;
	}

	@Override
	public void setupView() {
		super.setupView();
		if (selectView != null) {
			selectView.setValue(label, checked);
		}
	}

	@Override
	public View createView(Context context, ViewGroup parent) {
		selectView = (LICheckView) super.createView(context, parent);

		if (selectView != null) {
			selectView.setChangeListener(this);
			// Applied only here, so setActAsRadioButton must be called before the view is created
			// to take effect.
			selectView.setActAsRadioButton(actAsRadioButton);
		}

		return selectView;
	}

	/**
	 * Reads the view, not the stored flag, and returns false before the view exists.
	 */
	public boolean isChecked() {
		boolean ret = false;
		if (selectView != null) {
			ret = selectView.isChecked();
		}
		return ret;
	}

	public int getId() {
		return this.id;
	}

	@Override
	public void valueChanged(String code) {
		checked = Boolean.parseBoolean(code);

		if (listener != null) {
			listener.valueChanged(this.id, checked);
		}
	}

	/**
	 * Changes only the view; the stored flag is untouched, so the next setupView restores it.
	 */
	public void showChecked(Boolean checked) {
		if (selectView != null) {
			selectView.showChecked(checked);
		}
	}

	public void setActAsRadioButton(boolean act) {
		actAsRadioButton = act;
	}

	@Override
	protected int getLayoutID() {
		return R.layout.ctrl_li_check;
	}

}
