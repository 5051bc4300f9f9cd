/*
 * Reuses InfItemFragment's list and request but fixes the query to no type and the user's default
 * community, so it needs no arguments. It adds pull to refresh and shows the spinner for every
 * load, including the first one from onCreateView.
 */
package com.example.yuhao.ecommunity.view.Fragment.home;

import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.util.UserStateInfoUtil;
import com.example.yuhao.ecommunity.view.Fragment.inf.InfItemFragment;

/**
 * 生活圈的“公告”标签：默认小区的公告（不分类型），下拉刷新
 */
public class HomeNoticeFragment extends InfItemFragment {

    @Override
    protected void initListener() {
        // super wires the item click. The base never sets a refresh listener, so this class turns
        // refresh on.
        super.initListener();
        tvEmpty.setText("暂时没有公告");
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(this::getNoticeList);
    }

    @Override
    protected String getTypeId() {
        // null makes org.json drop the typeId key, so notices of every type are requested.
        return null;
    }

    @Override
    protected String getCommunityId() {
        return UserStateInfoUtil.getDefaultCommunityId(mActivity);
    }

    @Override
    protected void onLoaded(boolean failed) {
        // Replaces the base hook: the spinner stops instead of the loading view being dismissed,
        // and a failure leaves the empty hint as it was.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void getNoticeList() {
        // Runs before super so the spinner is on for the initial load too.
        swipeRefreshLayout.setRefreshing(true);
        super.getNoticeList();
    }
}
