/*
 * Wraps one object holding a single payment string, beside the inherited success flag and message.
 */
package com.example.yuhao.ecommunity.entity;

/**
 * 支付下单结果 pay/appPay：returnedMessage 为支付宝签名或微信 prepayid
 */
public class ConfirmPaymentBean extends SimpleInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The bean does not record which payment channel produced this string.
         */
        private String returnedMessage;

        public String getReturnedMessage() {
            return returnedMessage;
        }

        public void setReturnedMessage(String returnedMessage) {
            this.returnedMessage = returnedMessage;
        }
    }
}
