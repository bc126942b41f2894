// Part of the OkServer stand-in (com.lzy.okserver): one transfer of a DownloadInfo on the download
// thread pool. It continues from the bytes already in the target file (HTTP Range), and a stop
// cancels the call and keeps those bytes.
package com.lzy.okserver.download;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okserver.listener.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

class DownloadTask implements Runnable {

    private static final long REFRESH_INTERVAL = 200; // ms

    private final DownloadInfo info;
    private final DownloadTask previous; // 同一任务的上一次传输，先等它结束
    private final CountDownLatch ended = new CountDownLatch(1);
    private boolean stopped; // 由 info 加锁
    private Call call;

    DownloadTask(DownloadInfo info, DownloadTask previous) {
        this.info = info;
        this.previous = previous;
    }

    /** 停止传输，状态改为 newState；已写入的字节保留 */
    void stop(int newState) {
        synchronized (info) {
            stopped = true;
            info.state = newState;
            info.networkSpeed = 0;
            if (call != null) call.cancel();
        }
    }

    @Override
    public void run() {
        try {
            if (previous != null) previous.ended.await();
            download();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            ended.countDown();
        }
    }

    private void download() {
        File file = new File(info.getTargetPath());
        long start = file.exists() ? file.length() : 0;
        Call call;
        synchronized (info) {
            if (stopped) return;
            info.state = DownloadManager.DOWNLOADING;
            BaseRequest request = info.getRequest();
            request.headers("Range", "bytes=" + start + "-");
            call = request.getCall();
            this.call = call;
        }
        postProgress(info);
        try (Response response = call.execute()) {
            if (response.code() == 416 && start > 0) { // 文件已经完整
                info.downloadLength = start;
                info.totalLength = start;
                finish();
                return;
            }
            if (!response.isSuccessful()) {
                fail("下載失敗（HTTP " + response.code() + "）", new IOException("HTTP " + response.code()));
                return;
            }
            boolean append = response.code() == 206;
            if (!append) start = 0;
            ResponseBody body = response.body();
            long length = body.contentLength();
            info.downloadLength = start;
            info.totalLength = length < 0 ? 0 : start + length;
            info.progress = info.totalLength > 0 ? (float) start / info.totalLength : 0f;
            long lastTime = now();
            long lastLength = start;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file, append)) {
                int len;
                while ((len = in.read(buffer)) != -1) {
                    synchronized (info) {
                        if (stopped) return;
                        out.write(buffer, 0, len);
                    }
                    info.downloadLength += len;
                    if (info.totalLength > 0) info.progress = (float) info.downloadLength / info.totalLength;
                    long now = now();
                    if (now - lastTime >= REFRESH_INTERVAL) {
                        info.networkSpeed = (info.downloadLength - lastLength) * 1000 / (now - lastTime);
                        lastTime = now;
                        lastLength = info.downloadLength;
                        postProgress(info);
                    }
                }
            }
            if (info.totalLength <= 0) info.totalLength = info.downloadLength;
            finish();
        } catch (IOException e) {
            fail(null, e);
        }
    }

    private void finish() {
        synchronized (info) {
            if (stopped) return;
            info.state = DownloadManager.FINISH;
            info.progress = 1f;
            info.networkSpeed = 0;
        }
        OkGo.getInstance().getDelivery().post(() -> {
            DownloadListener listener = info.getListener();
            if (listener != null) {
                listener.onProgress(info);
                listener.onFinish(info);
            }
        });
    }

    private void fail(String errorMsg, Exception e) {
        synchronized (info) {
            if (stopped) return; // 暂停或移除时取消了请求，不算出错
            info.state = DownloadManager.ERROR;
            info.networkSpeed = 0;
        }
        OkGo.getInstance().getDelivery().post(() -> {
            DownloadListener listener = info.getListener();
            if (listener != null) {
                listener.onProgress(info);
                listener.onError(info, errorMsg, e);
            }
        });
    }

    /** 在主线程上把当前状态报给任务的监听 */
    static void postProgress(DownloadInfo info) {
        OkGo.getInstance().getDelivery().post(() -> {
            DownloadListener listener = info.getListener();
            if (listener != null) listener.onProgress(info);
        });
    }

    private static long now() {
        return System.nanoTime() / 1000000;
    }
}
