/*
 * Wraps a single user profile object, not a list, beside the inherited success flag and message.
 */
package com.example.yuhao.ecommunity.entity;

/**
 * app/user/getAppUserInfo 的返回：用户昵称、手机号、邮箱和地址
 */
public class AppUserInfoBean extends SimpleInfoBean {
    /**
     * Null until setData is called, so reading getData().getPhone() needs a null check first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Profile fields are all strings with no format checks here, so a phone or email comes back
     * exactly as set; each one is null until it is set.
     */
    public static class DataBean {
        private String nickName;
        private String phone;
        private String email;
        private String address;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
