/*
 * Carries the record id as a bare string in data, beside the inherited success flag and message.
 */
package com.example.yuhao.ecommunity.entity;

/**
 * 用户的养老套餐记录 id（user/app/applying/getPackageRecordIdByUserId），data 为空表示未开通
 */
public class PackageRecordIdBean extends SimpleInfoBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
