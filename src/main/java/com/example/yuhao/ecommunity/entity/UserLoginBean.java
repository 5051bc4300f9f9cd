/*
 * Wraps one object describing the signed-in user, beside the inherited success flag and message:
 * identity and contact fields, session and token strings, review states and tags.
 */
package com.example.yuhao.ecommunity.entity;

import java.util.List;

/**
 * 登录结果（验证码、密码、微信）：session 之后放在 cookie 头里
 */
public class UserLoginBean extends SimpleInfoBean {
    /**
     * Null until setData is called, so getData() needs a null check before its fields are read.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String nickName;
        private String phone;
        private String session;
        /**
         * A second credential string kept beside session; this bean does not say how it is used.
         */
        private String token;
        /**
         * Both review states are free strings, not enums, so any value passes through unchecked.
         */
        private String reviewStatus;
        private String marketSkillAuthStatus;
        /**
         * A boolean, so it reads false when never set.
         */
        private boolean userSkillReview;
        /**
         * A list of plain strings that is null, not empty, when not set.
         */
        private List<String> tags;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getSession() {
            return session;
        }

        public void setSession(String session) {
            this.session = session;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getReviewStatus() {
            return reviewStatus;
        }

        public void setReviewStatus(String reviewStatus) {
            this.reviewStatus = reviewStatus;
        }

        public String getMarketSkillAuthStatus() {
            return marketSkillAuthStatus;
        }

        public void setMarketSkillAuthStatus(String marketSkillAuthStatus) {
            this.marketSkillAuthStatus = marketSkillAuthStatus;
        }

        public boolean isUserSkillReview() {
            return userSkillReview;
        }

        public void setUserSkillReview(boolean userSkillReview) {
            this.userSkillReview = userSkillReview;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }
    }
}
