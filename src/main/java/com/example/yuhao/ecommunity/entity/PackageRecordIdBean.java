package com.example.yuhao.ecommunity.entity;

/**
 * 用户的养老套餐记录 id（user/app/applying/getPackageRecordIdByUserId），data 为空表示未开通
 */
public class PackageRecordIdBean {
    private boolean success;
    private String message;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
