/*
 * Serves as the app's single entry point to the config table. Each CleanDoneConfigStore call is
 * passed to the DAO of the CleanDatabase singleton. Any Throwable is caught and its stack trace
 * printed, so callers never see a database failure.
 */
package com.eldatix.clean.cleandone.databases;

import android.support.annotation.VisibleForTesting;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigBean;

import java.util.List;

public class CleanDoneConfigManager implements CleanDoneConfigStore{

    private CleanDoneConfigDao dao;

    private static volatile CleanDoneConfigManager instance;

    /**
     * Lets a test supply its own DAO without opening the real database.
     */
    @VisibleForTesting
    CleanDoneConfigManager(CleanDoneConfigDao dao) {
        this.dao = dao;
    }

    public static CleanDoneConfigManager getInstance() {
        if (instance == null) {
            synchronized (CleanDoneConfigManager.class) {
                if (instance == null) {
                    // On first use, the database is opened with the application context from
                    // BaseApplication, under the same double-checked locking that CleanDatabase
                    // uses.
                    CleanDatabase jobDatabase = CleanDatabase.getInstance(
                            BaseApplication.getAppContext());
                    instance = new CleanDoneConfigManager(jobDatabase.cleanDao());
                }
            }
        }
        return instance;
    }

    @Override
    public void insertFinishConfigBeanList(List<CleanDoneConfigBean> beanList) {
        try {
            dao.insertFinishConfigBeanList(beanList);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public CleanDoneConfigBean getFinishConfigBean(String code) {
        // Stays null both when no row has this code and when the query fails, so callers cannot
        // tell the two apart.
        CleanDoneConfigBean bean = null;
        try {
           bean =  dao.getFinishConfigBean(code);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bean;
    }

    @Override
    public void deleteFinishConfigBeanList() {
        try {
            dao.deleteFinishConfigBeanList();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateFinishConfigBean(CleanDoneConfigBean bean) {
        try {
            dao.updateFinishConfigBean(bean);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
