/*
 * Keeps process-wide state behind static accessors. Both the constructor and onCreate record the
 * instance, and onCreate also captures the application context. A flag records whether the user
 * came in through the main screen. Before an instance exists, the getters return null or false and
 * the setter does nothing.
 */
package com.renbetia.kcentra;

import android.app.Application;
import android.content.Context;

public class KcentraApp extends Application {
    public boolean _wasLaunchedThroughMainScreen = false;

    // Singleton Class that returns the single instance on the Android OS...
    private static KcentraApp theApp;
    private Context context;

    public KcentraApp() {
        theApp = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        theApp = this;
        context = getApplicationContext();
    }

    public static Context getContext(){
        if (theApp == null) return null;
        return theApp.context;
    }

    public static boolean wasLaunchedThroughMainScreen() {
        if (theApp == null) return false;
        return theApp._wasLaunchedThroughMainScreen;
    }

    public static void setWasLaunchedThroughMainScreen(boolean value) {
        if (theApp != null) theApp._wasLaunchedThroughMainScreen = value;
    }
}
