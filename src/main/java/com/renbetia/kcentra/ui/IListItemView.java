package com.renbetia.kcentra.ui;

/**
 * Contract for row root views. setup runs once after inflation.
 */
public interface IListItemView {

	public void setup();

	public void setHeaderFooterType(LIConst.HEADER_FOOTER_TYPE type);

	/**
	 * Sets the change listener, so that the ctlr can be informed about any
	 * value/state changes
	 * 
	 * @param listener
	 */
	public void setChangeListener(IListItemChangeListener listener);

}
