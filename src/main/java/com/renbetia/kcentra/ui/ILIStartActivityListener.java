/*
 * Callback that receives a request code ahead of starting an activity.
 */
package com.renbetia.kcentra.ui;

public interface ILIStartActivityListener {
	public void aboutToStartActivity(int requestCode);
}
