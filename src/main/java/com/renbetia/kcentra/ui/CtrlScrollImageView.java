/*
 * Shows one image inside nested vertical and horizontal scroll views and pans both with finger
 * drags handled on this outer layout. setup inflates the layout and looks up the two scroll views
 * and the image. onTouchEvent keeps the last touch point in mx and my and turns each move into a
 * scroll by the difference. resetScroll returns both views to the origin.
 */
package com.renbetia.kcentra.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.renbetia.kcentra.R;

public class CtrlScrollImageView extends RelativeLayout
{
    private ScrollView vScroll;
    private HorizontalScrollView hScroll;
    private ImageView imgView;

    /**
     * The last touch coordinates in this view's space. They are set on ACTION_DOWN and advanced on
     * each ACTION_MOVE, so each delta covers only the latest step.
     */
    private float mx;
    private float my;

    public CtrlScrollImageView(Context context)
    {
        super(context);

        setup(context, null);
    }

    public CtrlScrollImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setup(context, attrs);
    }

    public CtrlScrollImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        setup(context, attrs);
    }

    private void setup(Context context, AttributeSet attrs)
    {
        Drawable icon = null;

        if (attrs != null)
        {
            TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.CtrlScrollImageView, 0, 0);

            icon = attrArray.getDrawable(R.styleable.CtrlScrollImageView_image);

            attrArray.recycle();
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.ctrl_scrollimageview, this);

        // In edit mode no children are looked up, so all three fields stay null: the image is not
        // set, and touches and resetScroll do nothing.
        if (isInEditMode() == false)
        {
            vScroll = (ScrollView) findViewById(R.id.ctrl_vScroll);
            hScroll = (HorizontalScrollView) findViewById(R.id.ctrl_hScroll);
            imgView = (ImageView) findViewById(R.id.ctrl_imageView);
        }

        if (imgView != null && icon != null)
            imgView.setImageDrawable(icon);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Returning false on ACTION_DOWN means the framework sends this view none of the rest of
        // that gesture.
        if (hScroll == null || vScroll == null)
            return false;

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
                mx = event.getX();
                my = event.getY();
            }
            break;
            case MotionEvent.ACTION_MOVE:
            {
                float tx = event.getX();
                float ty = event.getY();

                // Scrolling by the previous point minus the current one moves the content with the
                // finger. A drag from (100, 200) to (90, 230) gives scrollBy(10, -30): the content
                // shifts 10 to the left and the scroll position moves 30 toward the top. Both
                // views receive both deltas.
                vScroll.scrollBy((int)(mx - tx), (int)(my - ty));

                hScroll.scrollBy((int)(mx - tx), (int)(my - ty));

                mx = tx;
                my = ty;
            }
            break;
            // The last delta is applied on release. mx and my are not updated, because the next
            // ACTION_DOWN resets them.
            case MotionEvent.ACTION_UP:
            {
                float tx = event.getX();
                float ty = event.getY();

                vScroll.scrollBy((int)(mx - tx), (int)(my - ty));

                hScroll.scrollBy((int)(mx - tx), (int)(my - ty));
            }
            break;
        }

        // Returning true for every action, including unhandled ones such as cancel, keeps this
        // view the target of the whole gesture.
        return true;
    }

    public void resetScroll()
    {
        if (hScroll == null || vScroll == null)
            return;

        // vScroll goes to its top and hScroll to its left edge.
        vScroll.scrollTo(0, 0);
        hScroll.scrollTo(0, 0);
    }

    public void setImageResource(int resourceId)
    {
        if (imgView != null)
            imgView.setImageResource(resourceId);
    }
}
