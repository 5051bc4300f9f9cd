/*
 * Four Retrofit calls that return the raw body; the first three take their url per call plus a
 * header map, and ApiClient picks among them.
 */
package com.example.yuhao.ecommunity.retrofit;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 通用的请求接口，返回原始的 ResponseBody，由 ApiClient 解析
 */
public interface ApiService {

    @GET
    Call<ResponseBody> doGet(@Url String url,
                             @QueryMap Map<String, String> params,
                             @HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> doPost(@Url String url,
                              @FieldMap Map<String, String> params,
                              @HeaderMap Map<String, String> headers);

    @POST
    Call<ResponseBody> doPostBody(@Url String url,
                                  @Body RequestBody body,
                                  @HeaderMap Map<String, String> headers);

    //微信登录获取 access_token，完整地址放在 baseUrl 中
    @GET(".")
    Call<ResponseBody> getWxAccessToken();
}
