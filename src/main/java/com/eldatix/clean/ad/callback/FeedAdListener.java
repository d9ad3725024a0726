/*
 * Callback for a feed ad request: it reports the start, a success with the Baidu native responses,
 * count and ad code, or a failure message.
 */
package com.eldatix.clean.ad.callback;

import com.baidu.mobad.feeds.NativeResponse;

import java.util.List;

public interface FeedAdListener {
    void success(List<NativeResponse> responseList, int count, String adCode);

    void fail(String msg);

    void request();
}
