package com.renbetia.kcentra.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;

import com.renbetia.kcentra.KcentraApp;
import com.renbetia.kcentra.R;
import com.renbetia.kcentra.util.Util;

/**
 * Displays application splash screen. Displays the application logo for three seconds and then launches
 * the ISI activity in a fresh task.
 *
 */
    public class SplashScreen extends Activity {

    /** Delay before launching the application. */

    private static int delayMillis = 3000; //3 sec
    /**
     * The Handler is created with the activity on the main thread, so the launch task runs on the
     * UI thread.
     */
    private Handler delayHandler = new Handler();
    private String notifContent = null;



    /**
     * Forwards any pending notification text, then opens ISIFirstActivity. Clearing notifContent
     * stops a rerun from adding it twice.
     */
    private Runnable mLaunchTask = new Runnable() {
        public void run() {
            Intent mainIntent = new Intent(KcentraApp.getContext(), ISIFirstActivity.class);
            if(notifContent != null && !notifContent.isEmpty()) {
                Util.addNotification(notifContent);
            }
            notifContent = null;

       		// CLEAR_TASK together with NEW_TASK starts a fresh task, so back never returns to the
       		// splash screen.
       		mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        	mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
            startActivity(mainIntent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ui_splash);

        Bundle extras = getIntent().getExtras();
        // EXTRA_TEXT, if present, is kept as notification content. Null or empty text is skipped
        // at launch.
        if(extras !=null)
        {
            this.notifContent = extras.getString(Intent.EXTRA_TEXT);
        }

        KcentraApp.setWasLaunchedThroughMainScreen(true);
        

    }

    @Override
    public void onResume() {
        super.onResume();

        // The next screen opens delayMillis (3000 ms) after the splash becomes visible.
        delayHandler.postDelayed(mLaunchTask, delayMillis);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the splash cancels the pending launch; onResume posts it again.
        delayHandler.removeCallbacks(mLaunchTask);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No options menu on the splash screen
        return false;
    }

}
