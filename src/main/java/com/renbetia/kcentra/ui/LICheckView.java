/*
 * Row view for a checkbox whose own text is the row label, rendered from HTML. Clicks are reported
 * as "true" or "false", and radio-button mode blocks unchecking.
 */
package com.renbetia.kcentra.ui;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import com.renbetia.kcentra.R;

public class LICheckView extends LIBaseView implements View.OnClickListener {

	private IListItemChangeListener listener;
	private CheckBox checkBoxSel;
	private boolean actAsRadioButton = false;
	private boolean isChecked = false;

	/**
	 * Reads the checkbox directly, so setup must have run first.
	 */
	public boolean isChecked() {
		return checkBoxSel.isChecked();
	}

	public LICheckView(Context context) {
		super(context);
	}

	public LICheckView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setup() {
		checkBoxSel = (CheckBox) findViewById(R.id.li_checkBoxSelect);
	}

	@Override
	public void setChangeListener(IListItemChangeListener listener) {
		this.listener = listener;
		if (checkBoxSel != null) {
			checkBoxSel.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			// The box has already toggled when this runs. In radio mode, turning it off is undone
			// and not reported, so a checked row can't be unchecked by tapping.
			boolean checked = checkBoxSel.isChecked();
			// if act as radio button and no checked change checked to true
			if (actAsRadioButton && !checked)
				checkBoxSel.setChecked(true);
			else
				listener.valueChanged(String.valueOf(checked));
		}
	}

	public void setValue(String value, boolean checked) {
		// Both the label and the state are skipped until setup has found the checkbox.
		if (checkBoxSel != null) {
			checkBoxSel.setText(Html.fromHtml(value));
			showChecked(checked);
		}
	}

	public void showChecked(boolean checked) {
		if (checkBoxSel != null) {
			checkBoxSel.setChecked(checked);
		}
	}

	public void setActAsRadioButton(boolean act) {
		actAsRadioButton = act;
	}

}
