package com.example.yuhao.ecommunity.entity;

/**
 * 结果为真假的返回：房屋是否已认证委托 appLandlord/landlordApprove，是否是租户 app/user/checkTenantApplication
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
