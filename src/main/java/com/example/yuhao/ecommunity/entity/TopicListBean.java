/*
 * Holds a list of topic entries beside the inherited success flag and message. Each entry is what
 * TopicListAdapter binds to a feed row, and it carries its pictures as a nested list.
 */
package com.example.yuhao.ecommunity.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 话题列表 topic/getTopicListV2
 */
public class TopicListBean extends SimpleInfoBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable together with TopicPicResultsBean, so an entry can travel inside an Intent or
     * Bundle; that works only if the list set into topicPicResults is itself serializable, as
     * ArrayList is.
     */
    public static class DataBean implements Serializable {
        private String topicId;
        private String nickName;
        private String createTime;
        /**
         * The topic's body text; TopicListAdapter shows it and makes it clickable.
         */
        private String contain;
        /**
         * Booleans read false when never set, so an entry without these fields allows no delete
         * and is shown as not liked.
         */
        private boolean allowDelete;
        private boolean liked;
        /**
         * Shown after the like label, and reads 0 when never set.
         */
        private int likeNum;
        private List<TopicPicResultsBean> topicPicResults;

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getContain() {
            return contain;
        }

        public void setContain(String contain) {
            this.contain = contain;
        }

        public boolean isAllowDelete() {
            return allowDelete;
        }

        public void setAllowDelete(boolean allowDelete) {
            this.allowDelete = allowDelete;
        }

        public boolean isLiked() {
            return liked;
        }

        public void setLiked(boolean liked) {
            this.liked = liked;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public List<TopicPicResultsBean> getTopicPicResults() {
            return topicPicResults;
        }

        public void setTopicPicResults(List<TopicPicResultsBean> topicPicResults) {
            this.topicPicResults = topicPicResults;
        }
    }
}
