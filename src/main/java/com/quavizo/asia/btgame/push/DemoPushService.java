/*
 * A Service with no behaviour of its own; onBind returns null, so nothing can bind to it.
 */
package com.quavizo.asia.btgame.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务（交给 PushManager.initialize 的推送服务类），本身不做处理
 */
public class DemoPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
