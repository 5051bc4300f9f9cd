/*
 * Shows one community name per row in a popup list, using a fixed row layout.
 */
package com.example.yuhao.ecommunity.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.entity.BoundCommunityBean;

import java.util.ArrayList;

/**
 * 生活圈的小区选择弹窗列表（已绑定的小区，第一项为“全部”）
 */
public class PopCoummunityAdapter extends BaseQuickAdapter<BoundCommunityBean.DataBean, BaseViewHolder> {

    /**
     * Starts with an empty mutable list, so rows appear only after the caller hands data to the
     * adapter, for example through setNewData or addData.
     */
    public PopCoummunityAdapter() {
        super(R.layout.item_pop_community, new ArrayList<BoundCommunityBean.DataBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, BoundCommunityBean.DataBean item) {
        helper.setText(R.id.tv_pop_community_name, item.getCommunityName());
    }
}
