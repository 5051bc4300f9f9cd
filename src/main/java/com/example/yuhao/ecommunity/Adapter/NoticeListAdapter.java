/*
 * Binds each announcement record to a list row, showing its title and creation time as text and
 * its cover image fetched by Glide.
 */
package com.example.yuhao.ecommunity.Adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.entity.AnnouncementListBean;

import java.util.List;

/**
 * 公告列表：封面、标题和发布时间
 */
public class NoticeListAdapter extends BaseQuickAdapter<AnnouncementListBean.DataBean, BaseViewHolder> {

    public NoticeListAdapter(int layoutResId, @Nullable List<AnnouncementListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnnouncementListBean.DataBean item) {
        helper.setText(R.id.tv_notice_title, item.getTitle());
        helper.setText(R.id.tv_notice_time, item.getCreateTime());
        // Glide loads the cover address in the background, tied to the adapter's context; the view
        // with this id must be an ImageView, or the cast throws ClassCastException.
        Glide.with(mContext).load(item.getCover()).into((ImageView) helper.getView(R.id.iv_notice_cover));
    }
}
