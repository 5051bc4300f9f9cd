package com.example.yuhao.ecommunity.entity;

/**
 * 余额支付结果 pay/balancePay
 */
public class BalancePayResultBean extends SimpleInfoBean {
}
