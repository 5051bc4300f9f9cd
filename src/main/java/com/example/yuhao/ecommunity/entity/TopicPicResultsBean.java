/*
 * Holds one topic picture as an address string with its accompanying text, and is serializable so
 * it can go along inside a serialized topic entry.
 */
package com.example.yuhao.ecommunity.entity;

import java.io.Serializable;

/**
 * 话题图片
 */
public class TopicPicResultsBean implements Serializable {
    private String pictureUrl;
    private String text;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
