package com.renbetia.kcentra.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Owns one row view per list item. Subclasses supply the layout and rebind the view in setupView.
 */
public abstract class LIControllerBase {

	protected IListItemView itemView;
	protected boolean enabled = true;

	protected LIConst.HEADER_FOOTER_TYPE headFootType = LIConst.HEADER_FOOTER_TYPE.NONE;
	protected boolean showFooter = false;

	public LIControllerBase() {

	}

	/**
	 * Null until createView has run.
	 */
	public View getView() {
		return (View) itemView;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public LIControllerBase(LIConst.HEADER_FOOTER_TYPE headFootType) {
		this();
		this.headFootType = headFootType;
	}

	public LIControllerBase(boolean bShowFooter) {
		this();
		this.showFooter = bShowFooter;
	}

	public void setHeaderFooterType(LIConst.HEADER_FOOTER_TYPE headFootType) {
		this.headFootType = headFootType;
	}

	/**
	 * Create a view for the list item
	 * 
	 * @param context
	 * @param parent
	 */
	public View createView(Context context, ViewGroup parent) {
		// The view is not attached to the parent here; the list adds it. A root that is not an
		// IListItemView fails at once. setup runs before subclasses attach listeners.
		View view = LayoutInflater.from(context).inflate(getLayoutID(), parent,
				false);

		if (view instanceof IListItemView) {
			itemView = (IListItemView) view;
			itemView.setup();
		} else {
			throw new RuntimeException(
					"Invalid layout used. View must extend IListItemView");
		}

		return view;
	}

	/**
	 * Implemented by Subclasses which should return the id of the layout that
	 * needs to be loaded to create a view.
	 */
	protected abstract int getLayoutID();

	/**
	 * Subclass can override this to update view whenever it needs the view to
	 * be refreshed
	 */
	public void setupView() {
		// Before createView this does nothing, so header/footer state applies only once a view
		// exists.
		if (itemView != null) {
			itemView.setHeaderFooterType(this.headFootType);
		}
	}

}
