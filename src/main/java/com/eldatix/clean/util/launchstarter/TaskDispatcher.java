package com.eldatix.clean.util.launchstarter;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;

import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.launchstarter.task.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 启动任务调度：start() 时先按依赖排序（依赖在前，needRunAsSoon 的优先），子线程任务交给各自的线程池，
 * 主线程任务随后在 start() 中依次执行。每个任务先等它依赖的任务完成再执行。
 * 非主进程中跳过 onlyInMainProcess 的任务。
 */
public class TaskDispatcher {

    private static Context sContext;
    private static boolean sIsMainProcess = true;

    private final List<Task> allTasks = new ArrayList<>();
    /** 任务类 -> 依赖它的任务 */
    private final Map<Class<? extends Task>, List<Task>> dependedBy = new HashMap<>();

    private TaskDispatcher() {
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        sContext = context;
        sIsMainProcess = isMainProcess(context);
    }

    public static TaskDispatcher createInstance() {
        return new TaskDispatcher();
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isMainProcess() {
        return sIsMainProcess;
    }

    public TaskDispatcher addTask(Task task) {
        if (task != null && (sIsMainProcess || !task.onlyInMainProcess())) {
            allTasks.add(task);
        }
        return this;
    }

    /**
     * 只能在主线程调用
     */
    public void start() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("TaskDispatcher.start() must be called on the main thread");
        }
        List<Task> sorted = sortByDepends();
        List<Task> mainTasks = new ArrayList<>();
        for (Task task : sorted) {
            if (task.runOnMainThread()) {
                mainTasks.add(task);
            } else {
                dispatchAsync(task);
            }
        }
        for (Task task : mainTasks) {
            execute(task);
        }
    }

    private void dispatchAsync(final Task task) {
        task.runOn().execute(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(task.priority());
                execute(task);
            }
        });
    }

    private void execute(Task task) {
        task.waitToSatisfy();
        long start = System.currentTimeMillis();
        try {
            task.run();
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, "InitTime", "TaskDispatcher " + task.getName(), e);
        }
        Logger.i(Logger.TAG, "InitTime", "TaskDispatcher " + task.getName() + " " + (System.currentTimeMillis() - start) + "ms");
        List<Task> children = dependedBy.get(task.getClass());
        if (children != null) {
            for (Task child : children) {
                child.satisfy();
            }
        }
    }

    /**
     * 依赖在前的顺序；依赖未加入调度的任务时忽略该依赖
     */
    private List<Task> sortByDepends() {
        Map<Class<? extends Task>, Task> byClass = new HashMap<>();
        for (Task task : allTasks) {
            byClass.put(task.getClass(), task);
        }
        Map<Task, Integer> inDegree = new HashMap<>();
        for (Task task : allTasks) {
            int count = 0;
            List<Class<? extends Task>> depends = task.dependsOn();
            if (depends != null) {
                for (Class<? extends Task> clazz : depends) {
                    if (byClass.containsKey(clazz)) {
                        count++;
                        List<Task> list = dependedBy.get(clazz);
                        if (list == null) {
                            list = new ArrayList<>();
                            dependedBy.put(clazz, list);
                        }
                        list.add(task);
                    }
                }
            }
            task.setDependsCount(count);
            inDegree.put(task, count);
        }
        List<Task> result = new ArrayList<>();
        List<Task> ready = new ArrayList<>();
        for (Task task : allTasks) {
            if (inDegree.get(task) == 0) {
                ready.add(task);
            }
        }
        while (!ready.isEmpty()) {
            Task next = ready.get(0);
            for (Task task : ready) {
                if (task.needRunAsSoon()) {
                    next = task;
                    break;
                }
            }
            ready.remove(next);
            result.add(next);
            List<Task> children = dependedBy.get(next.getClass());
            if (children != null) {
                for (Task child : children) {
                    int left = inDegree.get(child) - 1;
                    inDegree.put(child, left);
                    if (left == 0) {
                        ready.add(child);
                    }
                }
            }
        }
        if (result.size() != allTasks.size()) {
            throw new IllegalStateException("TaskDispatcher: circular dependsOn among tasks");
        }
        return result;
    }

    private static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }
}
