package com.evribex.app;

// The host app's signed-in user, registered as the global binder "hostUser": its token and its JSON.
interface User {
    String getToken();
    String getUser();
}
