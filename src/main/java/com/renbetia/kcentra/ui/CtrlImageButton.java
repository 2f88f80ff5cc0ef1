/*
 * A clickable, centred compound button made of an icon and a text label, configured from XML
 * attributes. setup reads the label, icon, orientation, arrow side and text style, inflates one of
 * three child layouts into this view, finds the label and icon children and applies the values.
 * The public setters can change these values later and do nothing when a child is missing.
 */
package com.renbetia.kcentra.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbetia.kcentra.KcentraApp;
import com.renbetia.kcentra.R;

public class CtrlImageButton extends RelativeLayout
{
    private TextView labelView;
    private ImageView iconView;

    public CtrlImageButton(Context context)
    {
        super(context);

        setup(context, null);
    }

    public CtrlImageButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setup(context, attrs);
    }

    public CtrlImageButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        setup(context, attrs);
    }

    /**
     * textStyleId starts at -1 and the attribute default is 0. With no attributes, or with no
     * labelStyle attribute, setTextStyleResource skips styling because it only accepts ids above
     * 0.
     */
    private void setup(Context context, AttributeSet attrs)
    {
        setGravity(Gravity.CENTER);
        setClickable(true);

        Drawable icon = null;
        String label = null;
        boolean vertical = false;
        boolean horzArrowOnRight = false;
        int textStyleId = -1;

        if (attrs != null)
        {
            TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.CtrlImageButton, 0, 0);

            label = attrArray.getString(R.styleable.CtrlImageButton_label);
            icon = attrArray.getDrawable(R.styleable.CtrlImageButton_icon);

            vertical = attrArray.getBoolean(R.styleable.CtrlImageButton_vertical, false);
            horzArrowOnRight = attrArray.getBoolean(R.styleable.CtrlImageButton_arrowOnRight, false);

            textStyleId = attrArray.getResourceId(R.styleable.CtrlImageButton_labelStyle, 0);

            attrArray.recycle();
        }

        LayoutInflater inflater = LayoutInflater.from(context);

        // vertical takes priority: when both vertical and arrowOnRight are true, the vertical
        // layout is used. attachToRoot true makes the inflated views children of this layout.
        if (vertical)
            inflater.inflate(R.layout.ctrl_ui_imagebuttonvert, this, true);
        else if (horzArrowOnRight)
            inflater.inflate(R.layout.ctrl_ui_imagebuttonhorz_right, this, true);
        else
            inflater.inflate(R.layout.ctrl_ui_imagebuttonhorz_left, this, true);

        // In edit mode, the layout preview, children are looked up by tag instead of id, so the
        // preview shows them only if the layout carries these tags.
        if (isInEditMode())
        {
            labelView = (TextView) findViewWithTag("label_text");
            iconView = (ImageView) findViewWithTag("button_image");
        }
        else
        {
            labelView = (TextView) findViewById(R.id.label_text);
            iconView = (ImageView) findViewById(R.id.button_image);
        }

        // The style is applied before the text. A null label leaves whatever text the inflated
        // layout defines.
        setTextStyleResource(context, textStyleId);
        setLabel(label);

        if (iconView != null && icon != null)
            iconView.setImageDrawable(icon);
    }

    /**
     * A null label is ignored; it does not clear the text.
     */
    public void setLabel(String label)
    {
        if (labelView != null && label != null)
            labelView.setText(label);
    }

    public void setTextStyleResource(Context context, int textStyleId)
    {
        if (labelView != null && textStyleId > 0 && context != null)
            labelView.setTextAppearance(context, textStyleId);
    }

    /**
     * Uses the static application context getter, for callers that have no context at hand.
     */
    public void setTextStyleResource(int textStyleId)
    {
        setTextStyleResource(KcentraApp.getContext(), textStyleId);
    }

    public void setIconResource(int resourceId)
    {
        if (iconView != null)
            iconView.setImageResource(resourceId);
    }
}
