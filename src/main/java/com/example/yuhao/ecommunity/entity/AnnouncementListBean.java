/*
 * Holds one page of the announcement list: the inherited success flag and message, the entries on
 * that page and the total page count.
 */
package com.example.yuhao.ecommunity.entity;

import java.util.List;

/**
 * 公告分页列表 app/announcement/getAppAnnouncementList
 */
public class AnnouncementListBean extends SimpleInfoBean {
    private List<DataBean> data;
    /**
     * An int, so it reads 0 rather than null when never set.
     */
    private int totalPages;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    /**
     * One announcement: NoticeListAdapter shows its title, createTime and cover, and the id is
     * kept for callers. createTime is a string and is shown exactly as set.
     */
    public static class DataBean {
        private String id;
        private String title;
        private String cover;
        private String createTime;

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

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
