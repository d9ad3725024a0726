package com.eldatix.bigdata.clientanaytics.lib;

/**
 * 一次活跃上报请求；发送失败的存入 fail_request 表（requestStatus 为 1），之后重发，发送成功后删除。
 */
public class FailRequestInfo {

    public static final int STATUS_FAIL = 1;

    public String id;
    public String activeType;
    public String activeFrom;
    public long requestTime;
    /** 请求时间所在的小时，如 "2020-01-01 10:00:00"，由 FailRequestDao 写入 */
    public String requestTimePeriod;
    public int requestStatus;

    @Override
    public String toString() {
        return "FailRequestInfo{id='" + id + "', activeType='" + activeType + "', activeFrom='" + activeFrom
                + "', requestTime=" + requestTime + ", requestTimePeriod='" + requestTimePeriod
                + "', requestStatus=" + requestStatus + "}";
    }
}
