package com.garnovex.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池管理: one shared pool for the SDK's background tasks.
 */
public class ThreadPoolManager {

    private static final ThreadPoolManager sInstance = new ThreadPoolManager();

    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        return sInstance;
    }

    /**
     * 添加任务
     * @param task 要执行的任务
     */
    public void addTask(Runnable task) {
        mExecutor.execute(task);
    }
}
