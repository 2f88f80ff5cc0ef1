/*
 * Base for row views: a frame layout that subclasses fill in, with shared logic that shows or
 * hides header and footer decorations according to the row's header/footer type.
 */
package com.renbetia.kcentra.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.renbetia.kcentra.R;

public abstract class LIBaseView extends FrameLayout implements IListItemView {

	public LIBaseView(Context context) {
		super(context);
	}

	public LIBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public abstract void setChangeListener(IListItemChangeListener listener);

	@Override
	public abstract void setup();

	@Override
	public void setHeaderFooterType(LIConst.HEADER_FOOTER_TYPE type) {
		View headerView = findViewById(R.id.li_header);
		View headerBorderView = findViewById(R.id.li_header_border);

		// Each pair is switched only if both views exist in the layout, and the border shows
		// whenever its header or footer is hidden. Example: FOOTER hides the header and shows the
		// header border, then shows the footer and hides the footer border.
		if (headerView != null && headerBorderView != null) {
			if (type == LIConst.HEADER_FOOTER_TYPE.HEADER
					|| type == LIConst.HEADER_FOOTER_TYPE.BOTH) {
				headerView.setVisibility(VISIBLE);
				headerBorderView.setVisibility(GONE);
			} else {
				headerView.setVisibility(GONE);
				headerBorderView.setVisibility(VISIBLE);
			}
		}

		View footerView = findViewById(R.id.li_footer);
		View footerBorderView = findViewById(R.id.li_footer_border);

		if (footerView != null && footerBorderView != null) {
			if (type == LIConst.HEADER_FOOTER_TYPE.FOOTER
					|| type == LIConst.HEADER_FOOTER_TYPE.BOTH) {
				footerView.setVisibility(VISIBLE);
				footerBorderView.setVisibility(GONE);
			} else {
				footerView.setVisibility(GONE);
				footerBorderView.setVisibility(VISIBLE);
			}
		}

	}

}
