/*
 * Callback that gets a check row's id and its new checked state.
 */
package com.renbetia.kcentra.ui;

public interface IListItemCheckChangeListener {
	public void valueChanged(int selID, boolean isChecked);
}
