/*
 * Row view with a label, a description and two icons. Once a listener is set, each click on the
 * row reports the label's current text.
 */
package com.renbetia.kcentra.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetia.kcentra.R;

public class LIIconDescStartIconActivityView extends LIBaseView implements
		View.OnClickListener {

	private IListItemChangeListener listener;
	private TextView labelView, descView;
	private ImageView iconView, iconView1;

	public LIIconDescStartIconActivityView(Context context) {
		super(context);
	}

	public LIIconDescStartIconActivityView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setup() {
		labelView = (TextView) findViewById(R.id.li_label);
		descView = (TextView) findViewById(R.id.li_desc);
		iconView = (ImageView) findViewById(R.id.imageViewIcon);
		iconView1 = (ImageView) findViewById(R.id.imageViewIcon1);
	}

	@Override
	public void setChangeListener(IListItemChangeListener listener) {
		this.listener = listener;
		setOnClickListener(this);
	}

	public void setValue(String value) {
		if (labelView != null) {
			labelView.setText(value);
		}
	}

	public void setDescription(String desc) {
		if (descView != null) {
			descView.setText(desc);
		}
	}

	public void setIconResource(int drawableID) {
		// A negative id leaves the icon unchanged, so it keeps whatever image the layout gave it.
		if (iconView != null && drawableID >= 0) {
			iconView.setImageResource(drawableID);
		}
	}

	public void setIconResource1(int drawableID) {
		// The second icon follows the same rule: negative ids are skipped.
		if (iconView1 != null && drawableID >= 0) {
			iconView1.setImageResource(drawableID);
		}
	}

	@Override
	public void onClick(View v) {
		v.requestFocusFromTouch();
		// Without a listener, or a label found by setup, clicks do nothing.
		if (listener != null && labelView != null) {
			String code = labelView.getText().toString();
			listener.valueChanged(code);
		}
	}
}
