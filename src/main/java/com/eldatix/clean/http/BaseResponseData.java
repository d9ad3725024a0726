package com.eldatix.clean.http;

import java.io.Serializable;

/**
 * 所有接口回答的基类，HttpClientController 的回调以它传递结果，调用方再转成具体的回答类型。
 * 字段由各回答类自己声明（Gson 不允许父子类有同名字段）。
 */
public class BaseResponseData implements Serializable {
}
