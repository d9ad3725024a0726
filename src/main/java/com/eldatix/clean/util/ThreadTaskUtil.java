package com.eldatix.clean.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 公用的后台线程池，任务名只用于日志。
 */
public class ThreadTaskUtil {

    private static volatile ExecutorService threadPool;

    public static ExecutorService getThreadPool() {
        if (threadPool == null) {
            synchronized (ThreadTaskUtil.class) {
                if (threadPool == null) {
                    threadPool = Executors.newCachedThreadPool(new ThreadFactory() {
                        private final AtomicInteger count = new AtomicInteger();

                        @Override
                        public Thread newThread(Runnable r) {
                            Thread thread = new Thread(r, "clean-task-" + count.incrementAndGet());
                            thread.setPriority(Thread.NORM_PRIORITY - 1);
                            return thread;
                        }
                    });
                }
            }
        }
        return threadPool;
    }

    public static void executeNormalTask(final String taskName, final Runnable task) {
        if (task == null) {
            return;
        }
        getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Exception e) {
                    Logger.iCatch(Logger.TAG, Logger.ZYTAG, "ThreadTaskUtil " + taskName, e);
                }
            }
        });
    }
}
