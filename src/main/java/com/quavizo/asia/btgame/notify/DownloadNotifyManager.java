/*
 * Keeps one lazily created singleton that shows download progress for any game in a single
 * status-bar notification with a fixed id. Each doNotify call therefore replaces what the previous
 * call showed, and cancelNotify removes it. The NotificationManager is created on the first
 * doNotify call, along with a low-importance channel from Android O on. Until then, cancelNotify
 * does nothing. doNotify turns the DownloadInfo progress into a whole percentage, and the
 * finished, paused and running states each get their own icon, text and swipe behaviour.
 */
package com.quavizo.asia.btgame.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;

/**
 * 游戏下载通知栏进度（所有下载共用一条通知）
 */
public class DownloadNotifyManager {

    private static final int NOTIFY_ID = 1001;
    private static final String CHANNEL_ID = "btgame_download";
    private static final String CHANNEL_NAME = "遊戲下載";

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile DownloadNotifyManager instance;

    private NotificationManager mNotificationManager;

    private DownloadNotifyManager() {
    }

    public static DownloadNotifyManager getInstance() {
        if (instance == null) {
            synchronized (DownloadNotifyManager.class) {
                if (instance == null) {
                    instance = new DownloadNotifyManager();
                }
            }
        }
        return instance;
    }

    /**
     * 显示/更新下载进度通知
     */
    public void doNotify(Context context, String gameName, DownloadInfo downloadInfo) {
        if (context == null || downloadInfo == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        // Runs once only; on Android O and later the channel must exist before a notification
        // posted to CHANNEL_ID can appear.
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_LOW));
            }
        }

        // The progress fraction is scaled by 100 and truncated, e.g. 0.457 gives 45.
        int percent = (int) (downloadInfo.getProgress() * 100);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setContentTitle(gameName)
                .setOnlyAlertOnce(true);
        if (downloadInfo.getState() == DownloadManager.FINISH) {
            //下载完成
            builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setContentText("下載完成")
                    .setAutoCancel(true);
        } else {
            String text = downloadInfo.getState() == DownloadManager.PAUSE ? "已暫停 " + percent + "%" : "下載中 " + percent + "%";
            // Only a running download is marked ongoing, so a paused one can be swiped away;
            // setOnlyAlertOnce keeps the repeated updates from alerting again.
            builder.setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentText(text)
                    .setProgress(100, percent, false)
                    .setOngoing(downloadInfo.getState() == DownloadManager.DOWNLOADING);
        }
        // The fixed NOTIFY_ID makes this replace the existing notification rather than add another
        // one.
        mNotificationManager.notify(NOTIFY_ID, builder.build());
    }

    /**
     * 移除下载通知
     */
    public void cancelNotify() {
        if (mNotificationManager != null) {
            mNotificationManager.cancel(NOTIFY_ID);
        }
    }
}
