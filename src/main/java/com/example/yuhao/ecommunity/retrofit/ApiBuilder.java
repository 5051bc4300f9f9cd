/*
 * Chainable request description: each setter returns this same builder, and ApiClient reads url,
 * params, headers and body when it sends.
 */
package com.example.yuhao.ecommunity.retrofit;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 请求参数的构造器：地址、参数、请求头和请求体
 */
public class ApiBuilder {
    private String url;
    /**
     * Insertion-ordered, so parameters go out in the order added; a repeated key keeps its first
     * position with the last value.
     */
    private Map<String, String> params = new LinkedHashMap<>();
    private Map<String, String> headers = new HashMap<>();
    /**
     * When set, doPost sends it in place of params; doGet ignores it.
     */
    private RequestBody body;

    public ApiBuilder() {
    }

    public ApiBuilder(String url) {
        this.url = url;
    }

    public ApiBuilder Url(String url) {
        this.url = url;
        return this;
    }

    public ApiBuilder Params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public ApiBuilder Headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public ApiBuilder Body(RequestBody body) {
        this.body = body;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public RequestBody getBody() {
        return body;
    }
}
