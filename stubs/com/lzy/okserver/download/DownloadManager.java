// Stand-in for OkServer (com.lzy.okserver.download.DownloadManager): the download queue. Tasks are
// keyed by URL, download through their okgo request into the download folder of the context OkGo
// was initialised with, and can be paused (bytes kept), resumed, restarted and removed.
// Call its methods on the main thread; listeners are called there too.
package com.lzy.okserver.download;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okserver.listener.DownloadListener;
import com.lzy.okserver.task.DownloadThreadPool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager {

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSE = 3;
    public static final int FINISH = 4;
    public static final int ERROR = 5;

    /**
     * The list lives only in memory in this stub, so tasks are gone after a restart; OkServer
     * saves each DownloadInfo to its database and loads them back when the manager is created.
     */
    private final List<DownloadInfo> allTask = new ArrayList<>();
    private final DownloadThreadPool threadPool = new DownloadThreadPool();

    DownloadManager() {
    }

    /** 返回内部的任务列表本身（不是副本） */
    public List<DownloadInfo> getAllTask() {
        return allTask;
    }

    public DownloadThreadPool getThreadPool() {
        return threadPool;
    }

    public DownloadInfo getDownloadInfo(String taskKey) {
        for (DownloadInfo info : allTask) {
            if (info.getTaskKey().equals(taskKey)) {
                return info;
            }
        }
        return null;
    }

    /** 文件名取 URL 的最后一段 */
    public void addTask(String taskKey, BaseRequest request, DownloadListener listener) {
        String fileName = Uri.parse(request.getUrl()).getLastPathSegment();
        if (TextUtils.isEmpty(fileName)) {
            fileName = "download_" + Integer.toHexString(taskKey.hashCode());
        }
        addTask(fileName, taskKey, request, listener);
    }

    /** 新任务从头下载；已有的任务换上新的请求和监听，未在进行时接着已下载的字节继续 */
    public void addTask(String fileName, String taskKey, BaseRequest request, DownloadListener listener) {
        DownloadInfo info = getDownloadInfo(taskKey);
        if (info == null) {
            File target = new File(getTargetFolder(), fileName);
            target.delete(); // 旧文件不是本任务的数据
            info = new DownloadInfo(taskKey, request, target.getAbsolutePath());
            allTask.add(info);
        } else {
            info.setRequest(request);
        }
        info.setListener(listener);
        if (info.state != WAITING && info.state != DOWNLOADING) {
            start(info);
        }
    }

    public void pauseTask(String taskKey) {
        DownloadInfo info = getDownloadInfo(taskKey);
        if (info == null || (info.state != WAITING && info.state != DOWNLOADING)) return;
        info.task.stop(PAUSE);
        DownloadTask.postProgress(info);
    }

    /** 删掉已下载的文件，从 0 重新下载 */
    public void restartTask(String taskKey) {
        DownloadInfo info = getDownloadInfo(taskKey);
        if (info == null) return;
        if (info.task != null) info.task.stop(NONE);
        new File(info.getTargetPath()).delete();
        info.downloadLength = 0;
        info.totalLength = 0;
        info.progress = 0;
        start(info);
    }

    /** 停止并移出列表；文件由调用方处理 */
    public void removeTask(String taskKey) {
        DownloadInfo info = getDownloadInfo(taskKey);
        if (info == null) return;
        if (info.task != null) info.task.stop(NONE);
        allTask.remove(info);
    }

    private void start(DownloadInfo info) {
        DownloadTask task = new DownloadTask(info, info.task);
        info.task = task;
        info.state = WAITING;
        info.networkSpeed = 0;
        DownloadTask.postProgress(info);
        threadPool.getExecutor().execute(task);
    }

    /**
     * Files land in the app's own download folder here, whereas OkServer defaults to a download
     * folder at the root of external storage.
     */
    private File getTargetFolder() {
        Context context = OkGo.getInstance().getContext();
        if (context == null) {
            throw new IllegalStateException("OkGo.init(Application) has not been called");
        }
        File folder = context.getExternalFilesDir("download");
        if (folder == null) {
            folder = new File(context.getFilesDir(), "download");
        }
        folder.mkdirs();
        return folder;
    }
}
