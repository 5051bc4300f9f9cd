/*
 * Shows one community name per row in a popup list, and shares its row layout with
 * PopCoummunityAdapter.
 */
package com.example.yuhao.ecommunity.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.entity.CommunityIdListBean;

import java.util.ArrayList;

/**
 * 小区选择弹窗的列表（用户所在的小区）
 */
public class SimplePopCoummunityAdapter extends BaseQuickAdapter<CommunityIdListBean.DataBean, BaseViewHolder> {

    /**
     * Starts empty with a mutable list; CommunityIdListBean.DataBean is the nested type inherited
     * from BoundCommunityBean, so each row reads the same communityName field.
     */
    public SimplePopCoummunityAdapter() {
        super(R.layout.item_pop_community, new ArrayList<CommunityIdListBean.DataBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityIdListBean.DataBean item) {
        helper.setText(R.id.tv_pop_community_name, item.getCommunityName());
    }
}
