package org.xutils.http;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for xUtils 3's RequestParams (not served here): the url, its query-string and body
 * parameters (kept in the order added) and headers. A GET sends the body parameters in the query
 * string, a POST sends them as a form.
 */
public class RequestParams {

    private String uri;
    private final List<Map.Entry<String, String>> queryStringParams = new ArrayList<>();
    private final List<Map.Entry<String, String>> bodyParams = new ArrayList<>();
    private final List<Map.Entry<String, String>> headers = new ArrayList<>();

    public RequestParams() {
    }

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new AbstractMap.SimpleEntry<>(name, value));
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new AbstractMap.SimpleEntry<>(name, value));
    }

    public void addHeader(String name, String value) {
        headers.add(new AbstractMap.SimpleEntry<>(name, value));
    }

    public List<Map.Entry<String, String>> getQueryStringParams() {
        return queryStringParams;
    }

    public List<Map.Entry<String, String>> getBodyParams() {
        return bodyParams;
    }

    public List<Map.Entry<String, String>> getHeaders() {
        return headers;
    }

    /**
     * The url, then "?" (or "&" when the url already holds a "?"), then every parameter as
     * name=value joined by "&", query-string ones first. Callers sign this text.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        List<Map.Entry<String, String>> all = new ArrayList<>(queryStringParams);
        all.addAll(bodyParams);
        for (Map.Entry<String, String> kv : all) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(kv.getKey()).append('=').append(kv.getValue());
        }
        if (uri == null) {
            return sb.toString();
        }
        return uri + (uri.contains("?") ? "&" : "?") + sb;
    }
}
