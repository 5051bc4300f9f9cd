/*
 * Base for pull-to-refresh record lists. A subclass calls initList from onCreate. initList sets
 * the layout, builds an adapter whose convert forwards to the subclass, wires the back button and
 * swipe refresh, and runs the first getList. The subclass's request ends in showList, which stops
 * the spinner and either replaces the rows or toasts the message. refreshActivityView reloads the
 * same way for anything holding the activity as a RefreshViewListener.
 */
package com.example.yuhao.ecommunity.view;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.listener.RefreshViewListener;
import com.example.yuhao.ecommunity.util.ToastUtil;

import java.util.List;

/**
 * 下拉刷新的记录列表页（在线缴费、报修记录）：返回键、列表、空提示。子类在 getList 里带 cookie 请求列表，
 * 结果交给 showList，convert 填一行；弹窗支付或评价后（RefreshViewListener）重新加载
 */
public abstract class BaseListActivity<T> extends BaseActivity implements RefreshViewListener {
    /**
     * Created in initList and null until then, so subclasses must call initList before touching
     * it.
     */
    protected BaseQuickAdapter<T, BaseViewHolder> adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvEmpty;

    //设置页面和列表，然后加载
    protected void initList(int layoutId, int itemLayoutId, int emptyId, int listId, int swipeId) {
        setContentView(layoutId);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Starts with no data; rows come only from showList.
        adapter = new BaseQuickAdapter<T, BaseViewHolder>(itemLayoutId, null) {
            @Override
            protected void convert(BaseViewHolder helper, T item) {
                BaseListActivity.this.convert(helper, item);
            }
        };
        tvEmpty = findViewById(emptyId);
        RecyclerView recyclerView = findViewById(listId);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = findViewById(swipeId);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(this::getList);
        // The first load runs last, after the list and refresh layout exist, because showList uses
        // both.
        getList();
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    protected abstract void getList();

    //列表请求的结果：成功则填入（空时显示提示），否则提示 message
    protected void showList(boolean success, String message, List<T> data) {
        swipeRefreshLayout.setRefreshing(false);
        if (success) {
            // The empty check reads the adapter's list rather than data, so it reflects whatever
            // setNewData stored.
            adapter.setNewData(data);
            tvEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            // On failure the old rows and the empty hint are left unchanged.
            ToastUtil.showShort(this, message);
        }
    }

    @Override
    public void refreshActivityView(Bundle bundle) {
        // The bundle is ignored; any refresh request reloads the whole list.
        getList();
    }
}
