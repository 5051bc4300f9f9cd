/*
 * Holds a list of door-access device entries whose entry type declares no fields, so the entries
 * carry no readable data.
 */
package com.example.yuhao.ecommunity.entity;

import java.util.List;

/**
 * 房屋门禁设备列表 app/device/getHouseDeviceList
 */
public class LockListBean extends SimpleInfoBean {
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
