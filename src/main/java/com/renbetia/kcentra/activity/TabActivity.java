/*
 * Base screen with a tab bar that turns each tab press into a NavigationActivity launch.
 * Subclasses set the protected tabView and then call setupTabControl to register this class as the
 * listener; onResume refreshes the bar's pressed state. While tabView is null, a warning is logged
 * and no clicks are routed.
 */
package com.renbetia.kcentra.activity;

import android.content.Intent;
import android.util.Log;

import com.renbetia.kcentra.R;
import com.renbetia.kcentra.ui.CtrlTabView;
import com.renbetia.kcentra.ui.ITabClickListener;
import com.renbetia.kcentra.util.FragmentEnum;

public class TabActivity extends BaseActivity implements ITabClickListener {
    /**
     * Never assigned here, so it stays null unless a subclass sets it before setupTabControl and
     * onResume.
     */
    protected CtrlTabView tabView;

    protected void setupTabControl() {
        if(tabView != null) {
            tabView.setTabClickListener(this);
        } else {
            Log.w("KcentraApp", "Unable to find tabNavView");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if(tabView != null) {
            // Refreshed on every resume, not only on creation.
            tabView.showPressedState();
        }
    }

    /**
     * Each of the four tab ids starts NavigationActivity with a different FragmentEnum value; any
     * other id does nothing.
     */
    public void onTabClick(int buttonId) {
        switch(buttonId)
        {
            case R.id.tabISI:
                {
	        	Intent mainIntent = new Intent(this, NavigationActivity.class);
	        	// The target receives the enum constant's toString text under the "dataArg2" key.
	        	mainIntent.putExtra("dataArg2", FragmentEnum.PI_ISI.toString());
	        	this.startActivity(mainIntent);
                break;
                }
            case R.id.tabBmk:
            {
            	Intent mainIntent = new Intent(this, NavigationActivity.class);
	        	mainIntent.putExtra("dataArg2", FragmentEnum.BOOKMARK.toString());
	        	this.startActivity(mainIntent);
	        	break;
	        }

            case R.id.tabMat:
            {
            	Intent mainIntent = new Intent(this, NavigationActivity.class);
	        	mainIntent.putExtra("dataArg2", FragmentEnum.MATERIALS.toString());
	        	this.startActivity(mainIntent);
	        	break;
            }
            
            case R.id.tabNotif:
            {
            	Intent mainIntent = new Intent(this, NavigationActivity.class);
	        	mainIntent.putExtra("dataArg2", FragmentEnum.NOTIFICATION.toString());
	        	this.startActivity(mainIntent);
                break;
            }

        }
    }

    /**
     * Always returns true; no state is consulted.
     */
    public boolean aboutToFinish() {
        return true;
    }
}
