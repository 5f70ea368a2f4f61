/*
 * Process-wide thread pool whose core and maximum size are both twice the processor count, with a
 * floor of 2, and whose work queue holds 10 tasks. execute hands a task to the pool only while
 * that queue is empty and otherwise starts a new Thread. shutdown stops the pool and clears the
 * singleton, so the next getInstance builds a fresh pool.
 */
package com.android.utils;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadManager {
    private static volatile ThreadManager threadManager;
   private ThreadPoolExecutor executorService;
    private LinkedBlockingQueue linkedBlockingQueue=new LinkedBlockingQueue(10);
    public static ThreadManager getInstance() {
        if (threadManager == null) {
            synchronized (ThreadManager.class) {
               if (threadManager == null) {
                   threadManager = new ThreadManager();
               }
            }
        }
        return threadManager;
    }
    public ThreadPoolExecutor getExecutorService() {
        return executorService;
    }

    /**
     * 线程池，通过实例new的方式建立不同
     */
    private ThreadManager() {
        // For example, 4 processors give 8 threads and 1 processor gives 2.
        int poolsize = Math.max(2, 2 * Runtime.getRuntime().availableProcessors());
        //参数含义(核心线程数，最大线程数，持续时间，时间单位，任务队列，RejectedExecutionHandler：任务被拒绝时新建线程执行)
        executorService = new ThreadPoolExecutor(poolsize, poolsize, 10, TimeUnit.SECONDS,   linkedBlockingQueue  ,new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                // A rejected task, for example when the 10-slot queue is full, runs on its own new
                // thread instead of throwing.
                new Thread(r).start();
            }
        } );
    }
    /**
     * 提交线程
     *
     * @param task
     */
    public void execute(Runnable task) {
        // After shutdown, tasks are dropped without notice; submit returns null in the same case.
        if (executorService.isShutdown()){return;}
        if (linkedBlockingQueue.isEmpty()){
            executorService.execute(task);
            return;
        }
        new Thread(task).start();

    }

    /**
     * 提交线程并返回数据，当线程池已关闭时返回值为null
     *
     * @return 线程结果返回值
     */
    public Future submit(Runnable runnable) {
        if (runnable == null) {
            return null;
        }
        if (executorService.isShutdown()){return null;}
       return executorService.submit(runnable);

    }

    public Future<?> submit(Callable callable) {
        if (callable == null) {
            return null;
        }
        if (executorService.isShutdown()){return null;}


        return executorService.submit(callable);

    }

    /**
     * 关闭线程池
     */
    public void shutdown() {
        if (executorService.isShutdown()){return;}
        executorService.shutdown();
        threadManager = null;
    }

}
