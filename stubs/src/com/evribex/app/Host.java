/*
 * Stand-in for the host app (not rebuilt): it starts the backend stand-in, then registers the
 * global binders that the plugin reads, "hostAppConfig" (domain = the backend's address) and
 * "hostUser" (a token and the user's JSON).
 */
package com.evribex.app;

import com.evribex.rest.Backend;
import com.qihoo360.replugin.RePlugin;

public class Host {
    /** The signed-in user that the backend's seed data also holds. */
    public static final String TOKEN = "host-token-7";
    public static final String USER_JSON = "{\"lecturerId\":\"\",\"isAudit\":true}";

    private static volatile String token = TOKEN;
    private static volatile String userJson = USER_JSON;

    public static void start() {
        final String domain = Backend.start();
        setUser(TOKEN, USER_JSON);
        RePlugin.registerGlobalBinder("hostAppConfig", new AppConfig.Stub() {
            @Override
            public String getDomain() {
                return domain;
            }
        });
        RePlugin.registerGlobalBinder("hostUser", new User.Stub() {
            @Override
            public String getToken() {
                return token;
            }

            @Override
            public String getUser() {
                return userJson;
            }
        });
    }

    /** The host signs another user in, or changes the token; the plugin reads both on demand. */
    public static void setUser(String newToken, String newUserJson) {
        token = newToken;
        userJson = newUserJson;
    }
}
