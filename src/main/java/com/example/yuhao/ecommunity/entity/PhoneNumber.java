/*
 * Wraps one object holding the bound phone string, beside the inherited success flag and message.
 */
package com.example.yuhao.ecommunity.entity;

/**
 * 用户绑定的手机号 app/house/selectUserPhone
 */
public class PhoneNumber extends SimpleInfoBean {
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
        private String phone;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
