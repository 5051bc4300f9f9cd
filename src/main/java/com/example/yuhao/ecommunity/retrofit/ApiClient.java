/*
 * Sends every app request through one Retrofit service that returns raw bodies, then turns a body
 * into the caller's class. doGet and doPost only pick the ApiService call, and enqueue does the
 * status check and parsing. Before any request leaves, one OkHttp interceptor applies the server
 * override and then the session cookie.
 */
package com.example.yuhao.ecommunity.retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.yuhao.ecommunity.app.EAppCommunity;
import com.example.yuhao.ecommunity.util.UserStateInfoUtil;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 网络请求客户端（单例）。相对地址基于 URLConstant.BASE_URL，返回的 json 由 Gson 解析成指定的类，
 * 回调都在主线程执行；任何失败（网络、HTTP 错误码、解析）都走 onFail。
 * 系统属性 ecommunity.server（如 http://127.0.0.1:8080）设置后，所有请求都改发到该服务器，路径和参数不变。
 * 没有 cookie 头的请求带上已登录用户的 session。
 */
public class ApiClient {
    public static final String SERVER_PROPERTY = "ecommunity.server";

    /**
     * volatile so the double-checked lock in getInstance never hands out a reference to a
     * half-built client.
     */
    private static volatile ApiClient instance;
    private final ApiService apiService;
    private final Gson gson = new Gson();

    private ApiClient() {
        // Retrofit posts every callback through this handler, which is why CallBack methods run on
        // the main thread although OkHttp finishes on its own threads.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // Read on every request, so setting or clearing the property takes effect on
                    // the next call without rebuilding the client.
                    String server = System.getProperty(SERVER_PROPERTY);
                    if (server != null && !server.isEmpty()) {
                        HttpUrl target = HttpUrl.get(server);
                        HttpUrl url = request.url().newBuilder()
                                .scheme(target.scheme())
                                .host(target.host())
                                .port(target.port())
                                .build();
                        request = request.newBuilder().url(url).build();
                    }
                    // 未带 cookie 的请求带上已登录用户的 session
                    String session = UserStateInfoUtil.getSession(EAppCommunity.context);
                    // OkHttp's header lookup ignores case, so a caller's "Cookie" header also
                    // keeps the session out; an empty session adds nothing.
                    if (request.header("cookie") == null && !session.isEmpty()) {
                        request = request.newBuilder().header("cookie", session).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        // Retrofit needs a base url even though each call passes @Url; relative paths such as
        // app/user/... resolve against it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URLConstant.BASE_URL)
                .client(client)
                .callbackExecutor(mainHandler::post)
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * GET 请求，参数放在查询串中
     */
    public <T> void doGet(ApiBuilder builder, CallBack<T> callBack, Class<T> clazz, Context context) {
        Call<ResponseBody> call = apiService.doGet(builder.getUrl(), builder.getParams(), builder.getHeaders());
        enqueue(call, callBack, clazz);
    }

    /**
     * POST 请求：有请求体时发送该请求体，否则把参数作为表单发送
     */
    public <T> void doPost(ApiBuilder builder, CallBack<T> callBack, Class<T> clazz, Context context) {
        Call<ResponseBody> call;
        if (builder.getBody() != null) {
            call = apiService.doPostBody(builder.getUrl(), builder.getBody(), builder.getHeaders());
        } else {
            call = apiService.doPost(builder.getUrl(), builder.getParams(), builder.getHeaders());
        }
        enqueue(call, callBack, clazz);
    }

    private <T> void enqueue(Call<ResponseBody> call, final CallBack<T> callBack, final Class<T> clazz) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // 非 2xx 时 body 为 null
                if (!response.isSuccessful() || response.body() == null) {
                    callBack.onFail("请求服务器失败！" + response.code() + " " + response.message());
                    return;
                }
                T data;
                try {
                    // string() reads the whole body and closes it; malformed json throws a
                    // RuntimeException from Gson and ends in onFail.
                    data = gson.fromJson(response.body().string(), clazz);
                } catch (IOException | RuntimeException e) {
                    callBack.onFail("数据解析失败！");
                    return;
                }
                // Gson returns null for an empty body, such as a 200 with no content, which would
                // otherwise reach onResponse as null.
                if (data == null) {
                    callBack.onFail("数据解析失败！");
                    return;
                }
                callBack.onResponse(data);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Covers connection errors, timeouts and cancellations; an exception with no
                // message falls back to its toString().
                callBack.onFail(t.getMessage() != null ? t.getMessage() : t.toString());
            }
        });
    }
}
