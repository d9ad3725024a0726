/*
 * OkHttp interceptor that adds a fixed set of headers, query parameters and form fields to every
 * request that passes through it. A Builder fills the four collections and hands back the
 * interceptor. On each request, intercept copies the request, appends the headers and raw header
 * lines, and appends the query parameters to the URL. Only for POST requests with a
 * form-urlencoded body does it also rewrite the body as the original form text joined with the
 * extra fields. Values are appended rather than replaced, so a name already present in the request
 * is sent twice.
 */
package com.eldatix.clean.net;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 参数填充拦截器
 */

public class ParamInterceptor implements Interceptor{
    /**
     * These collections are filled only through Builder and read on every intercept call. Map keys
     * are unique, so a later put for the same key replaces the earlier value.
     */
    Map<String,String> queryParams = new HashMap<>();
    Map<String,String> bodyParams = new HashMap<>();
    Map<String,String> headerParams = new HashMap<>();
    List<String> headerLines = new ArrayList<>();
    private ParamInterceptor() { }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        //原始的headers
        Headers.Builder headersbuilder = request.headers().newBuilder();
        //add headers
        if (headerParams.size() > 0){
            for (Map.Entry<String, String> entry : headerParams.entrySet()) {
                headersbuilder.add(entry.getKey(), entry.getValue());
            }
        }
        //add headerLines
        if (headerLines.size() > 0){
            for(String line:headerLines){
                headersbuilder.add(line);
            }
        }
        // headers() replaces the builder's whole header set. The original headers survive only
        // because headersbuilder started as a copy of request.headers().
        requestBuilder.headers(headersbuilder.build());
        //add queryParams
        if (queryParams.size() > 0){
            HttpUrl.Builder urlBuilder = request.url().newBuilder();
            // request is reassigned to the rebuilt request, so the form check and body read below
            // see the new URL. requestBuilder keeps that URL as well.
            request = applyQueryParams(urlBuilder, requestBuilder, queryParams);
        }
        //add form params
        if (bodyParams.size() > 0 && isFormPost(request)) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : bodyParams.entrySet()) {
                formBuilder.add(entry.getKey(), entry.getValue());
            }
            FormBody form = formBuilder.build();
            // Example: an original body of a=1 and bodyParams {b=2} give a=1&b=2. An empty
            // original body gives just b=2, with no leading ampersand.
            String queryParams = readBody(request.body());
            queryParams = queryParams + (queryParams.length() > 0 ? "&" : "") + readBody(form);
            // post() sets the method to POST and swaps in the joined text as a new form body.
            requestBuilder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), queryParams));
        }



        return chain.proceed(requestBuilder.build());
    }

    private boolean isFormPost(Request request) {
        if (request == null || !TextUtils.equals(request.method(), "POST")) {
            return false;
        }
        RequestBody body = request.body();
        if (body == null) {
            return false;
        }
        MediaType type = body.contentType();
        return type != null && TextUtils.equals(type.subtype(), "x-www-form-urlencoded");
    }

    private Request applyQueryParams(HttpUrl.Builder urlBuilder, Request.Builder builder, Map<String, String> queryParams){
        // Returns null for an empty map. intercept only calls this method with a non-empty map.
        Request request = null;
        if (queryParams.size() > 0) {
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            builder.url(urlBuilder.build());
            request = builder.build();
        }
        return request;
    }

    private static String readBody(RequestBody body) {
        // A null body yields an empty string. An IOException while writing leaves this initial
        // text as the result instead of throwing.
        String output = "did not work";
        try {
            Buffer buffer = new Buffer();
            if (body != null)
                body.writeTo(buffer);
            else
                return "";
            output = buffer.readUtf8();
        } catch (IOException e) {
            // Nothing to do
        }
        return output;
    }

    public static class Builder{
        /**
         * build() returns this same instance, so any Builder calls made afterwards still change
         * the interceptor already in use.
         */
        ParamInterceptor interceptor = new ParamInterceptor();

        /**通用参数设置*/
        public Builder addParam(String key, String value) {
            interceptor.bodyParams.put(key, value);
            return this;
        }
        public Builder addParamsMap(Map<String,String> maps) {
            interceptor.bodyParams.putAll(maps);
            return this;
        }

        public Builder addHeaderParam(String key, String value) {
            interceptor.headerParams.put(key, value);
            return this;
        }

        public Builder addHeaderParamsMap(Map<String,String> maps) {
            interceptor.headerParams.putAll(maps);
            return this;
        }
		
		 /**
         * Add a raw header line; it must contain a colon.
         */
        public Builder addHeaderLine(String line) {
            int index = line.indexOf(":");
            if (index == -1) {
                throw new IllegalArgumentException("Unexpected header: " + line);
            }
            interceptor.headerLines.add(line);
            return this;
        }
        /**
         * Add header lines.
         */
        public Builder addHeaderLinesList(List<String> headerLinesList) {
            // Lines are checked one at a time, so the lines before the first one without a colon
            // are already stored when the exception is thrown.
            for(String line:headerLinesList){
                int index = line.indexOf(":");
                if (index == -1) {
                    throw new IllegalArgumentException("Unexpected header: " + line);
                }
                interceptor.headerLines.add(line);
            }
            return this;
        }
        public Builder addQueryParam(String key, String value){
            interceptor.queryParams.put(key, value);
            return this;
        }

        public Builder addQueryParamsMap(Map<String, String> maps){
            interceptor.queryParams.putAll(maps);
            return this;
        }

        public ParamInterceptor build(){
            return interceptor;
        }

    }
}
