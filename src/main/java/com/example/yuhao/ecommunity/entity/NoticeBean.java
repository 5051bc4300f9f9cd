/*
 * Holds the announcement list in a lighter form than AnnouncementListBean: each entry has only an
 * id and a title, and there is no page count.
 */
package com.example.yuhao.ecommunity.entity;

import java.util.List;

/**
 * 首页公告滚动 app/announcement/getAppAnnouncementList
 */
public class NoticeBean extends SimpleInfoBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Both fields are strings and are null when not set.
     */
    public static class DataBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
