package org.xutils;

import android.app.Application;

import org.xutils.db.DbManagerImpl;
import org.xutils.http.HttpManagerImpl;

/**
 * Stand-in for xUtils 3's entry class {@code org.xutils.x} (not served here): the HTTP part runs
 * on OkHttp and the database part on android.database.sqlite, with only the members this app
 * calls.
 */
public final class x {

    private x() {
    }

    public static Application app() {
        if (Ext.app == null) {
            throw new RuntimeException("please invoke x.Ext.init(app) on Application#onCreate()");
        }
        return Ext.app;
    }

    public static HttpManager http() {
        return HttpManagerImpl.getInstance();
    }

    public static DbManager getDb(DbManager.DaoConfig daoConfig) {
        return DbManagerImpl.getInstance(daoConfig);
    }

    public static class Ext {
        private static Application app;
        private static boolean debug;

        private Ext() {
        }

        public static void init(Application app) {
            Ext.app = app;
        }

        public static void setDebug(boolean debug) {
            Ext.debug = debug;
        }
    }
}
