/*
 * A vertical scroll view that declines every touch in onTouchEvent. Events it does not handle go
 * back to its parent, while scrollBy and scrollTo still move its content.
 */
package com.renbetia.kcentra.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CtrlScrollImageVScroll extends ScrollView
{
    public CtrlScrollImageVScroll(Context context)
    {
        super(context);
    }

    public CtrlScrollImageVScroll(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CtrlScrollImageVScroll(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return false;
    }
}
