/*
 * Carries the success flag and message shared by every response class in this package; when unset,
 * success reads false and message is null.
 */
package com.example.yuhao.ecommunity.entity;

/**
 * 通用返回：结果和提示；带 data 的返回继承它再加 data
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
