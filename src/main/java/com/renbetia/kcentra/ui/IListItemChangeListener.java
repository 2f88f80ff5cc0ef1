/*
 * Callback through which a row view reports a change as a string code.
 */
package com.renbetia.kcentra.ui;

public interface IListItemChangeListener {
	public void valueChanged(String code);
}
