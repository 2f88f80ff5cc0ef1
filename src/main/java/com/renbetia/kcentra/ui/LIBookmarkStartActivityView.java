/*
 * Row view that renders a label as HTML. Once a listener is set, the whole row becomes clickable
 * and each click reports the label's displayed text.
 */
package com.renbetia.kcentra.ui;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renbetia.kcentra.R;

public class LIBookmarkStartActivityView extends LIBaseView implements
		View.OnClickListener {

	private IListItemChangeListener listener;
	private TextView labelView;

	public LIBookmarkStartActivityView(Context context) {
		super(context);
	}

	public LIBookmarkStartActivityView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setup() {
		labelView = (TextView) findViewById(R.id.li_label);
	}

	@Override
	public void setChangeListener(IListItemChangeListener listener) {
		this.listener = listener;
		setOnClickListener(this);
	}

	public void setValue(String value) {
		// Before setup has found the label view, the value is left unset without error.
		if (labelView != null) {
			labelView.setText(Html.fromHtml(value));
		}
	}

	@Override
	public void onClick(View v) {
		v.requestFocusFromTouch();
		// The reported code is the rendered text, so HTML tags from the original label are not
		// part of it.
		if (listener != null && labelView != null) {
			String code = labelView.getText().toString();
			listener.valueChanged(code);
		}
	}
}
