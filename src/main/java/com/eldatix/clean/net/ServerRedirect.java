package com.eldatix.clean.net;

import okhttp3.HttpUrl;

/**
 * The one switch for where requests go: the system property clean.server (e.g.
 * "http://127.0.0.1:8080"). When it is set, every request is sent to that server with its own path
 * and query; when it is unset, the hosts stay as the code names them.
 */
public class ServerRedirect {

    public static final String PROPERTY = "clean.server";

    public static String redirect(String url) {
        if (url == null) {
            return null;
        }
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            return url;
        }
        return redirect(parsed).toString();
    }

    public static HttpUrl redirect(HttpUrl url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.trim().length() == 0) {
            return url;
        }
        HttpUrl target = HttpUrl.parse(server.trim());
        if (target == null) {
            return url;
        }
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }
}
