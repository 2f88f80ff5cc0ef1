/*
 * A tab-bar item with an icon, a title and an optional badge text, driven by XML attributes. setup
 * reads the attributes, computes the badge for a tab titled "Notifications", inflates its layout
 * and applies pressed state, title, badge and icon. The pressed flag is shared by setTabPressed,
 * setOnClickListener and onClick. A pressed tab shows as pressed and selected, is not clickable
 * and does not forward taps. Clicks on the inner group are forwarded as clicks on this view.
 */
package com.renbetia.kcentra.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbetia.kcentra.R;
import com.renbetia.kcentra.util.Util;

public class CtrlTabItemView extends LinearLayout implements View.OnClickListener
{
    private ImageView imageViewIcon;
    private TextView textViewTitle;
    private TextView textViewAditional;
    private ViewGroup itemGrp;
    /**
     * The outer listener to notify. Clicks arrive on itemGrp and are forwarded with this view as
     * the source.
     */
    private View.OnClickListener listener;
    private boolean pressed;

    public CtrlTabItemView(Context context)
    {
        super(context);

        setup(context, null);
    }

    public CtrlTabItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setup(context, attrs);
    }

    public CtrlTabItemView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        setup(context, attrs);
    }

    private void setup(Context context, AttributeSet attrs)
    {
        Drawable icon = null;
        String title = null;
        String additionText = null;
        boolean tabPressed = false;

        if (attrs != null)
        {
            TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.CtrlTabItemView, 0, 0);


            title = attrArray.getString(R.styleable.CtrlTabItemView_title);

            // The badge is computed only outside edit mode and only for a title equal to
            // Notifications, ignoring case. A count of 3 gives the badge "3"; a count of 0 or less
            // leaves additionText null, which hides the badge.
            if (isInEditMode() == false && "Notifications".equalsIgnoreCase(title))
            {
                int count = Util.getCountOfUnreadNotifications();

                if (count > 0)
                    additionText = String.valueOf(count);
            }

            icon = attrArray.getDrawable(R.styleable.CtrlTabItemView_icon);

            tabPressed = attrArray.getBoolean(R.styleable.CtrlTabItemView_pressed, false);

            attrArray.recycle();
        }

        LayoutInflater inflater = LayoutInflater.from(context);

        inflater.inflate(R.layout.ctrl_ui_common_tabitemview, this);

        if (isInEditMode())
        {
            imageViewIcon = (ImageView) findViewWithTag("imageViewIcon");
            textViewTitle = (TextView) findViewWithTag("textViewTitle");
            textViewAditional = (TextView) findViewWithTag("textViewAditional");
            itemGrp = (ViewGroup) findViewWithTag("viewGrp");
        }
        else
        {
            imageViewIcon = (ImageView) findViewById(R.id.imageViewIcon);
            textViewTitle = (TextView) findViewById(R.id.textViewTitle);
            textViewAditional = (TextView) findViewById(R.id.aditionalText);
            itemGrp = (ViewGroup) findViewById(R.id.viewGrp);
        }

        // Pressed state is applied before any listener can be set, so a tab declared pressed in
        // XML never gets itemGrp wired to this view's click handler.
        setTabPressed(tabPressed);
        setTitle(title);
        setAdditionalText(additionText);

        if (imageViewIcon != null && icon != null)
            imageViewIcon.setImageDrawable(icon);
    }

    /**
     * Null text hides the badge with GONE, so it takes no space. Any non-null text, even an empty
     * one, makes it visible.
     */
    private void setAdditionalText(String additionalText)
    {
        if (textViewAditional != null && additionalText != null)
        {
            textViewAditional.setVisibility(VISIBLE);
            textViewAditional.setText(additionalText);
        }
        else if (textViewAditional != null)
        {
            textViewAditional.setVisibility(GONE);
        }
    }

    public void setTitle(String title)
    {
        if (textViewTitle != null && title != null)
            textViewTitle.setText(title);
    }

    public void setImageResource(int resourceId)
    {
        if (imageViewIcon != null)
            imageViewIcon.setImageResource(resourceId);
    }

    /**
     * true makes the group pressed, selected and not clickable; false reverses all three. Calling
     * with false after setOnClickListener restores clickability but not the listener wiring, which
     * only setOnClickListener performs.
     */
    public void setTabPressed(boolean pressed)
    {
        this.pressed = pressed;

        if (itemGrp != null)
        {
            itemGrp.setPressed(pressed);
            itemGrp.setSelected(pressed);
            itemGrp.setClickable(!pressed);
        }
    }

    /**
     * The listener is stored in every case, but itemGrp is hooked up only if the tab is not
     * pressed at this moment. The order of this call and setTabPressed therefore decides whether
     * taps reach the listener.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l)
    {
        this.listener = l;

        if (itemGrp != null && pressed == false)
            itemGrp.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        // The pressed check repeats the guard for a tab pressed after wiring. setSelected(true)
        // marks the tapped group before the listener runs.
        if (listener != null && !pressed)
        {
            view.setSelected(true);

            listener.onClick(this);
        }
    }
}
