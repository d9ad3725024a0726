/*
 * Maps integer host types to base URLs for the Retrofit clients and fixes the HTTP logging level.
 * getHost returns the URL for each of the thirteen known types and null for any other value,
 * including 0 and negatives. HOST_TYPE_CLEAN_J and HOST_TYPE_CLEAN_J_SLASH point at the same host,
 * without and with a trailing slash.
 */
package com.eldatix.clean.net;

import okhttp3.logging.HttpLoggingInterceptor;

public class ServerHosts {
    /**
     * The values 1 to 13 each have exactly one case in getHost, so a new type needs both a
     * constant and a matching case.
     */
    public static final int HOST_TYPE_CLEAN = 1;
    public static final int HOST_TYPE_CLEAN_NEWS = 2;
    public static final int HOST_TYPE_STAT = 3;
    public static final int HOST_TYPE_ACTIVE = 4;
    public static final int HOST_TYPE_PUSH = 5;
    public static final int HOST_TYPE_IMG = 6;
    public static final int HOST_TYPE_CLEAN_IF_STAT = 7;
    public static final int HOST_TYPE_UPDATE = 8;
    public static final int HOST_TYPE_STAT_CLEAN = 9;
    public static final int HOST_TYPE_CLEAN_J = 10;
    public static final int HOST_TYPE_PV = 11;
    //带斜线的域名
    public static final int HOST_TYPE_CLEAN_J_SLASH = 12;
    public static final int HOST_TYPE_NEXT_API = 13;

    public static final String SCHEME_HTTP = "http";

    private static final String CLEAN_HOST = "http://main.service.example/";
    private static final String CLEAN_NEWS_HOST = "http://news.service.example/";
    private static final String STAT_HOST = "http://stat.service.example/";
    private static final String PUSH_HOST = "http://push.service.example/";
    private static final String ACTIVE_HOST = "http://active.service.example/";
    private static final String IMG_HOST = "http://img.media.example/";
    private static final String CLEAN_IF_STAT_HOST = "http://ifstat.service.example/";
    private static final String UPDATE_HOST = "http://update.service.example/";
    /**
     * Retrofit parses a URL that is only a host as having path "/", so relative endpoint paths
     * resolve as they would with a trailing slash.
     */
    private static final String STAT_CLEAN_HOST = "http://appstat.service.example";

    private static final String CLEAN_J_HOST = "http://jobs.service.example/";
    private static final String CLEAN_J_HOST_NO_SLASH = "http://jobs.service.example";
    private static final String PV_HOST = "http://pv.tracker.example";
    private static final String NEXT_API_HOST = "http://nextapi.service.example/";

    /**
     * BODY logs headers and full request and response bodies; CleanApi installs the logger only
     * when Constants.PRIVATE_LOG_CONTROLER is set.
     */
    public static final HttpLoggingInterceptor.Level LOG_LEVEL = HttpLoggingInterceptor.Level.BODY;

    /**
     * 获取url base address
     */
    public static String getHost(int hostType) {
        // Stays null when no case matches; CleanApi passes the result directly to Retrofit's
        // baseUrl.
        String host = null;
        switch (hostType) {
            case HOST_TYPE_CLEAN:
                host = CLEAN_HOST;
                break;
            case HOST_TYPE_CLEAN_NEWS:
                host = CLEAN_NEWS_HOST;
                break;
            case HOST_TYPE_STAT:
                host = STAT_HOST;
                break;
            case HOST_TYPE_ACTIVE:
                host = ACTIVE_HOST;
                break;
            case HOST_TYPE_PUSH:
                host = PUSH_HOST;
                break;
            case HOST_TYPE_IMG:
                host = IMG_HOST;
                break;
            case HOST_TYPE_CLEAN_IF_STAT:
                host = CLEAN_IF_STAT_HOST;
                break;
            case HOST_TYPE_UPDATE:
                host = UPDATE_HOST;
                break;
            case HOST_TYPE_STAT_CLEAN:
                host = STAT_CLEAN_HOST;
                break;
            case HOST_TYPE_CLEAN_J:
                host = CLEAN_J_HOST_NO_SLASH;
                break;
            case HOST_TYPE_PV:
                host = PV_HOST;
                break;
            case HOST_TYPE_CLEAN_J_SLASH:
                host = CLEAN_J_HOST;
                break;
            case HOST_TYPE_NEXT_API:
                host = NEXT_API_HOST;
                break;
            default:
                break;
        }

        return host;
    }

}
