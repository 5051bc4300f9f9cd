package com.example.yuhao.ecommunity.entity;

/**
 * 删除话题结果 topic/deleteTopic
 */
public class DeleteTopicResult {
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
