package com.eldatix.clean.util.launchstarter.task;

import android.content.Context;
import android.os.Process;

import com.eldatix.clean.util.launchstarter.TaskDispatcher;
import com.eldatix.clean.util.launchstarter.utils.DispatcherExecutor;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

/**
 * 启动时的一个初始化任务，由 TaskDispatcher 调度。子类实现 run()，按需覆盖线程、依赖、进程等设置。
 */
public abstract class Task {

    protected Context mContext = TaskDispatcher.getContext();

    /**
     * 依赖的任务数，依赖的任务全部完成后才开始
     */
    private volatile CountDownLatch dependsLatch;

    public abstract void run();

    public String getName() {
        return getClass().getSimpleName();
    }

    /**
     * 是否在主线程执行
     */
    public boolean runOnMainThread() {
        return false;
    }

    /**
     * 是否需要尽快执行：同等条件下排在前面
     */
    public boolean needRunAsSoon() {
        return false;
    }

    /**
     * 是否只在主进程执行
     */
    public boolean onlyInMainProcess() {
        return true;
    }

    /**
     * 子线程任务所用的线程池，默认 IO 线程池
     */
    public ExecutorService runOn() {
        return DispatcherExecutor.getIOExecutor();
    }

    /**
     * 子线程任务执行时的线程优先级（android.os.Process 的取值）
     */
    public int priority() {
        return Process.THREAD_PRIORITY_BACKGROUND;
    }

    /**
     * 需要先完成的任务
     */
    public List<Class<? extends Task>> dependsOn() {
        return null;
    }

    public void setDependsCount(int count) {
        dependsLatch = new CountDownLatch(count);
    }

    /**
     * 等待依赖的任务全部完成
     */
    public void waitToSatisfy() {
        CountDownLatch latch = dependsLatch;
        if (latch == null) {
            return;
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * 一个依赖的任务已完成
     */
    public void satisfy() {
        CountDownLatch latch = dependsLatch;
        if (latch != null) {
            latch.countDown();
        }
    }
}
