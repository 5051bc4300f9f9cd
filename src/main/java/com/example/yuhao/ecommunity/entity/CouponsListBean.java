/*
 * Holds a list of coupons of one type beside the inherited success flag and message; each entry
 * carries an id, a name, an amount and a remark, all as strings.
 */
package com.example.yuhao.ecommunity.entity;

import java.util.List;

/**
 * 某类型下的卡券列表（app/cardPackage/getCouponsListDetail），首页卡券弹窗使用
 */
public class CouponsListBean extends SimpleInfoBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String couponsId;
        private String couponsName;
        /**
         * Kept as a string, so it is shown exactly as sent; any arithmetic needs parsing first,
         * and parsing a null or malformed amount fails.
         */
        private String amount;
        private String remark;

        public String getCouponsId() {
            return couponsId;
        }

        public void setCouponsId(String couponsId) {
            this.couponsId = couponsId;
        }

        public String getCouponsName() {
            return couponsName;
        }

        public void setCouponsName(String couponsName) {
            this.couponsName = couponsName;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
