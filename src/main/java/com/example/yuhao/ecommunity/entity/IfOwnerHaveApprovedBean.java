package com.example.yuhao.ecommunity.entity;

/**
 * 房屋是否已认证委托 appLandlord/landlordApprove
 */
public class IfOwnerHaveApprovedBean {
    private boolean success;
    private String message;
    private boolean data;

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

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
