/*
 * A horizontal bar of four fixed tabs, each a CtrlTabItemView found in the inflated layout. Tabs
 * are addressed by index 0 to 3 for pressed state and by view id for clicks. setTabClickListener
 * routes every tab's clicks to onClick, which reports the clicked tab's id to the single
 * ITabClickListener. selectedIndex from XML marks one tab pressed at setup, and again in
 * showPressedState.
 */
package com.renbetia.kcentra.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.renbetia.kcentra.R;

public class CtrlTabView extends LinearLayout implements View.OnClickListener
{
    private CtrlTabItemView notifItem;
    private CtrlTabItemView matItem;
    private CtrlTabItemView bmkItem;
    private CtrlTabItemView isiItem;
    private ITabClickListener listener;
    /**
     * Index of the tab to show pressed, from 0 to 3; -1 or any other value presses none.
     */
    private int selectedIndex = -1;

    public CtrlTabView(Context context)
    {
        super(context);

        setup(context, null);
    }

    public CtrlTabView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setup(context, attrs);
    }

    public CtrlTabView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        setup(context, attrs);
    }

    private void setup(Context context, AttributeSet attrs)
    {
        this.setOrientation(LinearLayout.HORIZONTAL);
        // With a weight sum of 1.0, children's layout weights are read as fractions of 1.
        setWeightSum(1.0f);

        selectedIndex = -1;

        if (attrs != null)
        {
            TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.CtrlTabView, 0, 0);

            // The default -1 leaves every tab unpressed.
            selectedIndex = attrArray.getInteger(R.styleable.CtrlTabView_selectedIndex, -1);

            attrArray.recycle();
        }

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        layoutInflater.inflate(R.layout.ctrl_ui_common_tabview, this, true);

        if (isInEditMode())
        {
            notifItem = (CtrlTabItemView) findViewWithTag("tabNotif");
            matItem = (CtrlTabItemView) findViewWithTag("tabMat");
            bmkItem = (CtrlTabItemView) findViewWithTag("tabBmk");
            isiItem = (CtrlTabItemView) findViewWithTag("tabISI");
        }
        else
        {
            notifItem = (CtrlTabItemView) findViewById(R.id.tabNotif);
            matItem = (CtrlTabItemView) findViewById(R.id.tabMat);
            bmkItem = (CtrlTabItemView) findViewById(R.id.tabBmk);
            isiItem = (CtrlTabItemView) findViewById(R.id.tabISI);
        }

        // An index of -1 matches no case in setTabPressed, so nothing is pressed.
        setTabPressed(selectedIndex, true);
    }

    /**
     * Index 0 maps to notifItem, 1 to matItem, 2 to bmkItem and 3 to isiItem; any other index is
     * ignored, as is a tab that was not found.
     */
    public void setTabPressed(int index, boolean isPressed)
    {
        switch (index)
        {
            case 0:
            {
                if (notifItem != null)
                    notifItem.setTabPressed(isPressed);
            }
            break;
            case 1:
            {
                if (matItem != null)
                    matItem.setTabPressed(isPressed);
            }
            break;
            case 2:
            {
                if (bmkItem != null)
                    bmkItem.setTabPressed(isPressed);
            }
            break;
            case 3:
            {
                if (isiItem != null)
                    isiItem.setTabPressed(isPressed);
            }
            break;
        }
    }

    /**
     * Call this after any setTabPressed for the current screen, because each item skips wiring
     * itself while pressed. The call replaces any previous listener.
     */
    public void setTabClickListener(ITabClickListener l)
    {
        listener = l;

        if (notifItem != null)
            notifItem.setOnClickListener(this);

        if (matItem != null)
            matItem.setOnClickListener(this);

        if (bmkItem != null)
            bmkItem.setOnClickListener(this);

        if (isiItem != null)
            isiItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        // view is the CtrlTabItemView itself, since the item forwards inner clicks with itself as
        // the source. The first tab therefore reports R.id.tabNotif.
        if (listener != null)
            listener.onTabClick(view.getId());
    }

    /**
     * Reapplies only the selectedIndex read from XML; a tab pressed by a later setTabPressed call
     * is not tracked here.
     */
    public void showPressedState()
    {
        setTabPressed(selectedIndex, true);
    }
}
