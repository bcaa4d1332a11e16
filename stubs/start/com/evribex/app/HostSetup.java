/*
 * The host's start under Robolectric, which stands in for Android here: before Robolectric creates
 * the plugin's Application, the host stand-in starts and registers its binders, as the host app
 * does before it loads the plugin.
 */
package com.evribex.app;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

public class HostSetup implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ActionManage.CALLS.clear();
        Host.start();
    }
}
