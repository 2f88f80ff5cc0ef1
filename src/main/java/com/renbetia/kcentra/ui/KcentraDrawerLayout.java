/*
 * A DrawerLayout that always measures itself with exact sizes, whatever mode its parent requested.
 */
package com.renbetia.kcentra.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public class KcentraDrawerLayout extends DrawerLayout
{
    public KcentraDrawerLayout(Context context) {
        super(context);
    }

    public KcentraDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KcentraDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each given size is kept but the mode is forced to EXACTLY, so an AT_MOST width of 1080
        // is treated as exactly 1080, the kind of spec DrawerLayout expects. An UNSPECIFIED spec
        // keeps its size, which may be 0.
        super.onMeasure(
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec), View.MeasureSpec.EXACTLY));
    }
}
