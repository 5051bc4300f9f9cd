/*
 * Holds a list of community id and name pairs beside the inherited success flag and message;
 * CommunityIdListBean and GetBoundHouseBean extend this class and so reuse the same list and entry
 * type.
 */
package com.example.yuhao.ecommunity.entity;

import java.util.List;

/**
 * 已绑定的小区 app/house/getBoundCommunity
 */
public class BoundCommunityBean extends SimpleInfoBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * PopCoummunityAdapter shows the communityName of each entry in its own row.
     */
    public static class DataBean {
        private String communityId;
        private String communityName;

        public String getCommunityId() {
            return communityId;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public String getCommunityName() {
            return communityName;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }
    }
}
