package com.eldatix.clean.model;

import com.eldatix.clean.http.BaseResponseData;

/**
 * 应用搜索和按分类取应用列表（CleanApi2.resarchKeyWords、getHotKeyWordsNew）的回答
 */
public class ApkListData extends BaseResponseData {
}
