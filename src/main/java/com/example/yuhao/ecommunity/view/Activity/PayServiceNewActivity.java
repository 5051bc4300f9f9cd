/*
 * Lists the user's unpaid bills using the generic list base class. getList fetches the bills and
 * hands them to showList, convert fills each row, and tapping a row opens the payment type dialog
 * with that bill's details.
 */
package com.example.yuhao.ecommunity.view.Activity;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.entity.UnpaidPaymentListBean;
import com.example.yuhao.ecommunity.imgpreview.ChoosePayTypeDialog;
import com.example.yuhao.ecommunity.retrofit.ApiBuilder;
import com.example.yuhao.ecommunity.retrofit.ApiClient;
import com.example.yuhao.ecommunity.retrofit.CallBack;
import com.example.yuhao.ecommunity.retrofit.URLConstant;
import com.example.yuhao.ecommunity.util.MoneyUtil;
import com.example.yuhao.ecommunity.util.SharedPerferenceUtil;
import com.example.yuhao.ecommunity.util.UserStateInfoUtil;
import com.example.yuhao.ecommunity.view.BaseListActivity;

/**
 * 在线缴费：列出待缴费用，点击一条打开 ChoosePayTypeDialog，支付成功后重新加载
 */
public class PayServiceNewActivity extends BaseListActivity<UnpaidPaymentListBean.DataBean> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the page layout, row layout, empty-view id, RecyclerView id and swipe-refresh id
        // to the base class. The adapter used on the next line is only ready after this call.
        initList(R.layout.activity_pay_service_new, R.layout.item_unpaid_payment,
                R.id.tv_payment_empty, R.id.rv_payment_list, R.id.swipe_layout_payment);
        // Uses the item at the tapped position to start payment for that bill.
        adapter.setOnItemClickListener((a, view, position) -> pay(adapter.getItem(position)));
    }

    @Override
    protected void convert(BaseViewHolder helper, UnpaidPaymentListBean.DataBean payment) {
        helper.setText(R.id.tv_payment_title, payment.getTitle());
        // The amount is a string, so it goes through MoneyUtil. "12.5" shows as "￥12.50", and text
        // that is not numeric is shown as it came.
        helper.setText(R.id.tv_payment_amount, "￥" + MoneyUtil.showMoney(payment.getAmount()));
        helper.setText(R.id.tv_payment_time, payment.getCreateTime());
    }

    @Override
    protected void getList() {
        // A GET request authenticated only by the stored session cookie. No user id parameter is
        // sent.
        ApiBuilder builder = new ApiBuilder(URLConstant.PAYMENT_LIST)
                .Headers("cookie", UserStateInfoUtil.getSession(this));
        ApiClient.getInstance().doGet(builder, new CallBack<UnpaidPaymentListBean>() {
            @Override
            public void onResponse(UnpaidPaymentListBean data) {
                // Passes the success flag, message and list from the response straight to the base
                // class, which decides what to show.
                showList(data.isSuccess(), data.getMessage(), data.getData());
            }

            @Override
            public void onFail(String msg) {
                // On network failure the list is passed as null, with a fixed message.
                showList(false, "请求失败，请检查网络状况", null);
            }
        }, UnpaidPaymentListBean.class, this);
    }

    private void pay(UnpaidPaymentListBean.DataBean payment) {
        //微信支付成功页的“查看账单”读取 paymentId
        SharedPerferenceUtil.setParam(this, "paymentId", payment.getPaymentId());
        // The bill's paymentId is sent as orderId, with order type "payment".
        Bundle bundle = new Bundle();
        bundle.putString("orderId", payment.getPaymentId());
        bundle.putString("orderType", "payment");
        // The amount is passed as the raw string from the server, not the formatted text shown in
        // the list.
        bundle.putString("amount", payment.getAmount());
        bundle.putString("title", payment.getTitle());
        // The bill title is used for both title and body.
        bundle.putString("body", payment.getTitle());
        new ChoosePayTypeDialog(this, bundle, this).show();
    }
}
