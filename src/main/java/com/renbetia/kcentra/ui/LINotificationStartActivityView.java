/*
 * Displays a notification row of label and date text and reports taps to a listener. Both setters
 * parse their string with Html.fromHtml, so the b tags added by the controller show as bold.
 * setChangeListener stores the listener and makes the row clickable, and onClick hands the label's
 * displayed text to valueChanged.
 */
package com.renbetia.kcentra.ui;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renbetia.kcentra.R;

public class LINotificationStartActivityView extends LIBaseView implements View.OnClickListener {

  private TextView labelView;
  private TextView dateView;
  private IListItemChangeListener listener;

  public LINotificationStartActivityView(Context context) {
    super(context);
  }

  public LINotificationStartActivityView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void setup() {
    labelView = (TextView) this.findViewById(R.id.li_label);
    dateView = (TextView) this.findViewById(R.id.li_label2);
  }

  @Override
  public void setChangeListener(IListItemChangeListener listener) {
    this.listener = listener;
    this.setOnClickListener(this);
  }

  public void setValue(String label) {
    if (labelView != null) {
      labelView.setText(Html.fromHtml(label));
    }
  }

  public void setDate(String date) {
    if (dateView != null) {
      dateView.setText(Html.fromHtml(date));
    }
  }

  @Override
  public void onClick(View view) {
    view.requestFocusFromTouch();

    String value;
    if (listener != null && labelView != null) {
      // The label holds styled text built from HTML, so toString gives the plain words without the
      // b tags.
      value = labelView.getText().toString();
      listener.valueChanged(value);
    }
  }
}
