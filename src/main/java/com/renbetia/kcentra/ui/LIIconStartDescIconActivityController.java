package com.renbetia.kcentra.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.renbetia.kcentra.R;

/**
 * List item with a label, a description and two icons that opens activityClass on click, from a
 * fragment or an activity owner.
 */
public class LIIconStartDescIconActivityController extends LIControllerBase implements IListItemChangeListener {

  /**
   * Negative means a plain start; zero or above means startActivityForResult with this code.
   */
  private int requestCode = -1;

  private int iconResId = -1;
  
  /**
   * Second icon; like the first, it stays -1 until a resource id is given.
   */
  private int iconResId1 = -1;

  private Activity act_owner;

  private Fragment frag_owner;

  private ILIStartActivityListener startActivityListener;

  private Class<?> activityClass;

  private String label;

  private String desc;

  private String argument2;

  private String argument3;
  
  /**
   * @param label       label for List Item
   * @param desc        description for List Item
   * @param iconResId   icon for List Item
   * @param iconResId1  second icon for List Item
   */
  public LIIconStartDescIconActivityController(String label, String desc, int iconResId,
      int iconResId1, Fragment frag_owner, Class<?> toClass) {
    this.frag_owner = frag_owner;
    init(label, desc, iconResId, iconResId1, toClass);
  }

  /**
   * @param label       label for List Item
   * @param desc        description for List Item
   * @param iconResId   icon for List Item
   * @param iconResId1  second icon for List Item
   */
  public LIIconStartDescIconActivityController(String label, String desc, int iconResId,
      int iconResId1, Fragment frag_owner, Class<?> toClass, LIConst.HEADER_FOOTER_TYPE type) {
    super(type);
    this.frag_owner = frag_owner;
    init(label, desc, iconResId, iconResId1, toClass);
  }

  /**
   * @param label       label for List Item
   * @param desc        description for List Item
   * @param iconResId   icon for List Item
   * @param iconResId1  second icon for List Item
   */
  public LIIconStartDescIconActivityController(String label, String desc, int iconResId,
      int iconResId1, Activity act_owner, Class<?> toClass) {
    this.act_owner = act_owner;
    init(label, desc, iconResId, iconResId1, toClass);
  }
 
  /**
   * @param label       label for List Item
   * @param desc        description for List Item
   * @param iconResId   icon for List Item
   * @param iconResId1  second icon for List Item
   */
  public LIIconStartDescIconActivityController(String label, String desc, int iconResId,
      int iconResId1, Activity act_owner, Class<?> toClass, LIConst.HEADER_FOOTER_TYPE type) {
    super(type);
    this.act_owner = act_owner;
    init(label, desc, iconResId, iconResId1, toClass);
  }

  private void init(String label, String desc, int iconResId, int iconResId1, Class<?> toClass) {
    this.label = label;
    this.desc = desc;
    this.iconResId = iconResId;
    this.iconResId1 = iconResId1;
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

  /**
   * Only the first icon can be changed after construction; iconResId1 keeps its constructor value.
   */
  public void setIconResourceId(int iconResId) {
    this.iconResId = iconResId;
  }

  /**
   * Returns the first icon only.
   */
  public int getIconResourceId() {
    return iconResId;
  }

  @Override
  public View createView(Context context, ViewGroup parentView) {
    View view = super.createView(context, parentView);
    // The listener needs itemView from the base class; if it is null, clicks never call
    // valueChanged.
    if (itemView != null) {
      itemView.setChangeListener(this);
    }
    return view;
  }

  @Override
  protected int getLayoutID() {
    return R.layout.ctrl_li_icon_desc_icon_startactivity;
  }

  @Override
  public void setupView() {
    super.setupView();
    // If the inflated view is not this type, label, description and both icons are all left unset.
    if (itemView != null && itemView instanceof LIIconDescStartIconActivityView) {
      LIIconDescStartIconActivityView theView = (LIIconDescStartIconActivityView) itemView;
      theView.setValue(label);
      theView.setDescription(desc);
      theView.setIconResource(iconResId);
      theView.setIconResource1(iconResId1);
    }
  }

  @Override
  public void valueChanged(String value) {
    Intent intent = null;

    // No target class or no owner means nothing can be launched, so the click is ignored before
    // the listener is called.
    if (activityClass == null || (frag_owner == null && act_owner == null)) {
      return;
    }

    // The listener is told first and gets the request code as set, even -1.
    if (startActivityListener != null) {
      startActivityListener.aboutToStartActivity(requestCode);
    }

    // The fragment owner is tried first, with its host activity as the intent's context.
    if (frag_owner != null) {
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
    // "dataArg" is always present and holds the clicked text; the second and third arguments are
    // added only when not null.
    intent.putExtra("dataArg", value);
    if (argument2 != null) {
      intent.putExtra("dataArg2", argument2);
    }

    if (argument3 != null) {
      intent.putExtra("dataArg3", argument3);
    }

  }
}
