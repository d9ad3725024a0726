package com.eldatix.clean.http;

public class HttpClientController {
}
