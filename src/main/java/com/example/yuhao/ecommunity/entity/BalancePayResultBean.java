package com.example.yuhao.ecommunity.entity;

/**
 * 余额支付结果 pay/balancePay
 */
public class BalancePayResultBean {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
