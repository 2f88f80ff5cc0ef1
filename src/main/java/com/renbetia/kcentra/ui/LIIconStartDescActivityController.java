/*
 * Makes a list row with a label, a description and an icon start another activity when tapped.
 * createView inflates the row and hooks this controller up as the view's change listener, and
 * setupView copies the label, description and icon into it. On a tap, valueChanged picks the
 * fragment owner if there is one, otherwise the activity owner, and builds an Intent for the
 * target class carrying the tapped text plus argument2 and argument3 when they are set. It uses
 * startActivityForResult for a request code of zero or more and plain startActivity otherwise.
 */
package com.renbetia.kcentra.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.renbetia.kcentra.R;

public class LIIconStartDescActivityController extends LIControllerBase implements IListItemChangeListener {

  /**
   * Default -1 launches without a result; for example, setRequestCode(0) makes valueChanged call
   * startActivityForResult with 0.
   */
  private int requestCode = -1;

  /**
   * -1 stands for no icon here; setupView still passes it on, so whether it is shown is up to the
   * view.
   */
  private int iconResId = -1;

  private Activity act_owner;

  private Fragment frag_owner;

  private ILIStartActivityListener startActivityListener;

  private Class<?> activityClass;

  private String label;

  private String desc;

  private String argument2;

  private String argument3;

  public LIIconStartDescActivityController(String label, String desc, int iconResId,
      Fragment frag_owner, Class<?> toClass) {
    // Only the fragment owner is set here, so act_owner stays null and valueChanged follows the
    // fragment branch.
    this.frag_owner = frag_owner;
    init(label, desc, iconResId, toClass);
  }

  public LIIconStartDescActivityController(String label, String desc, int iconResId,
      Fragment frag_owner, Class<?> toClass, LIConst.HEADER_FOOTER_TYPE type) {
    super(type);
    this.frag_owner = frag_owner;
    init(label, desc, iconResId, toClass);
  }

  public LIIconStartDescActivityController(String label, String desc, int iconResId,
      Activity act_owner, Class<?> toClass) {
    this.act_owner = act_owner;
    init(label, desc, iconResId, toClass);
  }

  public LIIconStartDescActivityController(String label, String desc, int iconResId,
      Activity act_owner, Class<?> toClass, LIConst.HEADER_FOOTER_TYPE type) {
    super(type);
    this.act_owner = act_owner;
    init(label, desc, iconResId, toClass);
  }

  private void init(String label, String desc, int iconResId, Class<?> toClass) {
    this.label = label;
    this.desc = desc;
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
    // The base createView is expected to leave itemView set; if it did not, the row is shown but
    // taps have no effect.
    if (itemView != null) {
      itemView.setChangeListener(this);
    }
    return view;
  }

  @Override
  protected int getLayoutID() {
    return R.layout.ctrl_li_icon_desc_startactivity;
  }

  @Override
  public void setupView() {
    super.setupView();
    // A view of another type is left as inflated, with no label, description or icon filled in.
    if (itemView != null && itemView instanceof LIIconDescStartActivityView) {
      LIIconDescStartActivityView theView = (LIIconDescStartActivityView) itemView;
      theView.setValue(label);
      theView.setDescription(desc);
      theView.setIconResource(iconResId);
    }
  }

  @Override
  public void valueChanged(String value) {
    Intent intent = null;

    // The early return comes before the listener call, so a row with no target or owner produces
    // no callback at all.
    if (activityClass == null || (frag_owner == null && act_owner == null)) {
      return;
    }

    if (startActivityListener != null) {
      // This call happens even when no result is requested, in which case the listener sees -1.
      startActivityListener.aboutToStartActivity(requestCode);
    }

    if (frag_owner != null) {
      intent = new Intent(frag_owner.getActivity(), activityClass);

      putExtra(intent, value);

      // Zero counts as a valid request code, so only negative values fall through to
      // startActivity.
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
    // The tapped text always goes under dataArg, even when it is empty; the optional extras are
    // skipped when null rather than stored as null.
    intent.putExtra("dataArg", value);
    if (argument2 != null) {
      intent.putExtra("dataArg2", argument2);
    }

    if (argument3 != null) {
      intent.putExtra("dataArg3", argument3);
    }

  }
}
