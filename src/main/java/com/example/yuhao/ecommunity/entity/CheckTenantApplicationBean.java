package com.example.yuhao.ecommunity.entity;

/**
 * app/user/checkTenantApplication 的返回：data 为当前用户是否是租户
 */
public class CheckTenantApplicationBean {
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
