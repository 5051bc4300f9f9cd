/*
 * Holds a list of landlord house entries whose entry type declares no fields, so each entry
 * carries no data beyond its presence.
 */
package com.example.yuhao.ecommunity.entity;

import java.util.List;

/**
 * 房东房屋列表
 */
public class HousesBean extends SimpleInfoBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
    }
}
