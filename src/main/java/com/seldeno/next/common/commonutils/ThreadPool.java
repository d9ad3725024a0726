package com.seldeno.next.common.commonutils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池
 */
public class ThreadPool {
    private static final ExecutorService NORMAL_POOL = Executors.newFixedThreadPool(
            Math.max(2, Runtime.getRuntime().availableProcessors()));

    public static void executeNormalTask(Runnable task) {
        NORMAL_POOL.execute(task);
    }
}
