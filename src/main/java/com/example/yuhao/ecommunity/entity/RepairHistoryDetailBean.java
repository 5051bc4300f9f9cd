package com.example.yuhao.ecommunity.entity;

/**
 * 报修处理结果 app/repair/repairComplete、app/repair/secondaryRepair
 */
public class RepairHistoryDetailBean {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
