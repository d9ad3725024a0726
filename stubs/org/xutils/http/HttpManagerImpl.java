package org.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.HttpManager;
import org.xutils.common.Callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for xUtils 3's HttpManagerImpl (not served here): runs each request on OkHttp and
 * answers the callback on the main thread: onSuccess with the body (a String, a JSONObject, a
 * JSONArray or, for any other result type, the body read by Gson), or onError, then onFinished.
 * A failing onSuccess is passed to onError with isOnCallback true.
 */
public final class HttpManagerImpl implements HttpManager {

    private static volatile HttpManagerImpl instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpManagerImpl() {
    }

    public static HttpManagerImpl getInstance() {
        if (instance == null) {
            synchronized (HttpManagerImpl.class) {
                if (instance == null) {
                    instance = new HttpManagerImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public <T> Callback.Cancelable get(RequestParams entity, Callback.CommonCallback<T> callback) {
        return request(false, entity, callback);
    }

    @Override
    public <T> Callback.Cancelable post(RequestParams entity, Callback.CommonCallback<T> callback) {
        return request(true, entity, callback);
    }

    /**
     * With the system property clean.server set (e.g. "http://127.0.0.1:8080"), every request goes
     * to that server, keeping its own path and query; without it the url stays as given.
     */
    static HttpUrl serverFor(HttpUrl url) {
        String server = System.getProperty("clean.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl target = HttpUrl.get(server);
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    private <T> Callback.Cancelable request(boolean post, RequestParams params, final Callback.CommonCallback<T> callback) {
        final Call call;
        try {
            HttpUrl base = HttpUrl.get(params.getUri());
            HttpUrl.Builder url = base.newBuilder();
            if ("".equals(base.encodedQuery())) {
                url.query(null);
            }
            for (Map.Entry<String, String> kv : params.getQueryStringParams()) {
                url.addQueryParameter(kv.getKey(), kv.getValue());
            }
            Request.Builder request = new Request.Builder();
            if (post) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> kv : params.getBodyParams()) {
                    form.add(kv.getKey(), kv.getValue() == null ? "" : kv.getValue());
                }
                request.post(form.build());
            } else {
                for (Map.Entry<String, String> kv : params.getBodyParams()) {
                    url.addQueryParameter(kv.getKey(), kv.getValue());
                }
            }
            for (Map.Entry<String, String> kv : params.getHeaders()) {
                request.addHeader(kv.getKey(), kv.getValue());
            }
            call = client.newCall(request.url(serverFor(url.build())).build());
        } catch (final IllegalArgumentException e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(e, false);
                    callback.onFinished();
                }
            });
            return new CallCancelable(null);
        }

        final Type resultType = resultType(callback);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (call.isCanceled()) {
                            callback.onCancelled(new Callback.CancelledException("cancelled by user"));
                        } else {
                            callback.onError(e, false);
                        }
                        callback.onFinished();
                    }
                });
            }

            @Override
            public void onResponse(Call c, Response response) {
                Object result = null;
                Throwable error = null;
                try {
                    String body = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        error = new IOException("HTTP " + response.code() + " " + response.message() + ": " + body);
                    } else {
                        result = parse(body, resultType);
                    }
                } catch (Throwable t) {
                    error = t;
                } finally {
                    response.close();
                }
                final Object finalResult = result;
                final Throwable finalError = error;
                mainHandler.post(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        if (finalError != null) {
                            callback.onError(finalError, false);
                        } else {
                            try {
                                callback.onSuccess((T) finalResult);
                            } catch (Throwable t) {
                                callback.onError(t, true);
                            }
                        }
                        callback.onFinished();
                    }
                });
            }
        });
        return new CallCancelable(call);
    }

    private static Object parse(String body, Type type) throws Exception {
        if (type == String.class) {
            return body;
        }
        if (type == JSONObject.class) {
            return new JSONObject(body);
        }
        if (type == JSONArray.class) {
            return new JSONArray(body);
        }
        return new Gson().fromJson(body, type);
    }

    /** The type argument of CommonCallback as the callback's class declares it; String otherwise. */
    private static Type resultType(Object callback) {
        for (Class<?> c = callback.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType
                        && ((ParameterizedType) t).getRawType() == Callback.CommonCallback.class) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    if (arg instanceof Class || arg instanceof ParameterizedType) {
                        return arg;
                    }
                }
            }
        }
        return String.class;
    }

    private static final class CallCancelable implements Callback.Cancelable {
        private final Call call;

        CallCancelable(Call call) {
            this.call = call;
        }

        @Override
        public void cancel() {
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public boolean isCancelled() {
            return call != null && call.isCanceled();
        }
    }
}
