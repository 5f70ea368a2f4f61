/*
 * Bounded task queue that drains itself. addWink enqueues a Runnable, and startWink starts a
 * single loop on ThreadManager's pool that takes and runs tasks in order. stop clears the run flag
 * and adds an empty task, so a loop blocked in take wakes, sees the flag and exits. A later
 * addWink starts a new loop.
 */
package com.android.utils;

import java.util.Collection;
import java.util.concurrent.ArrayBlockingQueue;

public class QueueInterface extends  ArrayBlockingQueue<Runnable>{
    private volatile boolean runwink=false;
    private boolean looping=false;


    /**
     * 线程执行队列
     */
    protected QueueInterface(int i) {
        super(i);
    }

    protected QueueInterface(int i, boolean b) {
        super(i, b);

    }

    protected QueueInterface(int i, boolean b, Collection<? extends Runnable> collection) {
        super(i, b, collection);

    }

    public void stop() {
        runwink = false;
        add(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
    /**
     * 添加执行线程
     *
     * @param pk
     */
    public void addWink(Runnable pk) {
        if (pk == null) {
            return;
        }
        // A task still waiting is not queued twice; one already taken off the queue can be added
        // again.
        if (contains(pk)) {
            return;
        }
        // When the queue is full the task is dropped; the error is logged only when size is at
        // least 10.
        if (!offer(pk)) {
            if (size() >= 10) {
                LogUtil.e("LibManager","mQueue线程队列溢出,请关注代码质量");
            }
        }
        this.startWink();
    }

    /**
     * 开启任务唤醒
     */
    private synchronized void startWink() {
        runwink = true;
        // looping is read and set under this object's lock, so only one drain loop runs at a time;
        // runwink is set first so a loop that is about to check it keeps going.
        if (looping){return;}
        looping = true;
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    synchronized (QueueInterface.this) {
                        if (!runwink) {
                            looping = false;
                            break;
                        }
                    }
                    try {
                        Runnable packet = take();
                        if (packet != null) {
                            if (packet instanceof Packet){
                                ((Packet)packet).getTimeout();
                            }
                            packet.run();
                            if (packet instanceof Packet) {
                                ((Packet) packet).reset();
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
