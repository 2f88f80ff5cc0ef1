/*
 * A horizontal scroll view whose onTouchEvent returns false, so it never consumes touches itself.
 * Unhandled events pass back to its parent, and the view can still be moved through scrollBy or
 * scrollTo.
 */
package com.renbetia.kcentra.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class CtrlScrollImageHScroll extends HorizontalScrollView
{
    public CtrlScrollImageHScroll(Context context)
    {
        super(context);
    }

    public CtrlScrollImageHScroll(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CtrlScrollImageHScroll(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return false;
    }
}
