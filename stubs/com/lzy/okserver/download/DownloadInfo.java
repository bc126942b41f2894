// Stand-in for OkServer (com.lzy.okserver.download.DownloadInfo): one download task, keyed by its URL;
// state is one of the DownloadManager constants, progress a 0..1 fraction, speed in bytes per second.
package com.lzy.okserver.download;

import com.lzy.okgo.request.BaseRequest;
import com.lzy.okserver.listener.DownloadListener;

public class DownloadInfo {

    private final String taskKey;
    private final String targetPath;
    private volatile BaseRequest request;
    private volatile DownloadListener listener;
    volatile int state = DownloadManager.NONE;
    volatile long downloadLength;
    volatile long totalLength;
    volatile long networkSpeed;
    volatile float progress;
    DownloadTask task; // 当前（或最后一次）传输，只在主线程上改

    DownloadInfo(String taskKey, BaseRequest request, String targetPath) {
        this.taskKey = taskKey;
        this.request = request;
        this.targetPath = targetPath;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public String getUrl() {
        return request.getUrl();
    }

    public String getTargetPath() {
        return targetPath;
    }

    public BaseRequest getRequest() {
        return request;
    }

    void setRequest(BaseRequest request) {
        this.request = request;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public long getNetworkSpeed() {
        return networkSpeed;
    }

    public float getProgress() {
        return progress;
    }
}
