// Stand-in for OkServer (com.lzy.okserver.task.ExecutorWithListener): the download thread pool; tells
// its listeners on the main thread when no task is running any more.
package com.lzy.okserver.task;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ExecutorWithListener extends ThreadPoolExecutor {

    private final List<OnAllTaskEndListener> allTaskEndListeners = new ArrayList<>(); // 只在主线程上读写
    private final AtomicInteger unfinished = new AtomicInteger();

    public ExecutorWithListener(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                                BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    @Override
    public void execute(Runnable command) {
        unfinished.incrementAndGet();
        super.execute(command);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        if (unfinished.decrementAndGet() == 0) {
            OkGo.getInstance().getDelivery().post(() -> {
                if (unfinished.get() != 0) return; // 期间又有新任务
                for (OnAllTaskEndListener listener : new ArrayList<>(allTaskEndListeners)) {
                    listener.onAllTaskEnd();
                }
            });
        }
    }

    public void addOnAllTaskEndListener(OnAllTaskEndListener listener) {
        allTaskEndListeners.add(listener);
    }

    public void removeOnAllTaskEndListener(OnAllTaskEndListener listener) {
        allTaskEndListeners.remove(listener);
    }

    public interface OnAllTaskEndListener {
        void onAllTaskEnd();
    }
}
