/*
 * Starts order payments through three channels: account balance, Alipay and WeChat Pay. Balance
 * payment posts to the backend and reports to the caller's Handler with a Message whose what comes
 * from the bundle's "msgWhat" and whose data holds "result" ("1" or "0") and "hint". The Alipay
 * path first fetches a signed order string from the backend, then runs the Alipay SDK on a new
 * thread and posts its resultStatus to the Handler. The WeChat path gets a prepay id from the
 * backend, builds and signs the request fields locally and sends them through the WeChat SDK on a
 * new thread; the other WeChatPay overload sends fields already held in a WeChatInfoBean. Orders
 * of type "elder_care" use separate absolute URLs for both third-party channels.
 */
package com.example.yuhao.ecommunity.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.example.yuhao.ecommunity.entity.BalancePayResultBean;
import com.example.yuhao.ecommunity.entity.ConfirmPaymentBean;
import com.example.yuhao.ecommunity.entity.WeChatInfoBean;
import com.example.yuhao.ecommunity.retrofit.ApiBuilder;
import com.example.yuhao.ecommunity.retrofit.ApiClient;
import com.example.yuhao.ecommunity.retrofit.CallBack;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Date;
import java.util.Map;

import static com.example.yuhao.ecommunity.toWXMiniProgram.PathConstant.ECOMMUNITY_APP_ID;

/**
 * All members are static and the class holds no state; each call works only from its arguments.
 */
public class PayUtil {

    /**
     * 余额支付
     *
     * @param bundle  支付需要的参数
     * @param handler 子线程中和UI线程之间通信
     */
    public static void balancePay(Bundle bundle, Activity activity, Handler handler) {
        // The Message is created up front so the callbacks, which fill it in later, can capture
        // it.
        final Message msg = new Message();
        // The bundle must supply orderId, orderType, amount, title, paymentPassword and
        // currencyType as strings; the password is sent only as its MD5 hash.
        ApiBuilder apiBuilder = new ApiBuilder()
                .Url("pay/balancePay")
                .Headers("cookie", UserStateInfoUtil.getSession(activity))
                .Params("orderId", bundle.getString("orderId"))
                .Params("orderType", bundle.getString("orderType"))
                .Params("amount", bundle.getString("amount"))
                .Params("title", bundle.getString("title"))
                .Params("paymentPassword", MD5Util.encodeMD532(bundle.getString("paymentPassword")))
                .Params("currencyType", bundle.getString("currencyType"));
        // POST: the payment password goes in the form body, not in the URL
        ApiClient.getInstance().doPost(apiBuilder, new CallBack<BalancePayResultBean>() {
            @Override
            public void onResponse(BalancePayResultBean data) {
                // The caller's bundle is changed in place and reused as the Message data, so the
                // Handler gets back the original keys plus result and hint.
                msg.what = bundle.getInt("msgWhat");
                if (data.isSuccess()) {
                    bundle.putString("result", "1");
                } else {
                    bundle.putString("result", "0");
                }
                bundle.putString("hint", data.getMessage());
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onFail(String error) {
                // a failed request is a failed payment, with the error as its hint
                msg.what = bundle.getInt("msgWhat");
                bundle.putString("result", "0");
                bundle.putString("hint", error);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }, BalancePayResultBean.class, activity);
    }

    /**
     * 支付宝支付
     *
     * @param bundle  支付需要的参数
     * @param handler 子线程和UI线程之间通信
     */
    public static void AliPay(Bundle bundle, Activity activity, final Handler handler) {
        // orderType picks the endpoint and must be non-null, because a switch on a null String
        // throws NullPointerException.
        String checkOutType = bundle.getString("orderType");
        ApiBuilder apiBuilder;
        switch (checkOutType) {
            case "elder_care": //长者关爱订单使用单独的支付接口
                // This endpoint receives only userId and packageTypeId; the bundle's order id,
                // amount and title are not sent.
                apiBuilder = new ApiBuilder()
                        .Url("https://test.pay-service.example:8888/clockingIn//user/app/applying/paidByAlipay")
                        .Headers("cookie", UserStateInfoUtil.getSession(activity))
                        .Params("userId", bundle.getString("userId"))
                        .Params("packageTypeId", bundle.getString("packageTypeId"));
                break;
            default:
                // Every other order type uses the relative pay/appPay path, where payType tells
                // Alipay apart from the WeChat variant.
                apiBuilder = new ApiBuilder()
                        .Url("pay/appPay")
                        .Headers("cookie", UserStateInfoUtil.getSession(activity))
                        .Params("orderId", bundle.getString("orderId"))
                        .Params("orderType", bundle.getString("orderType"))
                        .Params("amount", bundle.getString("amount"))
                        .Params("title", bundle.getString("title"))
                        .Params("body", bundle.getString("body"))
                        .Params("payType", "aliPay");
                break;
        }

        // A GET, so all params go in the query string; on success the returned message is the
        // signed order string handed to the Alipay SDK.
        ApiClient.getInstance().doGet(apiBuilder, new CallBack<ConfirmPaymentBean>() {
            @Override
            public void onResponse(ConfirmPaymentBean confirmPaymentBean) {
                //向服务器请求支付宝签名的结果
                if (confirmPaymentBean.isSuccess()) {
                    if (confirmPaymentBean.isSuccess()) {
                        // The bundle's msgWhat is passed on so the later Alipay result reaches the
                        // Handler under the caller's chosen code.
                        sendGetAlipayRequest(confirmPaymentBean.getData().getReturnedMessage(), activity, handler, bundle.getInt("msgWhat"));
                    } else {
                        ToastUtil.show(activity, confirmPaymentBean.getMessage(), Toast.LENGTH_LONG);
                    }
                } else {
                    // Neither a backend refusal nor a network failure posts to the Handler, unlike
                    // balancePay; the user sees only a toast.
                    ToastUtil.showShort(activity, confirmPaymentBean.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.show(activity, "请检查网络连接", Toast.LENGTH_LONG);
                Log.d(String.valueOf(activity), "onFail: " + msg);
            }
        }, ConfirmPaymentBean.class, activity);
    }

    /**
     * 用线程发送支付宝签名至支付宝，进行支付
     *
     * @param signature 签名
     * @param activity  支付页面的Activity
     * @param mHandler  子线程和UI线程的通信Handler
     * @param msgWhat   通信使用的msg.what值
     */
    public static void sendGetAlipayRequest(final String signature, final Activity activity, final Handler mHandler, final int msgWhat) {
        //向支付宝提交签名
        Runnable payRunable = new Runnable() {
            @Override
            public void run() {
                // payV2 is a synchronous call that returns the result map, which is why it runs on
                // its own thread rather than the UI thread.
                PayTask alipay = new PayTask(activity);
                //传入服务器返回的签名
                Map<String, String> result = alipay.payV2(signature, true);
                Message msg = new Message();
                Bundle bundle = new Bundle();
                // Only resultStatus is passed on, as the raw status string for the Handler to
                // interpret, and it goes in a fresh Bundle rather than the caller's.
                bundle.putString("result", result.get("resultStatus"));
                msg.what = msgWhat;
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
        };
        // A new thread is started for each payment; the Handler delivers the Message on the looper
        // it belongs to.
        Thread payThread = new Thread(payRunable);
        payThread.start();
    }

    /**
     * 微信支付
     *
     * @param bundle   支付需要的参数
     * @param activity 支付在的Activity
     */
    public static void WeChatPay(Bundle bundle, Activity activity, String originalActivity) {
        //微信支付
        ApiBuilder builder;
        // Same endpoint choice as AliPay, with paidByWechatpay for elder_care and payType
        // wechatPay otherwise.
        String checkOutType = bundle.getString("orderType");
        switch (checkOutType) {
            case "elder_care": //长者关爱订单使用单独的支付接口
                builder = new ApiBuilder()
                        .Url("https://test.pay-service.example:8888/clockingIn/user/app/applying/paidByWechatpay")
                        .Headers("cookie", UserStateInfoUtil.getSession(activity))
                        .Params("userId", bundle.getString("userId"))
                        .Params("packageTypeId", bundle.getString("packageTypeId"));
                break;
            default:
                builder = new ApiBuilder()
                        .Url("pay/appPay")
                        .Headers("cookie", UserStateInfoUtil.getSession(activity))
                        .Params("orderId", bundle.getString("orderId"))
                        .Params("orderType", bundle.getString("orderType"))
                        .Params("amount", bundle.getString("amount"))
                        .Params("title", bundle.getString("title"))
                        .Params("body", bundle.getString("body"))
                        .Params("payType", "wechatPay");
                break;
        }
        // On success the backend's returned message is used as the WeChat prepay id.
        ApiClient.getInstance().doGet(builder, new CallBack<ConfirmPaymentBean>() {
            @Override
            public void onResponse(ConfirmPaymentBean data) {
                if (data.isSuccess()) {
                    String timestamp;
                    // Keys match the names that sendWXPayRequest reads back into PayReq.
                    Bundle bundleWXPay = new Bundle();
                    bundleWXPay.putString("appid", ECOMMUNITY_APP_ID);
                    bundleWXPay.putString("partnerid", "YOUR_WECHAT_PARTNER_ID");
                    bundleWXPay.putString("prepayid", data.getData().getReturnedMessage());
                    bundleWXPay.putString("package", "Sign=WXPay");
                    bundleWXPay.putString("noncestr", "YOUR_WECHAT_NONCE_STR");
                    // The timestamp is Unix seconds: for example, 1234567890123 ms becomes
                    // 1234567890. The same seconds value goes into both the bundle and the
                    // signature, so the two agree.
                    Date date = new Date();
                    long time = date.getTime();
                    timestamp = "" + (time / 1000);
                    bundleWXPay.putString("timestamp", timestamp);
                    String sign = signString(data.getData().getReturnedMessage(), (time / 1000));
                    bundleWXPay.putString("sign", sign);
                    sendWXPayRequest(bundleWXPay, activity, originalActivity);
                } else {
                    // Any non-success reply is shown as a refusal, and no Handler or callback is
                    // told.
                    ToastUtil.showShort(activity, "拒绝支付");
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.showShort(activity, "请检查网络");
            }
        }, ConfirmPaymentBean.class, activity);
    }

    /**
     * 使用已有的支付数据进行微信支付
     *
     * @param body     微信支付数据
     * @param activity 支付Activity
     */
    public static void WeChatPay(WeChatInfoBean body, Activity activity, String originalActivity) {
        sendWXPayRequest(body, activity, originalActivity);
    }

    /**
     * 生成微信支付签名
     *
     * @param prepayid 微信返回的ID
     * @param time     时间戳
     * @return 大写的MD5签名
     */
    private static String signString(String prepayid, long time) {
        // Fields are joined in ASCII order of key names (appid, noncestr, package, partnerid,
        // prepayid, timestamp) and the API key is appended last as key=..., as WeChat Pay's MD5
        // signing scheme requires. The uppercase MD5 hex of that string is the sign, so each value
        // here must equal the one placed in the payment bundle.
        String stringA = "appid=" + ECOMMUNITY_APP_ID + "&noncestr=" + "YOUR_WECHAT_NONCE_STR" + "&package=Sign=WXPay&"
                + "partnerid=" + "YOUR_WECHAT_PARTNER_ID" + "&" + "prepayid=" + prepayid + "&timestamp=" + time;
        String stringSignTemp = stringA + "&key=" + "YOUR_WECHAT_API_KEY";
        return MD5Util.encodeMD532(stringSignTemp).toUpperCase();
    }


    /**
     * 发送微信支付请求
     *
     * @param bundle 包含实现微信支付必要的数据
     */
    private static void sendWXPayRequest(final Bundle bundle, final Activity activity, final String originalActivity) {
        // originalActivity must be non-null because it is dereferenced first; for pay_online the
        // calling Activity is closed before the payment is sent, while other sources leave it
        // open.
        if (originalActivity.equals("pay_online")) {
            activity.finish();
        }

        // The API object is created without an app id and then registered with the app id, so
        // requests are sent as this app.
        final IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, null);
        iwxapi.registerApp(ECOMMUNITY_APP_ID);

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //调起微信发起微信支付
                PayReq req = new PayReq();
                req.appId = bundle.getString("appid");
                req.partnerId = bundle.getString("partnerid");
                req.prepayId = bundle.getString("prepayid");
                req.nonceStr = bundle.getString("noncestr");
                req.timeStamp = bundle.getString("timestamp");
                req.packageValue = bundle.getString("package");
                req.sign = bundle.getString("sign");
                // WeChat returns extData in its payment response, so the result handler can tell
                // recharge, online payment and repair payment apart; any other origin leaves
                // extData unset.
                switch (originalActivity) {
                    case "recharge":
                        req.extData = "recharge";
                        break;
                    case "pay_online":
                        req.extData = "pay_online";
                        break;
                    case "repair_online":
                        req.extData = "repair_online";
                        break;
                    default:
                        break;
                }
                iwxapi.sendReq(req);
            }
        };
        Thread mWXPayThread = new Thread(runnable);
        mWXPayThread.start();
    }

    /**
     * 向微信发送支付请求
     *
     * @param body     微信返回的支付数据
     * @param activity 支付Activity
     */
    private static void sendWXPayRequest(final WeChatInfoBean body, final Activity activity, final String originalActivity) {
        // Unlike the Bundle overload, this one never closes the Activity, even for pay_online, and
        // sends the bean's fields as given with no local signing.
        final IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, null);
        iwxapi.registerApp(ECOMMUNITY_APP_ID);

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                //调起微信发起微信支付
                PayReq req = new PayReq();
                req.appId = body.getAppid();
                req.partnerId = body.getPartnerid();
                req.prepayId = body.getPrepayid();
                req.nonceStr = body.getNoncestr();
                req.timeStamp = body.getTimestamp();
                req.packageValue = body.getPackageValue();
                req.sign = body.getSign();
                switch (originalActivity) {
                    case "recharge":
                        req.extData = "recharge";
                        break;
                    case "pay_online":
                        req.extData = "pay_online";
                        break;
                    case "repair_online":
                        req.extData = "repair_online";
                        break;
                    default:
                        break;
                }
                iwxapi.sendReq(req);
            }
        };
        Thread mWXPayThread = new Thread(runnable);
        mWXPayThread.start();
    }
}
