package com.example.yuhao.ecommunity.view.Activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.entity.UnpaidPaymentListBean;
import com.example.yuhao.ecommunity.imgpreview.ChoosePayTypeDialog;
import com.example.yuhao.ecommunity.listener.RefreshViewListener;
import com.example.yuhao.ecommunity.retrofit.ApiBuilder;
import com.example.yuhao.ecommunity.retrofit.ApiClient;
import com.example.yuhao.ecommunity.retrofit.CallBack;
import com.example.yuhao.ecommunity.retrofit.URLConstant;
import com.example.yuhao.ecommunity.util.MoneyUtil;
import com.example.yuhao.ecommunity.util.SharedPerferenceUtil;
import com.example.yuhao.ecommunity.util.ToastUtil;
import com.example.yuhao.ecommunity.util.UserStateInfoUtil;
import com.example.yuhao.ecommunity.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线缴费：列出待缴费用，点击一条打开 ChoosePayTypeDialog，支付成功后重新加载
 */
public class PayServiceNewActivity extends BaseActivity implements RefreshViewListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvEmpty;
    private List<UnpaidPaymentListBean.DataBean> payments = new ArrayList<>();
    private PaymentAdapter adapter = new PaymentAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_service_new);
        initView();
        getPaymentList();
    }

    private void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvEmpty = findViewById(R.id.tv_payment_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_payment_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = findViewById(R.id.swipe_layout_payment);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPaymentList();
            }
        });
    }

    private void getPaymentList() {
        ApiBuilder builder = new ApiBuilder(URLConstant.PAYMENT_LIST)
                .Headers("cookie", UserStateInfoUtil.getSession(this));
        ApiClient.getInstance().doGet(builder, new CallBack<UnpaidPaymentListBean>() {
            @Override
            public void onResponse(UnpaidPaymentListBean data) {
                swipeRefreshLayout.setRefreshing(false);
                if (data.isSuccess()) {
                    payments.clear();
                    if (data.getData() != null) {
                        payments.addAll(data.getData());
                    }
                    adapter.notifyDataSetChanged();
                    tvEmpty.setVisibility(payments.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    ToastUtil.showShort(PayServiceNewActivity.this, data.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.showShort(PayServiceNewActivity.this, "请求失败，请检查网络状况");
            }
        }, UnpaidPaymentListBean.class, this);
    }

    private void pay(UnpaidPaymentListBean.DataBean payment) {
        //微信支付成功页的“查看账单”读取 paymentId
        SharedPerferenceUtil.setParam(this, "paymentId", payment.getPaymentId());
        Bundle bundle = new Bundle();
        bundle.putString("orderId", payment.getPaymentId());
        bundle.putString("orderType", "payment");
        bundle.putString("amount", payment.getAmount());
        bundle.putString("title", payment.getTitle());
        bundle.putString("body", payment.getTitle());
        new ChoosePayTypeDialog(this, bundle, this).show();
    }

    //支付成功后刷新列表
    @Override
    public void refreshActivityView(Bundle bundle) {
        getPaymentList();
    }

    private class PaymentAdapter extends RecyclerView.Adapter<PaymentHolder> {

        @Override
        public PaymentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PaymentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unpaid_payment, parent, false));
        }

        @Override
        public void onBindViewHolder(PaymentHolder holder, int position) {
            final UnpaidPaymentListBean.DataBean payment = payments.get(position);
            holder.tvTitle.setText(payment.getTitle());
            holder.tvAmount.setText("￥" + MoneyUtil.showMoney(payment.getAmount()));
            holder.tvTime.setText(payment.getCreateTime());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pay(payment);
                }
            });
        }

        @Override
        public int getItemCount() {
            return payments.size();
        }
    }

    private static class PaymentHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvAmount;
        TextView tvTime;

        PaymentHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_payment_title);
            tvAmount = itemView.findViewById(R.id.tv_payment_amount);
            tvTime = itemView.findViewById(R.id.tv_payment_time);
        }
    }
}
