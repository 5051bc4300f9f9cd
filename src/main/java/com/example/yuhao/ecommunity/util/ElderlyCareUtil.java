/*
 * Checks whether the logged-in user has an elderly care package by asking the server for the
 * user's package records. The user id and session come from UserStateInfoUtil on the application
 * context. The answer is delivered asynchronously through a one-method callback interface.
 */
package com.example.yuhao.ecommunity.util;

import com.example.yuhao.ecommunity.app.EAppCommunity;
import com.example.yuhao.ecommunity.entity.PackageRecordIdBean;
import com.example.yuhao.ecommunity.retrofit.ApiBuilder;
import com.example.yuhao.ecommunity.retrofit.ApiClient;
import com.example.yuhao.ecommunity.retrofit.CallBack;
import com.example.yuhao.ecommunity.retrofit.URLConstant;

/**
 * 长者关爱（上门打卡）服务
 */
public class ElderlyCareUtil {

    /**
     * Receives the result on success only. A failed request shows the message as a toast and never
     * calls onResult.
     */
    public interface OnCheckServiceListener {
        void onResult(boolean isOpened);
    }

    /**
     * 查询当前用户是否已开通养老服务（有套餐记录即已开通），结果交给 listener；请求失败只提示
     */
    public static void hasOpenService(final OnCheckServiceListener listener) {
        // A GET request with the stored userId as a parameter and the stored session as the cookie
        // header. A logged-out user sends an empty string for both.
        ApiBuilder builder = new ApiBuilder(URLConstant.GET_PACKAGE_RECORD_ID_BY_USER_ID)
                .Params("userId", UserStateInfoUtil.getUserId(EAppCommunity.context))
                .Headers("cookie", UserStateInfoUtil.getSession(EAppCommunity.context));
        ApiClient.getInstance().doGet(builder, new CallBack<PackageRecordIdBean>() {
            @Override
            public void onResponse(PackageRecordIdBean data) {
                // The result is true only when the response reports success and carries non-null,
                // non-empty data. An unsuccessful response with data still gives false.
                listener.onResult(data.isSuccess() && data.getData() != null && !data.getData().isEmpty());
            }

            @Override
            public void onFail(String msg) {
                // The message shown is whatever text the client passes in msg.
                ToastUtil.showShort(EAppCommunity.context, msg);
            }
        }, PackageRecordIdBean.class, EAppCommunity.context);
    }
}
