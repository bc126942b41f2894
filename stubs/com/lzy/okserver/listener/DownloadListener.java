// Stand-in for OkServer (com.lzy.okserver.listener.DownloadListener): the single listener of a
// download task; every method is called on the main thread. userTag is a free slot for the caller.
package com.lzy.okserver.listener;

import com.lzy.okserver.download.DownloadInfo;

public abstract class DownloadListener {

    private Object userTag;

    /** 状态或进度变化 */
    public abstract void onProgress(DownloadInfo downloadInfo);

    public abstract void onFinish(DownloadInfo downloadInfo);

    /** errorMsg 和 e 都可能为 null */
    public abstract void onError(DownloadInfo downloadInfo, String errorMsg, Exception e);

    public Object getUserTag() {
        return userTag;
    }

    public void setUserTag(Object userTag) {
        this.userTag = userTag;
    }
}
