/*
 * An abstract base for list items that open another activity when the item view is clicked; it is
 * itself the View.OnClickListener. Callers configure it through the setters: a read-only flag, up
 * to three string arguments, a string list, one keyed Parcelable, a request code and a listener.
 * onClick stops if the item is read-only or lacks a target or owner. Otherwise it notifies the
 * listener, builds an Intent from the fragment's host activity or the owning activity, fills the
 * extras in putExtra and starts the activity. It asks for a result only when the request code is
 * zero or more.
 */
package com.renbetia.kcentra.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

public abstract class LIStartActivityBase extends LIControllerBase implements View.OnClickListener {

  protected int requestCode = -1;

  /**
   * When true, onClick returns at once, with no listener call and no launch.
   */
  protected boolean readOnly = false;

  protected ILIStartActivityListener startActivityListener;

  protected Class<?> activityClass;

  protected Activity act_owner;

  protected Fragment frag_owner;

  protected String argument1;

  protected String argument2;

  protected String argument3;

  protected ArrayList<String> listArgument;

  /**
   * Used as the extra's key name rather than as a class reference.
   */
  protected String extraArgumentClass;

  protected Parcelable extraArgument;

  public LIStartActivityBase(Fragment frag_owner, Class<?> toClass) {
    this.frag_owner = frag_owner;
    this.activityClass = toClass;
  }

  public LIStartActivityBase(Fragment frag_owner, Class<?> toClass, boolean hasFields) {
    // hasFields is passed to the base controller unchanged; its meaning lies there.
    super(hasFields);
    this.frag_owner = frag_owner;
    this.activityClass = toClass;
  }

  public LIStartActivityBase(Activity act_owner, Class<?> toClass) {
    this.act_owner = act_owner;
    this.activityClass = toClass;
  }

  public LIStartActivityBase(Activity act_owner, Class<?> toClass, boolean hasFields) {
    super(hasFields);
    this.act_owner = act_owner;
    this.activityClass = toClass;
  }

  public void setReadOnly(boolean readOnly) {
    this.readOnly = readOnly;
  }

  public void setArgument1(String argument) {
    this.argument1 = argument;
  }

  public void setArgument2(String argument2) {
    this.argument2 = argument2;
  }

  public void setArgument3(String argument3) {
    this.argument3 = argument3;
  }

  public void setListArgument(ArrayList<String> listArgument) {
    this.listArgument = listArgument;
  }

  public void setExtraArgument(String extraArgumentClass, Parcelable extraArgument) {
    this.extraArgumentClass = extraArgumentClass;
    this.extraArgument = extraArgument;
  }

  public void setRequestCode(int requestCode) {
    this.requestCode = requestCode;
  }

  public void setStartActivityListener(ILIStartActivityListener startActivityListener) {
    this.startActivityListener = startActivityListener;
  }

  @Override
  public void onClick(View view) {
    Intent intent = null;
    if (readOnly) {
      return;
    }
    if (activityClass == null || (frag_owner == null && act_owner == null)) {
      return;
    }

    if (startActivityListener != null) {
      startActivityListener.aboutToStartActivity(requestCode);
    }

    // The fragment owner wins if both are somehow set, though each constructor sets only one.
    if (frag_owner != null) {
      intent = new Intent(frag_owner.getActivity(), activityClass);

      putExtra(intent);

      if (requestCode >= 0) {
        frag_owner.startActivityForResult(intent, requestCode);
      } else {
        frag_owner.startActivity(intent);
      }
    } else {
      intent = new Intent(act_owner, activityClass);

      putExtra(intent);

      if (requestCode >= 0) {
        act_owner.startActivityForResult(intent, requestCode);
      } else {
        act_owner.startActivity(intent);
      }

    }
  }

  private void putExtra(Intent intent) {
    // dataArg is always written, even as null when setArgument1 was never called; the remaining
    // extras are added only when present.
    intent.putExtra("dataArg", argument1);
    if (argument2 != null) {
      intent.putExtra("dataArg2", argument2);
    }

    if (argument3 != null) {
      intent.putExtra("dataArg3", argument3);
    }

    if (listArgument != null) {
      intent.putStringArrayListExtra("dataArgList", listArgument);
    }

    // The Parcelable is added only when both it and its key are set; for example, a key with a
    // null value adds nothing.
    if (extraArgument != null && extraArgumentClass != null) {
      intent.putExtra(extraArgumentClass, extraArgument);
    }

  }
}
