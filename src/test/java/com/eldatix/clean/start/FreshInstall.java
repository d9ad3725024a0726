package com.eldatix.clean.start;

import com.eldatix.bigdata.clientanaytics.lib.db.FailRequestDao;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;

import localserver.StubServer;

/**
 * Test classes share one JVM, so the app's static singletons outlive each test's application:
 * reset() drops the preference stores, the analytics failure store and the page stack, so the next
 * start is a fresh install. received() is what the running server stand-in got.
 */
public final class FreshInstall {

    private FreshInstall() {
    }

    public static void reset() throws Exception {
        prefs();
        set(FailRequestDao.class, "instance", null);
        Field stack = AppManager.class.getDeclaredField("activityStack");
        stack.setAccessible(true);
        ((Collection<?>) stack.get(AppManager.getAppManager())).clear();
    }

    /** Drops only the preference stores, so the next getInstance() opens this test's files. */
    public static void prefs() throws Exception {
        for (String name : new String[]{"instance", "configInstance", "adInstance", "newsJsonInstance"}) {
            set(PrefsCleanUtil.class, name, null);
        }
    }

    public static List<String> received(String prefix) {
        return AppStart.server.received(prefix);
    }

    private static void set(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
