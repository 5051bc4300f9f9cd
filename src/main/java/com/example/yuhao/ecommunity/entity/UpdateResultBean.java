/*
 * Wraps one update record, not a list, beside the inherited success flag and message: a platform
 * number, a version code, whether the update is compulsory, a download address and release notes.
 */
package com.example.yuhao.ecommunity.entity;

/**
 * 版本更新 app/version/checkUpdate
 */
public class UpdateResultBean extends SimpleInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int whose values this bean does not interpret.
         */
        private int platform;
        /**
         * An int, so it can be compared directly with an installed version code; it reads 0 when
         * unset.
         */
        private int versionCode;
        /**
         * Reads false when never set.
         */
        private boolean compulsory;
        private String versionUrl;
        private String detail;

        public int getPlatform() {
            return platform;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public boolean isCompulsory() {
            return compulsory;
        }

        public void setCompulsory(boolean compulsory) {
            this.compulsory = compulsory;
        }

        public String getVersionUrl() {
            return versionUrl;
        }

        public void setVersionUrl(String versionUrl) {
            this.versionUrl = versionUrl;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }
}
