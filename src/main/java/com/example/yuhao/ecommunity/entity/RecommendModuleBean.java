/*
 * Holds a list of recommended modules beside the inherited success flag and message; each entry
 * has a name, an activity string and an icon string.
 */
package com.example.yuhao.ecommunity.entity;

import java.util.List;

/**
 * 推荐模块 app/user/selectRecommendModule
 */
public class RecommendModuleBean extends SimpleInfoBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * All three fields are strings with no checks, and each is null when not set.
     */
    public static class DataBean {
        private String name;
        private String activity;
        private String icon;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getActivity() {
            return activity;
        }

        public void setActivity(String activity) {
            this.activity = activity;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
