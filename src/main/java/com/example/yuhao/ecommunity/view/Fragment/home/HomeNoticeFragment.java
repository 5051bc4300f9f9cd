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
import android.widget.TextView;

import com.example.yuhao.ecommunity.Adapter.NoticeListAdapter;
import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.entity.AnnouncementListBean;
import com.example.yuhao.ecommunity.retrofit.ApiBuilder;
import com.example.yuhao.ecommunity.retrofit.ApiClient;
import com.example.yuhao.ecommunity.retrofit.CallBack;
import com.example.yuhao.ecommunity.util.ToastUtil;
import com.example.yuhao.ecommunity.util.UserStateInfoUtil;
import com.example.yuhao.ecommunity.view.Activity.NoticeActivity;
import com.example.yuhao.ecommunity.view.Fragment.BaseFragment;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生活圈的“公告”标签：默认小区的公告，下拉刷新
 */
public class HomeNoticeFragment extends BaseFragment {
    private static final int PAGE_SIZE = 20;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TextView tvEmpty;
    private NoticeListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_notice, container, false);
        swipeRefreshLayout = view.findViewById(R.id.srl_home_notice);
        recyclerView = view.findViewById(R.id.rv_home_notice);
        tvEmpty = view.findViewById(R.id.tv_home_notice_empty);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new NoticeListAdapter(R.layout.notice_item, new ArrayList<AnnouncementListBean.DataBean>());
        recyclerView.setAdapter(adapter);
        initView();
        getNoticeList();
        return view;
    }

    @Override
    protected void initListener() {
        swipeRefreshLayout.setOnRefreshListener(this::getNoticeList);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            AnnouncementListBean.DataBean bean = adapter.getData().get(position);
            Intent intent = new Intent(mActivity, NoticeActivity.class);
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

    /**
     * 请求体如 {"pageNum":"1","pageSize":"20","communityIdList":["默认小区id"]}，没有默认小区时不带communityIdList
     */
    private void getNoticeList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", "1");
            jsonObject.put("pageSize", String.valueOf(PAGE_SIZE));
            String communityId = UserStateInfoUtil.getDefaultCommunityId(mActivity);
            if (communityId != null && communityId.length() > 0) {
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(communityId);
                jsonObject.put("communityIdList", jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        swipeRefreshLayout.setRefreshing(true);
        ApiBuilder builder = new ApiBuilder("app/announcement/getAppAnnouncementList")
                .Body(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toString()));
        ApiClient.getInstance().doPost(builder, new CallBack<AnnouncementListBean>() {
            @Override
            public void onResponse(AnnouncementListBean data) {
                swipeRefreshLayout.setRefreshing(false);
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
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.showShort(mActivity, msg);
            }
        }, AnnouncementListBean.class, mActivity);
    }
}
