/*
 * Carries what a WeChat web-page share needs: the page url, title, description, an int scene and a
 * thumbnail Bitmap, all stored without checks.
 */
package com.example.yuhao.ecommunity.entity;

import android.graphics.Bitmap;

/**
 * 微信分享的网页消息
 */
public class WechatShareInfo {
    private String url;
    private String title;
    private String description;
    private int scene;
    private Bitmap bitmap;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Stores the reference, not a copy, so recycling the Bitmap elsewhere also affects this
     * object.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
