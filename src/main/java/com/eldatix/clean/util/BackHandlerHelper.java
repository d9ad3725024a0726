package com.eldatix.clean.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.eldatix.clean.fragment.BaseFragment;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 把返回键先交给页面里可见的 fragment：子 fragment 的回退栈先退，再由 BaseFragment.onBackPressed 决定是否消费。
 * 有 fragment 消费时返回 true，页面自己不再处理。
 */
public class BackHandlerHelper {

    public static boolean handleBackPress(FragmentActivity activity) {
        return handleBackPress(activity.getSupportFragmentManager());
    }

    private static boolean handleBackPress(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (int i = fragments.size() - 1; i >= 0; i--) {
                if (isFragmentBackHandled(fragments.get(i))) {
                    return true;
                }
            }
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    private static boolean isFragmentBackHandled(Fragment fragment) {
        if (fragment == null || !fragment.isAdded() || !fragment.isVisible() || !fragment.getUserVisibleHint()) {
            return false;
        }
        if (handleBackPress(fragment.getChildFragmentManager())) {
            return true;
        }
        if (fragment instanceof BaseFragment) {
            try {
                // onBackPressed 在 BaseFragment 中是 protected，这里经反射调用子类的实现
                Method method = BaseFragment.class.getDeclaredMethod("onBackPressed");
                method.setAccessible(true);
                return (Boolean) method.invoke(fragment);
            } catch (Exception e) {
                Logger.iCatch(Logger.TAG, Logger.ZYTAG, "BackHandlerHelper-onBackPressed-- ", e);
            }
        }
        return false;
    }
}
