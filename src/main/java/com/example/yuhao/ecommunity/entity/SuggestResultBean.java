package com.example.yuhao.ecommunity.entity;

/**
 * 意见反馈结果 app/user/addFeedBack
 */
public class SuggestResultBean {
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
