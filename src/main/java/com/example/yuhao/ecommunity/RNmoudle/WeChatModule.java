package com.example.yuhao.ecommunity.RNmoudle;

import com.facebook.react.bridge.Promise;

/**
 * React Native 页面的微信支付模块：保存等待微信支付结果的 promise，
 * WXPayEntryActivity 收到 rn_order 的结果后用 {errCode} 兑现它
 */
public class WeChatModule {
    public static Promise promise;
}
