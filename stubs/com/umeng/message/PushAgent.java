// Plain stand-in for the Umeng push agent: no push server is reached; it only keeps what the app registers.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private boolean debugMode;
    private boolean enabled;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void onAppStart() {
        if (debugMode) {
            android.util.Log.d("PushAgent", "app started: " + context.getPackageName());
        }
    }

    /**
     * Only a flag is set and logged here, unlike the Umeng push agent, whose enable registers the
     * device for push delivery.
     */
    public void enable() {
        enabled = true;
        if (debugMode) {
            android.util.Log.d("PushAgent", "enabled: " + enabled);
        }
    }
}
