/*
 * Holds the unpaid bills beside the inherited success flag and message; each entry has an id, a
 * title, an amount and a creation time, all as strings.
 */
package com.example.yuhao.ecommunity.entity;

import java.util.List;

/**
 * 待缴费清单 app/payment/getPaymentList
 */
public class UnpaidPaymentListBean extends SimpleInfoBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The id string that identifies one bill.
         */
        private String paymentId;
        private String title;
        /**
         * Kept as a string, so a total over several bills needs each amount parsed first, and a
         * null or malformed value makes that parsing fail.
         */
        private String amount;
        private String createTime;

        public String getPaymentId() {
            return paymentId;
        }

        public void setPaymentId(String paymentId) {
            this.paymentId = paymentId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
