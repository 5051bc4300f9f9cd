package com.example.yuhao.ecommunity.entity;

/**
 * 支付下单结果 pay/appPay：returnedMessage 为支付宝签名或微信 prepayid
 */
public class ConfirmPaymentBean {
    private boolean success;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String returnedMessage;

        public String getReturnedMessage() {
            return returnedMessage;
        }

        public void setReturnedMessage(String returnedMessage) {
            this.returnedMessage = returnedMessage;
        }
    }
}
