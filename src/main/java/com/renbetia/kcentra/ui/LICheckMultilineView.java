/*
 * Row view with three text lines and a checkbox. Checkbox clicks are reported to the listener as
 * "true" or "false". In radio-button mode, a click that would uncheck the box is undone instead.
 */
package com.renbetia.kcentra.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renbetia.kcentra.R;
import com.renbetia.kcentra.util.Util;

public class LICheckMultilineView extends LIBaseView implements
		View.OnClickListener {

	private IListItemChangeListener listener;
	private TextView line1View, line2View, line3View;
	private CheckBox checkBoxSel;
	private boolean actAsRadioButton = false;

	public LICheckMultilineView(Context context) {
		super(context);
	}

	public LICheckMultilineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setup() {
		line1View = (TextView) findViewById(R.id.li_line1);
		line2View = (TextView) findViewById(R.id.li_line2);
		line3View = (TextView) findViewById(R.id.li_line3);
		checkBoxSel = (CheckBox) findViewById(R.id.li_checkBoxSelect);
	}

	public void setLines(String line1, String line2, String line3) {
		if (line1View != null) {
			line1View.setText(line1);
		}

		if (line2View != null) {
			line2View.setText(line2);
		}

		if (line3View != null) {
			// The third line is optional: when Util.isEmpty(line3) is true it is removed from
			// layout with GONE, and the other branch makes it visible again after an earlier empty
			// value.
			if (Util.isEmpty(line3)) {
				line3View.setVisibility(GONE);
			} else {
				line3View.setVisibility(VISIBLE);
				line3View.setText(line3);
			}

		}
	}

	@Override
	public void setChangeListener(IListItemChangeListener listener) {
		this.listener = listener;
		// setup must have run first, or the checkbox is null and no click listener is attached.
		if (checkBoxSel != null) {
			checkBoxSel.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			// A CheckBox toggles itself before its click listener runs, so this is the new state.
			// In radio mode an uncheck is reverted and the listener is not told.
			boolean checked = checkBoxSel.isChecked();
			// if act as radio button and no checked change checked to true
			if (actAsRadioButton && !checked)
				checkBoxSel.setChecked(true);
			else
				listener.valueChanged(String.valueOf(checked));
		}
	}

	public void showChecked(boolean checked) {
		if (checkBoxSel != null) {
			checkBoxSel.setChecked(checked);
		}
	}

	public boolean isChecked() {
		boolean ret = false;
		if (checkBoxSel != null) {
			ret = checkBoxSel.isChecked();
		}
		return ret;
	}

	public void setActAsRadioButton(boolean act) {
		actAsRadioButton = act;
	}
}
