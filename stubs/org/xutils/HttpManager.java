package org.xutils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Stand-in for xUtils 3's HttpManager (not served here): GET and POST with a common callback,
 * answered on the main thread.
 */
public interface HttpManager {

    <T> Callback.Cancelable get(RequestParams entity, Callback.CommonCallback<T> callback);

    <T> Callback.Cancelable post(RequestParams entity, Callback.CommonCallback<T> callback);
}
