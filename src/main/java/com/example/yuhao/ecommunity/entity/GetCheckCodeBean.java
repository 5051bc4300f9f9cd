/*
 * Wraps one object holding the verification code string returned for a request, beside the
 * inherited success flag and message.
 */
package com.example.yuhao.ecommunity.entity;

/**
 * 获取验证码 app/getVerifyCode
 */
public class GetCheckCodeBean extends SimpleInfoBean {
    /**
     * Null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String verifyCode;

        public String getVerifyCode() {
            return verifyCode;
        }

        public void setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
        }
    }
}
