/*
 * Callback that receives an integer tag for a tab click.
 */
package com.renbetia.kcentra.ui;

public interface ITabClickListener {
	public void onTabClick(int tag);
}
