package com.eldatix.clean.http;

public class BaseResponseData {
}
