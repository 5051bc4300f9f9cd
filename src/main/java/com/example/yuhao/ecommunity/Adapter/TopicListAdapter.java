/*
 * Binds each topic record to a feed row with its nickname, time, text and like label. It also
 * registers the three-dot menu and the text as child views, so taps on them reach the
 * item-child-click listener.
 */
package com.example.yuhao.ecommunity.Adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.entity.TopicListBean;

import java.util.ArrayList;

/**
 * 动态（话题）列表：昵称、时间、内容、点赞数；右上角三个点和内容可点击
 */
public class TopicListAdapter extends BaseQuickAdapter<TopicListBean.DataBean, BaseViewHolder> {

    public TopicListAdapter(Context context) {
        super(R.layout.item_topic, new ArrayList<TopicListBean.DataBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicListBean.DataBean item) {
        helper.setText(R.id.tv_topic_nick_name, item.getNickName());
        helper.setText(R.id.tv_topic_time, item.getCreateTime());
        helper.setText(R.id.topic_content, item.getContain());
        // A liked topic with 12 likes reads "已赞 12"; otherwise it reads "赞 12".
        helper.setText(R.id.tv_topic_like_num, (item.isLiked() ? "已赞 " : "赞 ") + item.getLikeNum());
        helper.addOnClickListener(R.id.popover_points);
        // The listener tells the two registered views apart by view id.
        helper.addOnClickListener(R.id.topic_content);
    }
}
