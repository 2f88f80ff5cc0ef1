/*
 * Renders a list row with a label and an icon and forwards taps to a listener. setup looks up both
 * child views, and setValue and setIconResource fill them. setChangeListener stores the listener
 * and makes the whole row clickable, and onClick then passes the label's current text to
 * valueChanged.
 */
package com.renbetia.kcentra.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbetia.kcentra.R;

public class LIIconStartActivityView extends LIBaseView implements View.OnClickListener {

  private TextView labelView;

  private ImageView iconView;

  private IListItemChangeListener listener;

  public LIIconStartActivityView(Context context) {
    super(context);
  }

  public LIIconStartActivityView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void setup() {
    labelView = (TextView) this.findViewById(R.id.li_label);
    iconView = (ImageView) this.findViewById(R.id.imageViewIcon);
  }

  @Override
  public void setChangeListener(IListItemChangeListener list) {
    listener = list;
    this.setOnClickListener(this);
  }

  public void setValue(String label) {
    if (labelView != null) {
      labelView.setText(label);
    }
  }

  public void setIconResource(int imageResourceID) {
    // Negative ids, such as the controller default of -1, leave the current image untouched.
    if (iconView != null && imageResourceID >= 0) {
      iconView.setImageResource(imageResourceID);
    }
  }

  @Override
  public void onClick(View view) {
    view.requestFocusFromTouch();

    String value;
    if (listener != null && labelView != null) {
      value = labelView.getText().toString();
      listener.valueChanged(value);
    }
  }
}
