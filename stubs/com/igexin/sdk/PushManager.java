/*
 * Stand-in for PushManager of the Getui push SDK (com.igexin.sdk), a host service: there is no
 * push server here, so nothing is registered and no message arrives by itself. The app's push
 * services are plain Services that can still be started directly.
 */
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public class PushManager {

    private static final String TAG = "PushManager";
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Would start the push connection service; there is no push server to connect to. */
    public void initialize(Context context, Class<?> pushServiceClass) {
        Log.d(TAG, "initialize: no push server, " + pushServiceClass.getName() + " not started");
    }

    /** Would route received messages to this service; no message arrives here. */
    public void registerPushIntentService(Context context, Class<?> intentServiceClass) {
        Log.d(TAG, "registerPushIntentService: " + intentServiceClass.getName());
    }
}
