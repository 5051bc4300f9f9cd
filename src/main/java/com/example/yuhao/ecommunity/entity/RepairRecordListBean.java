/*
 * Holds the user's repair records beside the inherited success flag and message; each entry has an
 * id, a project, a creation time, a numeric status and an amount.
 */
package com.example.yuhao.ecommunity.entity;

import java.util.List;

/**
 * 报修记录列表 app/repair/getRepairRecordList
 */
public class RepairRecordListBean extends SimpleInfoBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * status is an int, so an entry where it was never set reads 0, which is the same value as the
     * first listed state; values outside 0 to 4 are not rejected here.
     */
    public static class DataBean {
        private String repairProcessId;
        private String repairProject;
        private String createTime;
        /**
         * 0 待受理，1 维修中，2 待支付，3 待确认（维修完成），4 已完成
         */
        private int status;
        /**
         * A string, so it keeps the form it was sent in and needs parsing before any sum.
         */
        private String amount;

        public String getRepairProcessId() {
            return repairProcessId;
        }

        public void setRepairProcessId(String repairProcessId) {
            this.repairProcessId = repairProcessId;
        }

        public String getRepairProject() {
            return repairProject;
        }

        public void setRepairProject(String repairProject) {
            this.repairProject = repairProject;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
