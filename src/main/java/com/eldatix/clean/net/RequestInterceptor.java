package com.eldatix.clean.net;

public class RequestInterceptor {
}
