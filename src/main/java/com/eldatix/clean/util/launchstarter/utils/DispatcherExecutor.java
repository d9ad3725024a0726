package com.eldatix.clean.util.launchstarter.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 启动任务的线程池：CPU 线程池按核数定大小，IO 线程池按需增长。
 */
public class DispatcherExecutor {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 5));

    private static final ThreadPoolExecutor sCPUThreadPoolExecutor;
    private static final ExecutorService sIOThreadPoolExecutor;

    static {
        ThreadFactory factory = new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "launch-task-" + count.incrementAndGet());
            }
        };
        sCPUThreadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE, 5, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), factory);
        sCPUThreadPoolExecutor.allowCoreThreadTimeOut(true);
        sIOThreadPoolExecutor = Executors.newCachedThreadPool(factory);
    }

    public static ThreadPoolExecutor getCPUExecutor() {
        return sCPUThreadPoolExecutor;
    }

    public static ExecutorService getIOExecutor() {
        return sIOThreadPoolExecutor;
    }
}
