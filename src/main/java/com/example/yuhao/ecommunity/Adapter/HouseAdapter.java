/*
 * Fills one list row per landlord house record in the quick adapter's convert callback, which runs
 * each time a row is bound; taps on the row body go to the item-child-click listener, not the
 * item-click one.
 */
package com.example.yuhao.ecommunity.Adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.entity.HouseStatusBean;

import java.util.List;

/**
 * 房东的房屋列表：小区、房屋和审核状态（无状态即已通过，可看收益明细）
 */
public class HouseAdapter extends BaseQuickAdapter<HouseStatusBean.DataBean, BaseViewHolder> {

    public HouseAdapter(int layoutResId, @Nullable List<HouseStatusBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HouseStatusBean.DataBean item) {
        // A house "3-101" in community "A" gets the title "A 3-101".
        helper.setText(R.id.tv_house_name, item.getCommunityName() + " " + item.getHouseName());
        helper.setText(R.id.tv_house_status, item.getStatusName() == null ? "收益明细" : item.getStatusName());
        helper.addOnClickListener(R.id.ll_item_body);
    }
}
