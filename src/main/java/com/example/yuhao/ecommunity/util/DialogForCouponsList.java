/*
 * Fetches coupons of one type and shows them in a list dialog. count is static and shared by every
 * caller; it is checked before sending and again in the callback, and raised only after a dialog
 * is shown. So overlapping requests may both go out, but only the first answer with coupons is
 * displayed.
 */
package com.example.yuhao.ecommunity.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.entity.CouponsListBean;
import com.example.yuhao.ecommunity.retrofit.ApiBuilder;
import com.example.yuhao.ecommunity.retrofit.ApiClient;
import com.example.yuhao.ecommunity.retrofit.CallBack;
import com.example.yuhao.ecommunity.retrofit.URLConstant;

import java.util.List;

/**
 * 卡券弹窗：请求某类型的卡券，有卡券时弹出一次；resetCount() 之后才会再弹。没有卡券或请求失败时什么也不做。
 */
public class DialogForCouponsList {
    /**
     * 已弹出的次数，大于 0 时不再弹出
     */
    private static int count = 0;

    public static void show(final Context context, String typeId) {
        if (count > 0) {
            return;
        }
        ApiBuilder builder = new ApiBuilder(URLConstant.GET_ALL_CARD)
                .Params("typeId", typeId)
                .Headers("cookie", UserStateInfoUtil.getSession(context));
        ApiClient.getInstance().doGet(builder, new CallBack<CouponsListBean>() {
            @Override
            public void onResponse(CouponsListBean data) {
                // 两处同时请求时只弹一次
                if (count > 0 || !data.isSuccess() || data.getData() == null || data.getData().isEmpty()) {
                    return;
                }
                // Showing a dialog on a finishing Activity fails, so it is skipped and count stays
                // 0 for a later try.
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                showDialog(context, data.getData());
                // The only place count rises; empty lists, failures and skips leave it at 0, so
                // the next show() requests again.
                count++;
            }

            @Override
            public void onFail(String msg) {
            }
        }, CouponsListBean.class, context);
    }

    /**
     * Setting 0 lets the next show() send a request and display again.
     */
    public static void resetCount() {
        count = 0;
    }

    private static void showDialog(Context context, List<CouponsListBean.DataBean> coupons) {
        final Dialog dialog = new Dialog(context, R.style.CoreNoticeDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        // A null parent drops the root's XML layout params; the items below pass the container
        // with attachToRoot false so theirs are kept.
        View layout = inflater.inflate(R.layout.dialog_coupons_list, null);
        LinearLayout container = layout.findViewById(R.id.ll_coupons_container);
        for (CouponsListBean.DataBean coupon : coupons) {
            View item = inflater.inflate(R.layout.item_coupons_list, container, false);
            ((TextView) item.findViewById(R.id.tv_coupons_amount)).setText(coupon.getAmount());
            ((TextView) item.findViewById(R.id.tv_coupons_name)).setText(coupon.getCouponsName());
            ((TextView) item.findViewById(R.id.tv_coupons_remark)).setText(coupon.getRemark());
            container.addView(item);
        }
        layout.findViewById(R.id.tv_coupons_close).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(layout);
        dialog.show();
    }
}
