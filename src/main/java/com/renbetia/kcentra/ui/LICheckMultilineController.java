/*
 * Row controller for a checkbox with up to three text lines, driving an LICheckMultilineView.
 * setupView writes the lines and the stored checked state. Clicks come back through valueChanged,
 * which records the state and reports it with this row's id.
 */
package com.renbetia.kcentra.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renbetia.kcentra.R;

public class LICheckMultilineController extends LIControllerBase implements
		IListItemChangeListener {

	private IListItemCheckChangeListener listener;
	private int id = -1;
	private LICheckMultilineView selectView = null;
	private String line1, line2, line3;
	private boolean checked;
	private boolean actAsRadioButton = false;

	/**
	 * bShowFooter sets the base showFooter flag, not the header/footer type, which stays NONE.
	 */
	public LICheckMultilineController(int id, boolean isChecked,
			boolean bShowFooter) {
		super(bShowFooter);
		this.id = id;
		this.checked = isChecked;
	}

	public LICheckMultilineController(int id, boolean bShowFooter) {
		this(id, false, bShowFooter);
	}

	public void setLines(String line1, String line2, String line3) {
		this.line1 = line1;
		this.line2 = line2;
		this.line3 = line3;
	}

	public void setChangeListener(IListItemCheckChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void setupView() {
		super.setupView();
		if (selectView != null) {
			selectView.setLines(line1, line2, line3);
			selectView.showChecked(checked);
		}
	}

	@Override
	public View createView(Context context, ViewGroup parent) {
		selectView = (LICheckMultilineView) super
				.createView(context, parent);

		if (selectView != null) {
			selectView.setChangeListener(this);
			selectView.setActAsRadioButton(actAsRadioButton);
		}

		return selectView;
	}

	@Override
	public void valueChanged(String code) {
		// The view sends String.valueOf(checked), so parsing gives back the same flag; any other
		// string parses as false.
		checked = Boolean.parseBoolean(code);

		if (listener != null) {
			listener.valueChanged(this.id, checked);
		}
	}

	/**
	 * Changes only the view; the stored flag stays, so the next setupView puts the old state back.
	 */
	public void showChecked(Boolean checked) {
		if (selectView != null) {
			selectView.showChecked(checked);
		}
	}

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

	public void setActAsRadioButton(boolean act) {
		actAsRadioButton = act;
	}

	@Override
	protected int getLayoutID() {
		return R.layout.ctrl_li_checkmultiline;
	}

}
