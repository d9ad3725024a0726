package com.eldatix.clean.manager;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * 应用内打开的页面栈，由 SwitchBackgroundCallbacks 在页面创建和销毁时维护。
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 栈顶（最后打开）的页面，没有时为 null
     */
    public synchronized Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public synchronized boolean isActivityAtTop(Class<?> cls) {
        Activity top = currentActivity();
        return top != null && top.getClass().equals(cls);
    }

    public synchronized int countAllActivity() {
        return activityStack.size();
    }

    public synchronized int countActivity(Class<?> cls) {
        int count = 0;
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                count++;
            }
        }
        return count;
    }

    /**
     * 关闭该类的全部页面
     */
    public synchronized void finishActivity(Class<?> cls) {
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.getClass().equals(cls)) {
                it.remove();
                activity.finish();
            }
        }
    }

    /**
     * 关闭类名（getSimpleName）为 simpleName 的全部页面
     */
    public synchronized void removeActivityFromName(String simpleName) {
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                it.remove();
                activity.finish();
            }
        }
    }

    public synchronized void finishAllActivity() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }
}
