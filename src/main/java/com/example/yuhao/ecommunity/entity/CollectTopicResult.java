package com.example.yuhao.ecommunity.entity;

/**
 * 收藏话题结果 app/user/addCollection
 */
public class CollectTopicResult {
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
