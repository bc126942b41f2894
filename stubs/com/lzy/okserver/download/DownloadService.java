// Stand-in for OkServer (com.lzy.okserver.download.DownloadService): the service the manifest
// declares; the download queue itself is a process-wide DownloadManager singleton.
package com.lzy.okserver.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloadService extends Service {

    private static DownloadManager downloadManager;

    public static synchronized DownloadManager getDownloadManager() {
        if (downloadManager == null) {
            downloadManager = new DownloadManager();
        }
        return downloadManager;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
