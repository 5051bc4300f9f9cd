/*
 * Runs once at process start: it stores the application context and a WeChat API handle in static
 * fields for use anywhere in the app, then registers the app id with WeChat.
 */
package com.example.yuhao.ecommunity.app;

import android.app.Application;
import android.content.Context;

import com.example.yuhao.ecommunity.toWXMiniProgram.PathConstant;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 应用入口：保存全局 context，并向微信注册应用
 */
public class EAppCommunity extends Application {
    /**
     * Null until onCreate runs; it is the application context, not an activity, so holding it
     * statically does not keep a screen alive.
     */
    public static Context context;
    public static IWXAPI mWxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        registerToWX();
    }

    //注册到微信
    private void registerToWX() {
        mWxApi = WXAPIFactory.createWXAPI(this, PathConstant.ECOMMUNITY_APP_ID, true);
        mWxApi.registerApp(PathConstant.ECOMMUNITY_APP_ID);
    }
}
