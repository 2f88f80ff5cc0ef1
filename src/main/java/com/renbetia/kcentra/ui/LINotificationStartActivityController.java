/*
 * Shows a notification as a list row of title and date text and opens a detail screen when it is
 * tapped. setupView chooses bold or plain text from label3, wrapping both strings in b tags that
 * the view turns into styling through Html.fromHtml. On a tap, valueChanged launches the target
 * class with the owning activity, or the fragment's host activity when no activity was given. It
 * passes argument2 as the notification id, always through startActivity.
 */
package com.renbetia.kcentra.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.renbetia.kcentra.R;

public class LINotificationStartActivityController extends LIControllerBase implements IListItemChangeListener {

  private int requestCode = -1;

  private ILIStartActivityListener startActivityListener;

  private Class<?> activityClass;

  private Activity act_owner;

  private Fragment frag_owner;

  private String label;

  /**
   * Shown in the row's second text view through setDate.
   */
  private String label2;

  /**
   * Never displayed; it only selects bold or plain styling in setupView.
   */
  private String label3;

  private String argument2;

  private String argument3;

  public LINotificationStartActivityController(String label, String label2, String label3, Fragment frag_owner, Class<?> toClass) {
    this.frag_owner = frag_owner;
    init(label, label2, label3, toClass);
  }

  public LINotificationStartActivityController(String label, String label2, String label3, Fragment frag_owner, Class<?> toClass,
                                               LIConst.HEADER_FOOTER_TYPE type) {
    super(type);
    this.frag_owner = frag_owner;
    init(label, label2, label3, toClass);
  }

  public LINotificationStartActivityController(String label, String label2, String label3, Activity act_owner, Class<?> toClass) {
    this.act_owner = act_owner;
    init(label, label2, label3, toClass);
  }

  public LINotificationStartActivityController(String label, String label2, String label3, Activity act_owner, Class<?> toClass,
                                               LIConst.HEADER_FOOTER_TYPE type) {
    super(type);
    this.act_owner = act_owner;
    init(label, label2, label3, toClass);
  }

  private void init(String label, String label2, String label3, Class<?> toClass) {
    this.label = label;
    this.label2 = label2;
    this.label3 = label3;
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

  @Override
  public View createView(Context context, ViewGroup parentView) {
    View view = super.createView(context, parentView);
    if (itemView != null) {
      itemView.setChangeListener(this);
    }
    return view;
  }

  @Override
  protected int getLayoutID() {
    return R.layout.ctrl_li_notification_startactivity;
  }

  @Override
  public void setupView() {
    super.setupView();
    if (itemView != null && itemView instanceof LINotificationStartActivityView) {
      LINotificationStartActivityView theView = (LINotificationStartActivityView) itemView;

      // label3 of "false" marks an unread notification, shown in bold
      if ("false".equalsIgnoreCase(label3)) {
        // Because the test calls equalsIgnoreCase on the literal, "FALSE" also gives bold, while a
        // null label3 falls to the plain branch; label and label2 are joined as-is, so any markup
        // they hold is interpreted too.
        theView.setValue("<b>" + label + "</b>");
        theView.setDate("<b>" + label2 + "</b>");
      } else {
        theView.setValue(label);
        theView.setDate(label2);
      }

    }
  }

  @Override
  public void valueChanged(String value) {
    // Only the owner and argument2 are used here; the clicked value, the request code,
    // the start listener and argument3 play no part.
    Activity owner = act_owner != null ? act_owner : frag_owner.getActivity();
    // Unlike the other controllers, this one passes no dataArg extras.
    Intent intent = new Intent(owner, activityClass);
    // The target reads the notification id under notifDetailID, and it is null when setArgument2
    // was never called.
    intent.putExtra("notifDetailID", argument2);
    owner.startActivity(intent);
  }
}
