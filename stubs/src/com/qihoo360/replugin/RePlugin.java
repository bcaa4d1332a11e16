/*
 * Stand-in for RePlugin (com.qihoo360.replugin), the plugin framework that loads this plugin into
 * its host, which no registry serves: the host registers global binders by name and the plugin
 * looks them up; the host's classes come from the class loader that loaded this class.
 */
package com.qihoo360.replugin;

import android.os.IBinder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RePlugin {
    private static final Map<String, IBinder> GLOBAL_BINDERS = new ConcurrentHashMap<>();

    public static boolean registerGlobalBinder(String name, IBinder binder) {
        GLOBAL_BINDERS.put(name, binder);
        return true;
    }

    public static void unregisterGlobalBinder(String name) {
        GLOBAL_BINDERS.remove(name);
    }

    public static IBinder getGlobalBinder(String name) {
        return GLOBAL_BINDERS.get(name);
    }

    public static ClassLoader getHostClassLoader() {
        return RePlugin.class.getClassLoader();
    }
}
