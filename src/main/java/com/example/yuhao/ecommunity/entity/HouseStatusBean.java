/*
 * Holds the landlord's houses with their review state, beside the inherited success flag and
 * message; HouseAdapter renders each entry as a row.
 */
package com.example.yuhao.ecommunity.entity;

import java.util.List;

/**
 * 房东房屋认证状态 appLandlord/landlordApproveList
 */
public class HouseStatusBean extends SimpleInfoBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int here, while SelectHouseListBean keeps houseId as a string, so ids passed between
         * the two need converting.
         */
        private int houseId;
        /**
         * A null value means there is no review state, and HouseAdapter then shows its
         * earnings-detail label instead.
         */
        private String statusName;
        private String communityName;
        private String houseName;

        public int getHouseId() {
            return houseId;
        }

        public void setHouseId(int houseId) {
            this.houseId = houseId;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getCommunityName() {
            return communityName;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public String getHouseName() {
            return houseName;
        }

        public void setHouseName(String houseName) {
            this.houseName = houseName;
        }
    }
}
