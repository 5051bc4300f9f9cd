/*
 * Wraps one object that tells how the user logs in and whether a phone must still be bound, beside
 * the inherited success flag and message.
 */
package com.example.yuhao.ecommunity.entity;

/**
 * 登录方式 app/user/selectUserLoginType
 */
public class CheckLoginTypeBean extends SimpleInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String loginType;
        /**
         * A boolean, so it reads false when never set.
         */
        private boolean needBoundPhone;

        public String getLoginType() {
            return loginType;
        }

        public void setLoginType(String loginType) {
            this.loginType = loginType;
        }

        public boolean isNeedBoundPhone() {
            return needBoundPhone;
        }

        public void setNeedBoundPhone(boolean needBoundPhone) {
            this.needBoundPhone = needBoundPhone;
        }
    }
}
