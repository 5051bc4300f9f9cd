/*
 * Lists community announcements filtered by community, with paging, pull-to-refresh and a
 * community picker popup. onCreate wires the views, then fetches the user's communities. That
 * response picks a default filter, builds the popup and fires the first page request, so the list
 * loads only after the community call succeeds. Both page requests build their JSON body from the
 * shared fields currentPage, PAGE_SIZE and communityIdListToPush, so those must be set before the
 * body is built. Page one replaces the adapter data, load-more appends to it, and setRefreshLayout
 * updates the refresh gestures after either response.
 */
package com.example.yuhao.ecommunity.view.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.yuhao.ecommunity.Adapter.NoticeListAdapter;
import com.example.yuhao.ecommunity.Adapter.SimplePopCoummunityAdapter;
import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.app.EAppCommunity;
import com.example.yuhao.ecommunity.entity.AnnouncementListBean;
import com.example.yuhao.ecommunity.entity.CommunityIdListBean;
import com.example.yuhao.ecommunity.retrofit.ApiBuilder;
import com.example.yuhao.ecommunity.retrofit.ApiClient;
import com.example.yuhao.ecommunity.retrofit.CallBack;
import com.example.yuhao.ecommunity.util.ToJsonStringUtil;
import com.example.yuhao.ecommunity.util.ToastUtil;
import com.example.yuhao.ecommunity.view.BaseActivity;
import com.example.yuhao.ecommunity.view.Widget.HomePopRecyDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CommunityNoticeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sent as pageSize in every announcement list request.
     */
    private final int PAGE_SIZE =10;
    /**
     * Passed to NoticeActivity as the "type" extra when an announcement is opened.
     */
    private final String SOURCE="list";
    /**
     * Page number sent as pageNum; initView and initListData set it to 1, requestNewData raises
     * it, and setRefreshLayout clamps it to totalPage.
     */
    private int currentPage;
    /**
     * Taken from each list response's getTotalPages and compared with currentPage to decide
     * whether load-more can continue.
     */
    private int totalPage;
    private RecyclerView recyclerView;
    private NoticeListAdapter noticeListAdapter;
    private ImageView back;
    private SmartRefreshLayout refreshLayout;
    private PopupWindow popup;
    private RelativeLayout linearLayout;
    private TextView tv_community;
    /**
     * Communities returned for the user; cleared and refilled on every community response and
     * handed to the popup adapter.
     */
    private List<CommunityIdListBean.DataBean> communityIdList=new ArrayList<>();
    private SimplePopCoummunityAdapter adapter;
    /**
     * Community ids sent as communityIdList in the request body. It holds the first community's
     * id, "0" when there is none, the picked community's id, or every id when the 全部 item is
     * picked.
     */
    private List<String> communityIdListToPush=new ArrayList<>();
    /**
     * Set as the adapter's empty view, so it shows when a page-one response has no items.
     */
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_notice);
        // initView must run before initData because the network callbacks write to tv_community,
        // recyclerView and refreshLayout, which are found there.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        back.setOnClickListener(this);
        linearLayout.setOnClickListener(this);
    }

    protected void initView() {
        currentPage =1;
        linearLayout = findViewById(R.id.ll_home_community);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        tv_community=findViewById(R.id.tv_home_community);
        back=findViewById(R.id.iv_home_back);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        emptyView = getLayoutInflater().inflate(R.layout.layout_notice_empty, null, false);
        initRefreshLayout();
    }
    /**
     * Builds the request body from the current fields. For example, page 2 with one picked id
     * gives pageNum "2", pageSize "10" and a one-element communityIdList; the numbers become
     * strings through concatenation with "".
     */
    private String getJSONObjectString() {
        ToJsonStringUtil toJsonStringUtil = new ToJsonStringUtil().format("pageNum", currentPage + "").format("pageSize", PAGE_SIZE + "").formatList("communityIdList", communityIdListToPush);
        return toJsonStringUtil.toString();
    }  public void initAdapterListener() {                                                     //接口数据-适配器
        noticeListAdapter.setOnItemClickListener(
                (adapter, view, position) -> {
                    Intent intent = new Intent(CommunityNoticeActivity.this, NoticeActivity.class);
                    intent.putExtra("id", noticeListAdapter.getData().get(position).getId());
                    intent.putExtra("type", SOURCE);
                    intent.putExtra("title",noticeListAdapter.getData().get(position).getTitle());
                    intent.putExtra("pic",noticeListAdapter.getData().get(position).getCover());
                    startActivity(intent);
                                 });
    }

    /**
     *        ===========================网络请求
     */
    private void requestNewData() {
        // Raised before the body is built so the request asks for the next page; onFail lowers it
        // again.
        currentPage++;
        ApiBuilder apiBuilder = new ApiBuilder() .Url("app/announcement/getAppAnnouncementList").Body(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), getJSONObjectString()));
        ApiClient.getInstance().doPost(apiBuilder, new CallBack<AnnouncementListBean>() {
            @Override
            public void onResponse(AnnouncementListBean data) {
                //把新的拼接进去
                noticeListAdapter.addData(data.getData());
                // Refreshed from every response before setRefreshLayout compares it with
                // currentPage.
                totalPage=data.getTotalPages();
                //RefreshLayout，和其他网络数据操作一样
                setRefreshLayout();
            }
            @Override
            public void onFail(String msg) {
                ToastUtil.showShort(EAppCommunity.context,msg);
                // the page was not shown, so the next load-more asks for it again
                currentPage--;
                refreshLayout.finishLoadMore();
            }
        }, AnnouncementListBean.class,this);
    }
    private void initData() {
        initCommunityListData();

    }

    private void initCommunityListData() {
        ApiBuilder apiBuilder=new ApiBuilder().Url("app/user/getCommunityIdByUser");
        ApiClient.getInstance().doGet(apiBuilder, new CallBack<CommunityIdListBean>() {
            @Override
            public void onResponse(CommunityIdListBean data) {
                // Both lists are cleared first so that a pull-to-refresh, which calls this again,
                // does not duplicate entries; the filter is then reset to the first community.
                communityIdList.clear();
                communityIdListToPush.clear();
                if (data.getData() != null) {
                    communityIdList.addAll(data.getData());
                }
                // Defaults the filter to the first community. With no communities (or no list) the
                // id "0" is sent and the label reads 全部.
                if (communityIdList.size()!=0)
                {
                    communityIdListToPush.add(communityIdList.get(0).getCommunityId());
                    tv_community.setText(communityIdList.get(0).getCommunityName());
                }
                else
                {
                    communityIdListToPush.add("0");
                    tv_community.setText("全部");
                }
                Log.d("TEST", "communityIdList:=====================");
                for (int i=0;i<communityIdList.size();i++)
                {
                    Log.d("TEST",communityIdList.get(i).getCommunityName());
                }Log.d("TEST","========================");

                // Builds a new popup from the refreshed list and loads page one. This runs only on
                // success, so after a failure the popup stays null and no list request is made.
                initPopMenu();

            }

            @Override
            public void onFail(String msg) {
                ToastUtil.showShort(EAppCommunity.context,msg);

            }
        },CommunityIdListBean.class,this);
    }

    private void initPopMenu() {
        View view=getLayoutInflater().inflate(R.layout.fragment_home_popup_window,null,false);
        RecyclerView recyclerView_pop=view.findViewById(R.id.pop_recycle);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        adapter=new SimplePopCoummunityAdapter();
        //适配器
        adapter.setNewData(communityIdList);

        //绘制器
        HomePopRecyDecoration homePopRecyDecoration=new HomePopRecyDecoration(this, LinearLayoutManager.VERTICAL);

        recyclerView_pop.addItemDecoration(homePopRecyDecoration);

        recyclerView_pop.setLayoutManager(linearLayoutManager);

        recyclerView_pop.setAdapter(adapter);

        // Picking an item closes the popup, shows the item's name, rebuilds the filter and reloads
        // from page one.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                popup.dismiss();
                // The adapter parameter is a raw type, so the item is cast back to DataBean.
                String name=((CommunityIdListBean.DataBean)adapter.getData().get(position)).getCommunityName();
                tv_community.setText(name);
                // An item named 全部 selects every fetched community id; any other item selects only
                // its own id.
                if (name.equals("全部"))
                {
                    communityIdListToPush.clear();
                    for (int i=0;i<communityIdList.size();i++)
                    {
                        communityIdListToPush.add(communityIdList.get(i).getCommunityId());
                    }
                }
                else
                {
                    communityIdListToPush.clear();
                    communityIdListToPush.add(((CommunityIdListBean.DataBean)adapter.getData().get(position)).getCommunityId());
                }
                initListData();

            }
        });
        // Until this runs, onClick finds popup null and ignores taps on the header.
        popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);


        // Loads page one for the default filter chosen in initCommunityListData.
        initListData();
    }

    private void initListData() {
        // Reset before getJSONObjectString reads it, so a filter change or a refresh always starts
        // at page one.
        currentPage =1;
        ApiBuilder apiBuilder = new ApiBuilder() .Url("app/announcement/getAppAnnouncementList").Body(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), getJSONObjectString()));
        Log.d("TEST", "communityIdListToPush=========================");
        for (int i=0;i<communityIdListToPush.size();i++)
        {
            Log.d("TEST", communityIdListToPush.get(i));
        }
        ApiClient.getInstance().doPost(apiBuilder, new CallBack<AnnouncementListBean>() {
            @Override
            public void onResponse(AnnouncementListBean data) {
                // The adapter is created on the first successful page-one response only; later
                // responses reuse it, so the empty view and the item listener are attached once.
                if(noticeListAdapter==null) {
                    noticeListAdapter=new NoticeListAdapter(R.layout.notice_item, data.getData());
                    noticeListAdapter.setEmptyView(emptyView);
                    initAdapterListener();
                    recyclerView.setAdapter(noticeListAdapter);
                }
                totalPage=data.getTotalPages();
                // Replaces the data rather than appending to it, discarding pages loaded under the
                // previous filter.
                noticeListAdapter.setNewData(data.getData());
                Log.d("TEST", "data.getData:");
                for (int i =0;i<data.getData().size();i++)
                {
                    Log.d("TEST",data.getData().get(i).getTitle());
                }
                //RefreshLayout，和其他网络数据操作一样
                setRefreshLayout();
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.showShort(CommunityNoticeActivity.this,msg);
                // Both indicators are stopped because this request can follow either a popup pick
                // or a refresh.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        },AnnouncementListBean.class,this);

    }

    /**
     * Load-more fetches the next page. Refresh reloads the communities, which resets the filter to
     * the first community and the list to page one.
     */
    private void initRefreshLayout() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestNewData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
                // Ends the spinner at once without waiting for the requests; setRefreshLayout
                // calls finishRefresh again once data arrives.
                refreshLayout.finishRefresh();
            }
        });
    }
    /**
     * On the last page, clamp currentPage and show "no more data". For example, totalPage 3 with
     * currentPage 3 stops load-more. An empty list turns off both gestures; the listener stays for
     * the next non-empty list, which turns them on again.
     */
    private void setRefreshLayout() {
        if (currentPage >= totalPage) {
            // An empty result reporting totalPage 0 sets currentPage to 0 here; the next
            // initListData puts it back to 1.
            currentPage = totalPage;
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (noticeListAdapter.getData().size() != 0) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Converts pixels to sp by dividing by the font scale and adding 0.5 before truncating, which
     * rounds to the nearest whole number. For example, 32 px at scale 3 gives 10.67 + 0.5 = 11.17,
     * which becomes 11.
     */
    public  int px2sp( float pxValue) {
        float fontScale = getApplication().getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        // Toggles the community popup from the header, or closes the activity from the back icon.
        switch (v.getId())
        {
            case R.id.ll_home_community:
            case R.id.tv_home_community:
                // the popup only exists once the community list has loaded
                if (popup == null)
                {
                    break;
                }
                if (popup.isShowing())
                {
                    popup.dismiss();
                }else
                {
                    // Focusable is set just before showing, so the popup takes focus while it is
                    // open.
                    popup.setFocusable(true);
                    // A negative offset (in pixels) moves the popup up over the anchor.
                    int offset=(int) -getResources().getDimension(R.dimen.y10);
                    popup.showAsDropDown(v,0,offset);
                }
                break;
            case R.id.iv_home_back:
                CommunityNoticeActivity.this.finish();

        }
    }
}
