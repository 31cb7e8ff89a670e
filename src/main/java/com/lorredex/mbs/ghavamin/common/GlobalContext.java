package com.lorredex.mbs.ghavamin.common;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * The application. Replies from the bank are routed to currentActivity; the static fields give
 * code without an activity at hand the application context.
 */
public class GlobalContext extends Application {

    public static GlobalContext instance;
    public static Context appContext;
    public static Context context;

    /**
     * The receiver of the last "MB_SMS_SENT" broadcast registration.
     */
    public static BroadcastReceiver smsSentReceiver;

    /**
     * The screen on top, set by every screen when it resumes.
     */
    public Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // All three statics point at this application. They stay null until this onCreate has run.
        instance = this;
        appContext = this;
        context = this;
    }
}
