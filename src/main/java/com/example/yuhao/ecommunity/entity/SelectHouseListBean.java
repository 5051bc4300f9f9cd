/*
 * Holds the houses of one community as id and name pairs, beside the inherited success flag and
 * message.
 */
package com.example.yuhao.ecommunity.entity;

import java.util.List;

/**
 * 小区里的房屋 app/house/selectHouseList
 */
public class SelectHouseListBean extends SimpleInfoBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A string here, unlike the int houseId in HouseStatusBean.
         */
        private String houseId;
        private String houseName;

        public String getHouseId() {
            return houseId;
        }

        public void setHouseId(String houseId) {
            this.houseId = houseId;
        }

        public String getHouseName() {
            return houseName;
        }

        public void setHouseName(String houseName) {
            this.houseName = houseName;
        }
    }
}
