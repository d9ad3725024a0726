package com.seldeno.next;

import android.app.Application;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.util.MiitHelper;

/**
 * 聚合首页模块的初始化入口，由宿主 Application 调用。
 */
public class AggHomeApplication {

    /**
     * 设置模块使用的应用 Context（BaseApplication.getAppContext）
     */
    public static void initApplication(Application application) {
        BaseApplication.setAppContext(application);
    }

    /**
     * 在后台线程预先取设备标识（OAID），避免首次网络请求时阻塞
     */
    public static void initThirdServiceAsync() {
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                MiitHelper.getInstance().getOaid();
            }
        });
    }
}
