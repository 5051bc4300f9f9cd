/*
 * Wraps one object with a single flag telling whether the community's door-access features are
 * open, beside the inherited success flag and message.
 */
package com.example.yuhao.ecommunity.entity;

/**
 * 小区门禁功能开放情况 app/device/checkCommunityDeviceFeatures
 */
public class EntranceGuardFunctionOpenedBean extends SimpleInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Reads false when never set.
         */
        private boolean functionOpened;

        public boolean isFunctionOpened() {
            return functionOpened;
        }

        public void setFunctionOpened(boolean functionOpened) {
            this.functionOpened = functionOpened;
        }
    }
}
