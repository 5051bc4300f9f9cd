/*
 * Lets the user pay one order by Alipay, WeChat, points or account balance, and reports success to
 * the page. On creation it fetches the user's points and balance and shows a not-enough strip for
 * each wallet below the order amount; later taps on those rows read that strip's visibility. Each
 * attempt copies payBundle with a msgWhat tag. Alipay and password-confirmed wallet payments are
 * handed one main-thread Handler, which RepairDetailChoosePayTypeDialog builds the same way.
 */
package com.example.yuhao.ecommunity.imgpreview;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 缴费选择支付方式：支付宝、微信（pay_online）、积分、余额（先输入支付密码）。
 * payBundle 带 orderId、orderType、amount（元）、title、body；支付成功后把结果交给 listener 并关闭。
 */
public class ChoosePayTypeDialog extends BaseDialog {
    /**
     * Message kinds read by payResultHandler: MSG_ALIPAY expects an Alipay status code, and any
     * other value expects a "1" success flag plus a hint. Each pay Bundle carries its kind as
     * msgWhat.
     */
    static final int MSG_BALANCE_PAY = 1;
    static final int MSG_ALIPAY = 2;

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
    TextView tvEnoughIntegralBalance;
    TextView tvEnoughAmountBalance;
    LinearLayout llIntegralNotEnough;
    LinearLayout llAmountNotEnough;

    private Activity activity;
    private Bundle payBundle;
    private Handler handler;

    public ChoosePayTypeDialog(@NonNull Activity activity, Bundle payBundle, RefreshViewListener listener) {
        super(activity, R.style.RoundDialog);
        this.activity = activity;
        this.payBundle = payBundle;
        // Created once per dialog and bound to the main looper, so results delivered from other
        // threads are handled on the UI thread.
        handler = payResultHandler(this, activity, listener);
    }

    //积分、余额、支付宝的支付结果：提示，支付成功后把结果交给 listener 并关闭 dialog（维修费用弹窗也用）
    static Handler payResultHandler(final Dialog dialog, final Activity activity, final RefreshViewListener listener) {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Bundle data = msg.getData();
                String result = data.getString("result");
                boolean paid;
                // Example: "9000" counts as paid, "6001" shows cancelled, and any other code, null
                // included, shows failure; only paid closes the dialog.
                if (msg.what == MSG_ALIPAY) {
                    paid = "9000".equals(result);
                    ToastUtil.showShort(activity, paid ? "支付成功" : ("6001".equals(result) ? "支付取消" : "支付失败"));
                } else {
                    // Wallet payments count as paid only when result is exactly "1"; the hint from
                    // the same Bundle is shown whether or not the payment succeeded.
                    paid = "1".equals(result);
                    ToastUtil.showShort(activity, data.getString("hint"));
                }
                // On failure the dialog stays open so another method can be tried; on success the
                // listener receives the whole result Bundle.
                if (paid) {
                    listener.refreshActivityView(data);
                    dialog.dismiss();
                }
            }
        };
    }

    @Override
    protected void setCanceledOnTouchOutside() {
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.choose_pay_type_dialog;
    }

    @Override
    protected void initData() {
        getUserSimpleFinanceInfo();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.rl_closs:
                dismiss();
                break;
            case R.id.rl_pay_alipay:
                // The dialog stays open while Alipay runs and closes through the handler only on
                // status 9000.
                PayUtil.AliPay(getPayBundle(MSG_ALIPAY), activity, handler);
                break;
            case R.id.rl_pay_weixin:
                //微信支付结果由 WXPayEntryActivity 处理
                dismiss();
                // This path gets no Handler and msgWhat 0, so this dialog never sees the WeChat
                // outcome.
                PayUtil.WeChatPay(getPayBundle(0), activity, "pay_online");
                break;
            case R.id.rl_pay_integral:
                // The strip's visibility is the funds check; until the finance request answers,
                // the strip keeps whatever visibility the layout sets.
                if (llIntegralNotEnough.getVisibility() == View.VISIBLE) {
                    ToastUtil.showShort(activity, "积分不足，请选择其他支付方式");
                } else {
                    Bundle bundle = getPayBundle(MSG_BALANCE_PAY);
                    bundle.putString("currencyType", "integral");
                    PayPasswordDialog.show(activity, bundle, handler);
                }
                break;
            case R.id.rl_pay_account:
                if (llAmountNotEnough.getVisibility() == View.VISIBLE) {
                    ToastUtil.showShort(activity, "余额不足，请选择其他支付方式");
                } else {
                    Bundle bundle = getPayBundle(MSG_BALANCE_PAY);
                    bundle.putString("currencyType", "balance");
                    PayPasswordDialog.show(activity, bundle, handler);
                }
                break;
        }
    }

    //每次支付用一份新的参数
    private Bundle getPayBundle(int msgWhat) {
        // Later puts on the copy, such as currencyType and paymentPassword, stay out of payBundle,
        // so a points attempt cannot leak keys into a following balance attempt.
        Bundle bundle = new Bundle(payBundle);
        bundle.putInt("msgWhat", msgWhat);
        return bundle;
    }

    private void getUserSimpleFinanceInfo() {
        // This explicit cookie header wins over the one ApiClient would add, since ApiClient only
        // adds a session when no cookie header is present.
        ApiBuilder builder = new ApiBuilder("app/user/getUserSimpleFinanceInfo").Headers("cookie", UserStateInfoUtil.getSession(activity));
        ApiClient.getInstance().doGet(builder, new CallBack<UserSimpleFinanceInfo>() {
            @Override
            public void onResponse(UserSimpleFinanceInfo data) {
                if (data.isSuccess()) {
                    // amount must be a numeric string in yuan; parseDouble throws for null or
                    // non-numeric text.
                    double amount = Double.parseDouble(payBundle.getString("amount"));
                    double points = data.getData().getPointsBalance();
                    double balance = data.getData().getBalance();
                    tvIntegralBalance.setText("积分余额：" + MoneyUtil.showMoney(points));
                    tvAmountBalance.setText("账户余额：" + MoneyUtil.showMoney(balance));
                    // Example: amount "50" with 30 points and 80 balance shows the points strip
                    // and hides the balance one. Equal values count as enough, since the test is
                    // strictly less than.
                    llIntegralNotEnough.setVisibility(points < amount ? View.VISIBLE : View.GONE);
                    llAmountNotEnough.setVisibility(balance < amount ? View.VISIBLE : View.GONE);
                } else {
                    ToastUtil.showShort(activity, data.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                // The failure text in msg is not shown; the user only sees a generic network hint.
                ToastUtil.showShort(activity, "请检查网络连接");
            }
        }, UserSimpleFinanceInfo.class, activity);
    }
}
