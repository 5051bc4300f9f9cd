/*
 * Offers the same four payment choices as ChoosePayTypeDialog for one repair order and shares its
 * result Handler. It builds each pay Bundle from its own fields instead of copying one. It only
 * displays points and balance, so the points and balance rows open the password prompt without a
 * sufficiency check.
 */
package com.example.yuhao.ecommunity.imgpreview;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.entity.UserSimpleFinanceInfo;
import com.example.yuhao.ecommunity.listener.RefreshViewListener;
import com.example.yuhao.ecommunity.retrofit.ApiBuilder;
import com.example.yuhao.ecommunity.retrofit.ApiClient;
import com.example.yuhao.ecommunity.retrofit.CallBack;
import com.example.yuhao.ecommunity.util.MoneyUtil;
import com.example.yuhao.ecommunity.util.PayUtil;
import com.example.yuhao.ecommunity.util.ToastUtil;
import com.example.yuhao.ecommunity.util.UserStateInfoUtil;

/**
 * 维修费用选择支付方式：支付宝、微信（repair_online）、积分、余额（先输入支付密码）。
 * 订单为 repairProcessId，金额 amount（元）；支付成功后通知 listener 刷新并关闭。
 */
public class RepairDetailChoosePayTypeDialog extends BaseRepailDetailDialog {
    ImageView ivAlipay;
    ImageView ivWeixin;
    TextView tvAlipayContext;
    TextView tvWeixinContext;
    ImageView ivBack;
    RelativeLayout rlCross;
    ImageView ivChooseAlipay;
    RelativeLayout rlPayAlipay;
    ImageView ivChooseWeixin;
    RelativeLayout rlPayWeixin;
    ImageView ivBalance;
    TextView tvIntegralBalance;
    TextView tvIntegralHint;
    ImageView ivChooseIntegralBalance;
    RelativeLayout rlPayIntegral;
    ImageView ivAmount;
    TextView tvAmountBalance;
    TextView tvAmountHint;
    ImageView ivChooseAccount;
    RelativeLayout rlPayAccount;

    private String amount;

    /**
     * Field initializers run after super(...) returns, so activity and listener here already hold
     * the values set by the base constructor rather than null.
     */
    private Handler handler = ChoosePayTypeDialog.payResultHandler(this, activity, listener);

    public RepairDetailChoosePayTypeDialog(@NonNull Activity activity, int themeResId, RefreshViewListener listener,
                                           String TAG, String repairProcessId, String amount) {
        super(activity, themeResId, listener, TAG, repairProcessId);
        this.amount = amount;
    }

    @Override
    protected void initView() {
        // The layout is set here because the base onCreate binds views right after initView
        // returns.
        setContentView(R.layout.repair_detail_choose_pay_type_dialog);
    }

    @Override
    protected void initData() {
        getUserSimpleFinanceInfo();
    }

    /**
     * Routes taps by view id the same way as ChoosePayTypeDialog, but always with this repair
     * order's Bundle.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.rl_closs:
                dismiss();
                break;
            case R.id.rl_pay_alipay:
                PayUtil.AliPay(getPayBundle(ChoosePayTypeDialog.MSG_ALIPAY), activity, handler);
                break;
            case R.id.rl_pay_weixin:
                //微信支付结果由 WXPayEntryActivity 处理
                dismiss();
                // No Handler and msgWhat 0, so the WeChat outcome never reaches this dialog; only
                // the "repair_online" string differs from the general payment.
                PayUtil.WeChatPay(getPayBundle(0), activity, "repair_online");
                break;
            // Unlike ChoosePayTypeDialog, nothing compares the shown balance with amount before
            // the prompt opens.
            case R.id.rl_pay_integral:
                Bundle integralBundle = getPayBundle(ChoosePayTypeDialog.MSG_BALANCE_PAY);
                integralBundle.putString("currencyType", "integral");
                PayPasswordDialog.show(activity, integralBundle, handler);
                break;
            case R.id.rl_pay_account:
                Bundle balanceBundle = getPayBundle(ChoosePayTypeDialog.MSG_BALANCE_PAY);
                balanceBundle.putString("currencyType", "balance");
                PayPasswordDialog.show(activity, balanceBundle, handler);
                break;
        }
    }

    /**
     * A new Bundle per attempt, so wallet keys added by the caller never carry over; amount is
     * passed on as the constructor's string, unparsed.
     */
    private Bundle getPayBundle(int msgWhat) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", repairProcessId);
        bundle.putString("orderType", "repair");
        bundle.putString("amount", amount);
        bundle.putString("title", "维修费用");
        bundle.putString("body", "维修费用");
        bundle.putInt("msgWhat", msgWhat);
        return bundle;
    }

    /**
     * Only fills the two balance labels; amount is never parsed here, so an odd amount string
     * cannot fail during this fetch.
     */
    private void getUserSimpleFinanceInfo() {
        ApiBuilder builder = new ApiBuilder("app/user/getUserSimpleFinanceInfo").Headers("cookie", UserStateInfoUtil.getSession(activity));
        ApiClient.getInstance().doGet(builder, new CallBack<UserSimpleFinanceInfo>() {
            @Override
            public void onResponse(UserSimpleFinanceInfo data) {
                if (data.isSuccess()) {
                    tvIntegralBalance.setText("积分余额：" + MoneyUtil.showMoney(data.getData().getPointsBalance()));
                    tvAmountBalance.setText("账户余额：" + MoneyUtil.showMoney(data.getData().getBalance()));
                } else {
                    ToastUtil.showShort(activity, data.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.showShort(activity, "请检查网络连接");
                // Also logs the failure text under the tag the caller supplied.
                Log.d(TAG, "onFail: " + msg);
            }
        }, UserSimpleFinanceInfo.class, activity);
    }
}
