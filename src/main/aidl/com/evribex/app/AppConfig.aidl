package com.evribex.app;

// The host app's settings, registered as the global binder "hostAppConfig".
interface AppConfig {
    String getDomain();
}
