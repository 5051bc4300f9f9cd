/*
 * Shows a paged list of moments for one community, or for all communities when communityId is
 * empty. onCreateView builds the list and adapter, wires listeners through initView, then calls
 * refreshView for page one. Pages come from a POST of pageNum and pageSize with the session
 * cookie. setData advances mNextRequestPage only on success and tells the adapter whether more
 * pages exist. Refresh and load-more share requestTopics and differ only by isRefresh, which
 * decides between replacing and appending and how failures are reported.
 */
package com.example.yuhao.ecommunity.view.Fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.yuhao.ecommunity.Adapter.TopicListAdapter;
import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.entity.TopicListBean;
import com.example.yuhao.ecommunity.retrofit.ApiBuilder;
import com.example.yuhao.ecommunity.retrofit.ApiClient;
import com.example.yuhao.ecommunity.retrofit.CallBack;
import com.example.yuhao.ecommunity.util.ToastUtil;
import com.example.yuhao.ecommunity.util.UserStateInfoUtil;
import com.example.yuhao.ecommunity.view.Activity.TopicDetailActivity;
import com.example.yuhao.ecommunity.view.Fragment.BaseFragment;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生活圈的“生活”标签：所选小区（参数communityId，空为全部）的动态，下拉刷新、上拉加载更多
 */
public class HomeMomentFragment extends BaseFragment {
    /**
     * Page size sent to the server, and the threshold for detecting the last page.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Request code passed to startActivityForResult when a moment is opened.
     */
    private static final int REQUEST_TO_DETAIL = 1001;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TopicListAdapter mAdapter;
    /**
     * Page number for the next request: reset to 1 by refreshView and increased by one after each
     * successful response.
     */
    private int mNextRequestPage = 1;
    /**
     * Last community read from the arguments; kept as is when arguments are absent.
     */
    private String communityId = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_moment, container, false);
        mRecyclerView = view.findViewById(R.id.topic_recycler_view);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new TopicListAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);
        // initView must follow creation of the adapter and swipe layout, since initListener
        // attaches to both.
        initView();
        // refreshView returns early while mAdapter is null, so this first load depends on the
        // adapter having been made above.
        refreshView();
        return view;
    }

    @Override
    protected void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this::refreshView);
        // Triggered by the adapter when the user scrolls to the end while load more is enabled.
        mAdapter.setOnLoadMoreListener(() -> loadMore());
        BaseQuickAdapter.OnItemClickListener toDetail = (adapter, view, position) -> {
            // The position indexes the adapter's current data, so it matches the clicked row.
            TopicListBean.DataBean bean = mAdapter.getData().get(position);
            Intent intent = new Intent(mActivity, TopicDetailActivity.class);
            intent.putExtra("topicId", bean.getTopicId());
            intent.putExtra("position", position);
            // The detail page gets the topic id, its row position and whether deletion is allowed.
            intent.putExtra("isDelete", bean.isAllowDelete());
            startActivityForResult(intent, REQUEST_TO_DETAIL);
        };
        mAdapter.setOnItemClickListener(toDetail);
        // 内容和三个点在首页另有用处，这里与点整行一样打开详情
        mAdapter.setOnItemChildClickListener(toDetail::onItemClick);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 按参数中的communityId重新加载第一页。视图未创建时不做事，创建时会加载。
     */
    public void refreshView() {
        // Guards calls made before onCreateView, which loads anyway.
        if (mAdapter == null) {
            return;
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Re-read on each refresh, so changed arguments take effect on the next call. A
            // missing key becomes "", which means all communities.
            communityId = bundle.getString("communityId") == null ? "" : bundle.getString("communityId");
        }
        mNextRequestPage = 1;
        // Load more is disabled while refreshing so a later-page request cannot overlap the reset
        // to page one; both callbacks enable it again.
        mAdapter.setEnableLoadMore(false);
        mSwipeRefreshLayout.setRefreshing(true);
        // The spinner turned on here is turned off in both callbacks.
        requestTopics(true);
    }

    private void loadMore() {
        requestTopics(false);
    }

    /**
     * 请求体如 {"pageNum":1,"pageSize":10,"communityIdList":["id"]}，communityId为空时不带communityIdList
     */
    private void requestTopics(final boolean isRefresh) {
        JSONObject jsonObject = new JSONObject();
        try {
            // For example, communityId "c1" on page 1 gives
            // {"communityIdList":["c1"],"pageNum":1,"pageSize":10}. An empty id sends only the two
            // paging fields.
            if (communityId != null && communityId.length() > 0) {
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(communityId);
                jsonObject.put("communityIdList", jsonArray);
            }
            jsonObject.put("pageNum", mNextRequestPage);
            jsonObject.put("pageSize", PAGE_SIZE);
        } catch (JSONException e) {
            // A JSONException is only logged; the request still goes out with whatever was put.
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toString());
        ApiBuilder builder = new ApiBuilder("topic/getTopicListV2").Body(requestBody)
                .Headers("cookie", UserStateInfoUtil.getSession(mActivity));
        ApiClient.getInstance().doPost(builder, new CallBack<TopicListBean>() {
            @Override
            public void onResponse(TopicListBean data) {
                if (data.isSuccess()) {
                    // Unsuccessful results skip setData, so mNextRequestPage stays and the next
                    // attempt asks for the same page.
                    setData(isRefresh, data.getData());
                } else {
                    ToastUtil.showShort(mActivity, data.getMessage());
                    if (!isRefresh) {
                        // A load-more failure marks the adapter's footer as failed; a refresh
                        // failure keeps the old rows.
                        mAdapter.loadMoreFail();
                    }
                }
                // Both paths enable load more again and stop the spinner, whatever the result.
                mAdapter.setEnableLoadMore(true);
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.showShort(mActivity, msg);
                if (!isRefresh) {
                    mAdapter.loadMoreFail();
                }
                mAdapter.setEnableLoadMore(true);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, TopicListBean.class, mActivity);
    }

    private void setData(boolean isRefresh, List<TopicListBean.DataBean> data) {
        // Incremented before size is checked, so even an empty page moves the counter on.
        mNextRequestPage++;
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // Refresh replaces all rows, even with a null or empty list; load more appends only
            // non-empty pages.
            mAdapter.setNewData(data);
        } else if (size > 0) {
            mAdapter.addData(data);
        }
        // 不足一页即为最后一页；第一页不足一页时不显示“没有更多数据”
        if (size < PAGE_SIZE) {
            // Exactly PAGE_SIZE items does not count as last. With 20 topics in total, pages 1 and
            // 2 each return 10 and call loadMoreComplete; page 3 returns 0 and calls
            // loadMoreEnd(false).
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }
}
