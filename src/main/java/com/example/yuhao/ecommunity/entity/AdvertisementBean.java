/*
 * Holds a home advertisement response: the success flag and message inherited from SimpleInfoBean,
 * plus a list of advertisement entries that stays null until setData is called.
 */
package com.example.yuhao.ecommunity.entity;

import java.util.List;

/**
 * 首页广告 app/user/getAdvertisement
 */
public class AdvertisementBean extends SimpleInfoBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One advertisement entry holding three strings with no checks; any of them is null when not
     * set.
     */
    public static class DataBean {
        private String picture;
        private String activity;
        private String activityId;

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getActivity() {
            return activity;
        }

        public void setActivity(String activity) {
            this.activity = activity;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }
    }
}
