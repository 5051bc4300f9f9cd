/*
 * Lists the first page of notices for a type and a community, which newInstance puts in the
 * arguments. onCreateView sets up the list, adapter and empty text, then calls initView so an item
 * click opens NoticeActivity, then calls getNoticeList. The POST result replaces the rows or shows
 * the empty hint. onLoaded runs first in both callbacks as a hook that HomeNoticeFragment
 * overrides. getTypeId and getCommunityId can be overridden, so a subclass can supply the query
 * without arguments.
 */
package com.example.yuhao.ecommunity.view.Fragment.inf;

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
import android.widget.TextView;

import com.example.yuhao.ecommunity.Adapter.NoticeListAdapter;
import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.entity.AnnouncementListBean;
import com.example.yuhao.ecommunity.retrofit.ApiBuilder;
import com.example.yuhao.ecommunity.retrofit.ApiClient;
import com.example.yuhao.ecommunity.retrofit.CallBack;
import com.example.yuhao.ecommunity.util.LoadingViewUtil;
import com.example.yuhao.ecommunity.util.ToastUtil;
import com.example.yuhao.ecommunity.view.Activity.NoticeActivity;
import com.example.yuhao.ecommunity.view.Fragment.BaseFragment;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社区信息的一页：某一公告类型在所选小区（“全部”为不限小区）的公告。
 * HomeNoticeFragment 由此而来：不分类型、默认小区，可下拉刷新
 */
public class InfItemFragment extends BaseFragment {
    /**
     * Argument keys shared by newInstance and the getters.
     */
    private static final String TYPE_ID = "typeId";
    private static final String COMMUNITY_ID = "communityId";
    /**
     * Only one page is ever requested, so at most 20 notices are shown.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Protected so HomeNoticeFragment can add pull to refresh and change the empty text.
     */
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected TextView tvEmpty;
    private NoticeListAdapter adapter;

    /**
     * Arguments must be set this way before the getters run, since they read getArguments()
     * without a null check.
     */
    public static InfItemFragment newInstance(String typeId, String communityId) {
        InfItemFragment fragment = new InfItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_ID, typeId);
        bundle.putString(COMMUNITY_ID, communityId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inf_item, container, false);
        swipeRefreshLayout = view.findViewById(R.id.srl_inf_item);
        RecyclerView recyclerView = view.findViewById(R.id.rv_inf_item);
        tvEmpty = view.findViewById(R.id.tv_inf_item_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Starts empty so the list is valid before the first response.
        adapter = new NoticeListAdapter(R.layout.notice_item, new ArrayList<AnnouncementListBean.DataBean>());
        recyclerView.setAdapter(adapter);
        // Fields are assigned before initView because subclasses' initListener uses tvEmpty and
        // swipeRefreshLayout.
        initView();
        getNoticeList();
        return view;
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Reads the row from the adapter field rather than the lambda parameter; both are the
            // same adapter.
            AnnouncementListBean.DataBean bean = adapter.getData().get(position);
            Intent intent = new Intent(mActivity, NoticeActivity.class);
            // NoticeActivity receives the id, the "list" type marker, the title and the cover
            // image.
            intent.putExtra("id", bean.getId());
            intent.putExtra("type", "list");
            intent.putExtra("title", bean.getTitle());
            intent.putExtra("pic", bean.getCover());
            startActivity(intent);
        });
    }

    @Override
    public void onClick(View v) {
    }

    //公告类型，null 为不分类型
    protected String getTypeId() {
        // Throws if arguments were never set; HomeNoticeFragment overrides both getters and does
        // not read them.
        return getArguments().getString(TYPE_ID);
    }

    protected String getCommunityId() {
        return getArguments().getString(COMMUNITY_ID);
    }

    //一次加载结束：关掉 InfActivity 建页时显示的加载框，失败时显示空提示
    protected void onLoaded(boolean failed) {
        LoadingViewUtil.dismiss();
        // On failure the existing rows stay, and the empty hint is shown as well.
        if (failed) {
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求体如 {"pageNum":"1","pageSize":"20","typeId":"...","communityIdList":["..."]}，
     * 没有类型时不带typeId，小区为“全部”（或空）时不带communityIdList
     */
    protected void getNoticeList() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Paging values are sent as strings, unlike the numbers HomeMomentFragment sends.
            jsonObject.put("pageNum", "1");
            jsonObject.put("pageSize", String.valueOf(PAGE_SIZE));
            // A null type makes org.json remove the key, so the request is not filtered by type.
            jsonObject.put("typeId", getTypeId());
            String communityId = getCommunityId();
            // "全部" is the all-communities choice, so it sends no community filter, as does null or
            // empty; "c1" would give "communityIdList":["c1"].
            if (communityId != null && communityId.length() > 0 && !communityId.equals("全部")) {
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(communityId);
                jsonObject.put("communityIdList", jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent without a session cookie header, unlike the other list requests here.
        ApiBuilder builder = new ApiBuilder("app/announcement/getAppAnnouncementList")
                .Body(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toString()));
        ApiClient.getInstance().doPost(builder, new CallBack<AnnouncementListBean>() {
            @Override
            public void onResponse(AnnouncementListBean data) {
                // The hook runs before the list changes, so a subclass can stop its spinner first.
                onLoaded(false);
                // Any unsuccessful, null or empty result clears the list and shows the empty hint;
                // the server message is not shown.
                if (data.isSuccess() && data.getData() != null && data.getData().size() > 0) {
                    adapter.setNewData(data.getData());
                    tvEmpty.setVisibility(View.GONE);
                } else {
                    adapter.setNewData(new ArrayList<AnnouncementListBean.DataBean>());
                    tvEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String msg) {
                // The rows are left unchanged; the base hook shows the empty hint, and the toast
                // shows the callback message.
                onLoaded(true);
                ToastUtil.showShort(mActivity, msg);
            }
        }, AnnouncementListBean.class, mActivity);
    }
}
