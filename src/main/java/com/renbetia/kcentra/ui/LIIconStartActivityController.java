/*
 * Turns a list row that shows a label and an icon into a launcher for another activity. createView
 * inflates the row and registers this controller as the row view's change listener, and setupView
 * fills in the label and icon. When the view reports a tap through valueChanged, the controller
 * builds an Intent for the target class from whichever owner it was given, fragment or activity.
 * It attaches the tapped text and any optional arguments as extras and starts the activity, asking
 * for a result only when a request code of zero or more was set.
 */
package com.renbetia.kcentra.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.renbetia.kcentra.R;

public class LIIconStartActivityController extends LIControllerBase implements IListItemChangeListener {

  /**
   * A negative value means start without a result; any value of zero or more goes to
   * startActivityForResult, so 0 still asks for a result.
   */
  private int requestCode = -1;

  private ILIStartActivityListener startActivityListener;

  private Class<?> activityClass;

  private Activity act_owner;

  private Fragment frag_owner;

  private String label;

  /**
   * -1 means no icon; the view ignores negative ids, so the layout's own image stays in place.
   */
  private int iconResId = -1;

  private String argument2;

  private String argument3;

  public LIIconStartActivityController(String label, int iconResId, Fragment frag_owner,
      Class<?> toClass) {
    // Each constructor sets exactly one owner; valueChanged checks the fragment first.
    this.frag_owner = frag_owner;
    init(label, iconResId, toClass);
  }

  public LIIconStartActivityController(String label, int iconResId, Fragment frag_owner,
      Class<?> toClass,
      LIConst.HEADER_FOOTER_TYPE type) {
    super(type);
    this.frag_owner = frag_owner;
    init(label, iconResId, toClass);
  }

  public LIIconStartActivityController(String label, int iconResId, Activity act_owner,
      Class<?> toClass) {
    this.act_owner = act_owner;
    init(label, iconResId, toClass);
  }

  public LIIconStartActivityController(String label, int iconResId, Activity act_owner,
      Class<?> toClass,
      LIConst.HEADER_FOOTER_TYPE type) {
    super(type);
    this.act_owner = act_owner;
    init(label, iconResId, toClass);
  }

  private void init(String label, int iconResId, Class<?> toClass) {
    this.label = label;
    this.iconResId = iconResId;
    this.activityClass = toClass;
  }

  public void setArgument2(String argument2) {
    this.argument2 = argument2;
  }

  public void setArgument3(String argument3) {
    this.argument3 = argument3;
  }

  public void setRequestCode(int requestCode) {
    this.requestCode = requestCode;
  }

  public void setStartActivityListener(ILIStartActivityListener startActivityListener) {
    this.startActivityListener = startActivityListener;
  }

  public void setIconResourceId(int iconResId) {
    this.iconResId = iconResId;
  }

  public int getIconResourceId() {
    return iconResId;
  }

  @Override
  public View createView(Context context, ViewGroup parentView) {
    View view = super.createView(context, parentView);
    // Without this registration the row's taps never reach valueChanged, because the view forwards
    // clicks only to a listener it was given.
    if (itemView != null) {
      itemView.setChangeListener(this);
    }
    return view;
  }

  @Override
  protected int getLayoutID() {
    return R.layout.ctrl_li_iconstartactivity;
  }

  @Override
  public void setupView() {
    super.setupView();
    // If the inflated view is some other type, the label and icon are left as the layout defines
    // them.
    if (itemView != null && itemView instanceof LIIconStartActivityView) {
      LIIconStartActivityView theView = (LIIconStartActivityView) itemView;
      theView.setValue(label);
      theView.setIconResource(iconResId);
    }
  }

  @Override
  public void valueChanged(String value) {
    Intent intent = null;

    // With no target class or no owner there is nothing to launch, so the tap is dropped before
    // the listener is told anything.
    if (activityClass == null || (frag_owner == null && act_owner == null)) {
      return;
    }

    if (startActivityListener != null) {
      // The listener is told before the Intent is built and gets the raw request code, so it is
      // called even when the code is -1.
      startActivityListener.aboutToStartActivity(requestCode);
    }

    if (frag_owner != null) {
      // A fragment is not a Context, so its host activity supplies one.
      intent = new Intent(frag_owner.getActivity(), activityClass);

      putExtra(intent, value);

      if (requestCode >= 0) {
        frag_owner.startActivityForResult(intent, requestCode);
      } else {
        frag_owner.startActivity(intent);
      }
    } else {
      intent = new Intent(act_owner, activityClass);

      putExtra(intent, value);

      if (requestCode >= 0) {
        act_owner.startActivityForResult(intent, requestCode);
      } else {
        act_owner.startActivity(intent);
      }
    }
  }

  private void putExtra(Intent intent, String value) {
    // value is the label text the view read when tapped; the other two extras are added only when
    // set, so the target sees them as absent rather than null.
    intent.putExtra("dataArg", value);
    if (argument2 != null) {
      intent.putExtra("dataArg2", argument2);
    }

    if (argument3 != null) {
      intent.putExtra("dataArg3", argument3);
    }

  }
}
