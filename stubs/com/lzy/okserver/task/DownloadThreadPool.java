// Stand-in for OkServer's download thread pool (what DownloadManager.getThreadPool() returns):
// at most 3 downloads run at once, the others wait in the queue.
package com.lzy.okserver.task;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class DownloadThreadPool {

    private static final int MAX_RUNNING = 3;

    private final ExecutorWithListener executor;

    public DownloadThreadPool() {
        executor = new ExecutorWithListener(MAX_RUNNING, MAX_RUNNING, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), r -> {
            Thread thread = new Thread(r, "okserver-download");
            thread.setDaemon(true);
            return thread;
        });
        executor.allowCoreThreadTimeOut(true);
    }

    public ExecutorWithListener getExecutor() {
        return executor;
    }
}
