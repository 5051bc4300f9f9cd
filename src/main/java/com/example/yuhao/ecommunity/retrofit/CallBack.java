/*
 * Each request ends in exactly one call: onResponse with parsed data or onFail with a message.
 */
package com.example.yuhao.ecommunity.retrofit;

/**
 * 网络请求的回调，都在主线程执行
 */
public interface CallBack<T> {
    void onResponse(T data);

    void onFail(String msg);
}
