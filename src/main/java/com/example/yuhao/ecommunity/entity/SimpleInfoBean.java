package com.example.yuhao.ecommunity.entity;

/**
 * 只有结果和提示的通用返回
 */
public class SimpleInfoBean {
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
