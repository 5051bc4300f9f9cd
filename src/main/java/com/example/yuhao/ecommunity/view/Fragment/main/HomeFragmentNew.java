/*
 * Builds the home tab: a header area from HomeHeadersInitHelper (banner, scrolling notices,
 * shortcut buttons) above a pull-to-refresh list of community topics fetched from
 * "topic/getTopicListV2". onCreateView must create the helper and the adapter before the headers
 * are attached and the first refresh runs. Shortcut clicks arrive in onLimitClick and are gated by
 * login and by the house flags that getBoundHouse updates on every onResume. Each topic row has a
 * popup menu whose delete and share actions reach onClick, which reads popPos, the index that was
 * recorded when the menu was opened. onResume also applies like, delete and refresh markers that
 * other screens store in shared preferences.
 */
package com.example.yuhao.ecommunity.view.Fragment.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.yuhao.ecommunity.Adapter.TopicListAdapter;
import com.example.yuhao.ecommunity.MainActivity;
import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.RNActivity;
import com.example.yuhao.ecommunity.app.EAppCommunity;
import com.example.yuhao.ecommunity.entity.AdvertisementBean;
import com.example.yuhao.ecommunity.entity.CollectTopicResult;
import com.example.yuhao.ecommunity.entity.DeleteTopicResult;
import com.example.yuhao.ecommunity.entity.GetBoundHouseBean;
import com.example.yuhao.ecommunity.entity.TopicListBean;
import com.example.yuhao.ecommunity.entity.TopicPicResultsBean;
import com.example.yuhao.ecommunity.entity.WechatShareInfo;
import com.example.yuhao.ecommunity.listener.OnLimitClickListener;
import com.example.yuhao.ecommunity.retrofit.ApiBuilder;
import com.example.yuhao.ecommunity.retrofit.ApiClient;
import com.example.yuhao.ecommunity.retrofit.CallBack;
import com.example.yuhao.ecommunity.util.DialogForCouponsList;
import com.example.yuhao.ecommunity.util.OnLimitClickListenerHelper;
import com.example.yuhao.ecommunity.util.ShareUtil;
import com.example.yuhao.ecommunity.util.SharedPerferenceUtil;
import com.example.yuhao.ecommunity.util.ToJsonStringUtil;
import com.example.yuhao.ecommunity.util.ToastUtil;
import com.example.yuhao.ecommunity.util.UserStateInfoUtil;
import com.example.yuhao.ecommunity.view.Activity.ActivityListActivity;
import com.example.yuhao.ecommunity.view.Activity.CommunityBangbangActivity;
import com.example.yuhao.ecommunity.view.Activity.CommunityNoticeActivity;
import com.example.yuhao.ecommunity.view.Activity.InfActivity;
import com.example.yuhao.ecommunity.view.Activity.LifeCircleActivity;
import com.example.yuhao.ecommunity.view.Activity.LoginActivity;
import com.example.yuhao.ecommunity.view.Activity.MoreContentActivity;
import com.example.yuhao.ecommunity.view.Activity.NoticeActivity;
import com.example.yuhao.ecommunity.view.Activity.PayServiceNewActivity;
import com.example.yuhao.ecommunity.view.Activity.RepairMainActivity;
import com.example.yuhao.ecommunity.view.Activity.TopicDetailActivity;
import com.example.yuhao.ecommunity.view.Activity.UserAdviceMainActivity;
import com.example.yuhao.ecommunity.view.Fragment.BaseFragment;
import com.example.yuhao.ecommunity.view.Fragment.home.HomeHeadersInitHelper;
import com.example.yuhao.ecommunity.view.Fragment.user.UserFixActivity;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import me.shaohui.bottomdialog.BottomDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Header shortcut buttons reach onLimitClick through an OnLimitClickListenerHelper wrapping this
 * fragment. The popup rows reach the overridden onClick because initPopupWindow registers this
 * fragment as their click listener.
 */
public class HomeFragmentNew extends BaseFragment implements OnLimitClickListener{
    private String TAG = "HomeMomentFragmentNew";
    /**
     * Request code for the topic detail screen; onActivityResult reloads the list whenever this
     * code comes back, whatever the result code.
     */
    private static final int REQUEST_TO_DETAIL = 1001;
    /**
     * Sent as pageSize in both list requests, and compared in setData to decide whether more pages
     * can be loaded.
     */
    private static final int PAGE_SIZE = 10;
    private final String SOURCE = "home";
    /**
     * refresh resets this to 1, and setData increments it after every response, so the first
     * loadMore after a refresh asks for page 2.
     */
    private int mNextRequestPage=1;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TopicListAdapter mAdapter;
    private Context mContext;
    /**
     * Set to true together with IS_UPDATE_HOUSE only when getBoundHouse gets a successful,
     * non-empty house list; both are cleared together when the user is logged out.
     */
    private boolean hasHouse =false;
    private boolean IS_UPDATE_HOUSE = false;
    private String mHouseId;
    Activity mActivity;
    /**
     * Filled from the row at popPos when delete is tapped; deleteTopic and collectTopic do nothing
     * while it is null or empty.
     */
    private String topicId;
    private PopupWindow popupWindow;
    /**
     * Updated from the row's isAllowDelete each time a popup menu opens; the item-click lambda
     * declares its own local with the same name instead.
     */
    private boolean isDelete;
    /**
     * Reread from the fragment arguments on each refresh; if there are no arguments it keeps its
     * previous value, which starts as null.
     */
    private String communityId;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Copied from popPos when delete is tapped, so opening another row's menu before the server
     * replies does not change which row deleteTopic removes.
     */
    private int deletePos; //删除动态在数据列表中的位置
    private BottomDialog bottomDialog;
    /**
     * Index into the adapter's data list (headers not counted) of the row whose menu was opened
     * last; onClick and wechatShare both read it.
     */
    private int popPos;


    /**
     * Destination codes handed to checkBoundHouse, which maps each one to an activity once the
     * house check passes.
     */
    private final int goto_PayServiceNewActivity = 1;
    private final int goto_RepaireActivity = 2;
    private final int goto_NoticeActivity = 3;
    private final int goto_AdviceActivity = 4;
    private final int goto_BangBangActivity = 5;


    private View mView;
    /**
     * Created only when null in onCreateView, so the same helper and its state survive when the
     * view is recreated. onStart and onStop call it, which relies on onCreateView having run
     * first.
     */
    HomeHeadersInitHelper homeHeadersInitHelper;
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onStart() {
        super.onStart();
        // The notice marquee runs only between onStart and onStop.
        homeHeadersInitHelper.startMarqueeView();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onStop() {
        super.onStop();
        homeHeadersInitHelper.stopMarqueeView();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i(TAG, "onDestroy: H 111");
        mActivity = getActivity();
        mContext = getActivity();
        //inflater是加载布局
        mView = inflater.inflate(R.layout.fragment_home_moment, container, false);
        mRecyclerView = mView.findViewById(R.id.topic_recycler_view);
        mSwipeRefreshLayout = mView.findViewById(R.id.swipeLayout);
        //加载框在屏幕中央的颜色
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The helper is kept across view recreation, but addHeads still attaches its header view
        // to the adapter that initAdapter has just created.
        if (homeHeadersInitHelper==null ) {
            homeHeadersInitHelper = new HomeHeadersInitHelper(mContext,mActivity);
        }
        // Order matters: addHeads and refresh both use mAdapter, and the popup must exist before
        // any row's menu button can be tapped.
        initAdapter();
        initRefreshLayout();
        //添加头部
        addHeads();
        //每条动态会弹出delete、share的按钮
        initPopupWindow();
        // The first load shows the spinner, reloads the header data and fetches page 1 of the
        // topics.
        refresh();
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        Log.d("Dialog Coupon Home", "setUserVisibleHint: ");
        // The coupon dialog appears only when the tab becomes visible while the fragment is
        // already resumed, not when it is hidden or before onResume.
        if(isUserVisible && isResumed()){
            DialogForCouponsList.show(getContext(),"18300001");
        }
    }

    private void addHeads() {
        // Header listeners are set before the header view is added to the adapter.
        View headers = homeHeadersInitHelper.getHeaders();
        setClickListener();
        mAdapter.addHeaderView(headers);
    }

    @Override
    public void onLimitClick(View view) {
        Bundle bundle=new Bundle();
        bundle.putString("userId", UserStateInfoUtil.getUserId(mActivity));
        bundle.putString("token", UserStateInfoUtil.getUserToker(mActivity));
        bundle.putBoolean("isSkillCertification", UserStateInfoUtil.isUserSkillReview(mActivity));
        // Each shortcut has an icon id and a text id that share one case, so tapping either does
        // the same thing. Most shortcuts send a logged-out user to LoginActivity and a logged-in
        // user to checkBoundHouse with their destination code.
        switch (view.getId()) {
            case R.id.iv_fix_online:
            case R.id.tv_fix_online:
                if (UserStateInfoUtil.isUserLogin(getContext())) {
                    checkBoundHouse(goto_RepaireActivity);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.iv_pay_online:
            case R.id.tv_pay_online:
                if (UserStateInfoUtil.isUserLogin(getContext())) {
                    checkBoundHouse(goto_PayServiceNewActivity);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.iv_today_special:
            case R.id.tv_today_special:
                // Needs no login: MainActivity is reopened with extras that select its mall
                // fragment and flag today's specials.
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("fragmentName", "mainActivityMall");
                intent.putExtra("today_special", true);
                startActivity(intent);
                break;
            case R.id.iv_advice:
            case R.id.tv_advice:
                if (UserStateInfoUtil.isUserLogin(mContext)) {
                    checkBoundHouse(goto_AdviceActivity);
                } else {
                    Intent intent2 = new Intent(mContext, LoginActivity.class);
                    startActivity(intent2);
                }
                break;
            case R.id.iv_community_help:
            case R.id.tv_community_help:
                if (UserStateInfoUtil.isUserLogin(mContext)) {
                    checkBoundHouse(goto_BangBangActivity);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.iv_info_convinience:
            case R.id.tv_info_convinience:
                if (UserStateInfoUtil.isUserLogin(mContext)) {
                    // This shortcut checks only IS_UPDATE_HOUSE; it does not go through
                    // checkBoundHouse, so hasHouse is not read here.
                    if (IS_UPDATE_HOUSE) {
                        openActivity(InfActivity.class);
                    } else {
                        showFirstDialog();
                    }
                } else {
                    Intent it = new Intent(mContext, LoginActivity.class);
                    startActivity(it);
                }
                break;
            case R.id.iv_community_notice:
            case R.id.tv_community_notice:
                //社区公告的功能
                openActivity(CommunityNoticeActivity.class);
                break;
            // 生活圈
            case R.id.iv_life_more:
            case R.id.tv_life_more:
            case R.id.tv_life_circle:
                openActivity(LifeCircleActivity.class);
                break;
            case R.id.iv_menus_more:
            case R.id.tv_menus_more:
                openActivity(MoreContentActivity.class);
                break;
            case R.id.iv_activity_enroll:
            case R.id.tv_activity_enroll:
                openActivity(ActivityListActivity.class);
                break;
        }
    }

    private void noticePutsClickTodo(int pos, TextView textView) {

        // With no notice ids loaded, the click is ignored. Otherwise the marquee position indexes
        // the helper's notice id list.
        if (homeHeadersInitHelper.getNoticeId().size() != 0) {
            Intent intent = new Intent(mActivity, NoticeActivity.class);
            intent.putExtra("id", homeHeadersInitHelper.getNoticeId().get(pos));
            intent.putExtra("type", "home");
            mActivity.startActivity(intent);
        }
    }

    private void setClickListener() {
        //设置点击按钮
        homeHeadersInitHelper.setListener(new OnLimitClickListenerHelper(this));
        homeHeadersInitHelper.getMarqueeView().setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                noticePutsClickTodo(position, textView);
            }
        });

        //设置banner的监听
        homeHeadersInitHelper.getBanner().setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                //活动商品页面
                switch (homeHeadersInitHelper.getDatas().get(position).getActivity()) {
                    case "goodsdetails":
                        if (UserStateInfoUtil.isUserLogin(mContext)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("entrance", "ItemMain_Shop");
                            bundle.putString("goodId", homeHeadersInitHelper.getDatas().get(position).getActivityId());
                            bundle.putString("userId", UserStateInfoUtil.getUserId(mContext));
                            bundle.putString("token", UserStateInfoUtil.getUserToker(mContext));
                            Intent intentToRNActivity = new Intent(mContext, RNActivity.class);
                            intentToRNActivity.putExtras(bundle);
                            startActivity(intentToRNActivity);
                        } else {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                        }
                        break;

                }


            }
        });
    }


    //选择房屋
    private void checkBoundHouse(int goto_code) {
        // A house-binding prompt is shown unless a bound-house fetch has succeeded with at least
        // one house. A goto code with no matching branch opens nothing.
        if (IS_UPDATE_HOUSE) {
            if (hasHouse == false) {
                showFirstDialog();
            } else {
                if (goto_code == goto_PayServiceNewActivity) {
                    openActivity(PayServiceNewActivity.class);
                } else if (goto_code == goto_RepaireActivity) {
                    openActivity(RepairMainActivity.class);
                } else if (goto_NoticeActivity == goto_code) {
                    openActivity(NoticeActivity.class);
                } else if (goto_code == goto_AdviceActivity) {
                    openActivity(UserAdviceMainActivity.class);
                } else if (goto_code == goto_BangBangActivity) {
                    openActivity(CommunityBangbangActivity.class);
                }

            }
        } else {
            showFirstDialog();
            Log.i(TAG, "checkBoundHouse: Not Update HouseId");
        }
    }


    /**
     * Asynchronous GET sent with the session cookie. The flags change only inside the callback, so
     * a tap right after onResume can still see the previous values. A failed call, or a reply with
     * no houses, leaves the flags as they were.
     */
    public void getBoundHouse() {
        if (UserStateInfoUtil.isUserLogin(getContext())) {
            ApiBuilder builder = new ApiBuilder().
                    Url("app/house/getBoundHouse").Headers("cookie", UserStateInfoUtil.getSession(getContext()));
            ApiClient.getInstance().doGet(builder, new CallBack<GetBoundHouseBean>() {
                @Override
                public void onResponse(GetBoundHouseBean data) {
                    //更新该住户的房屋信息
                    if (data.isSuccess()) {
                        if (data.getData() != null && data.getData().size() > 0) {
                            hasHouse = true;

                            IS_UPDATE_HOUSE = true;
                        }
                    }
                }

                @Override
                public void onFail(String msg) {
                    Log.d(TAG, "onFail: " + msg);
                }

            }, GetBoundHouseBean.class, getContext());

        } else {
            // A logged-out user always counts as having no house, so checkBoundHouse will prompt.
            mHouseId = "";
            hasHouse = false;
            IS_UPDATE_HOUSE = false;
        }
    }

    //帮定房屋功能
    private void showFirstDialog() {
        // Prompts the user to bind a house. Cancel and the close icon only dismiss the dialog;
        // confirm opens UserFixActivity with fragmentName "address".
        AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.DIYDialog).create();
        View view = getLayoutInflater().inflate(R.layout.activity_repair_main_dialog, null);
        alertDialog.setView(view);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp); // Set width and height
        window.setBackgroundDrawableResource(R.drawable.dialog_bg);
        window.setGravity(Gravity.CENTER);

        TextView cancelChoose = view.findViewById(R.id.tv_cancel_choose_house);
        TextView confirmChoose = view.findViewById(R.id.tv_confirm_choose_house);
        RelativeLayout ivClose = view.findViewById(R.id.iv_close);

        cancelChoose.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        confirmChoose.setOnClickListener(v -> {
            alertDialog.dismiss();
            Bundle bundle=new Bundle();
            bundle.putString("fragmentName", "address");
            openActivity(UserFixActivity.class,bundle);
        });

        ivClose.setOnClickListener(v -> {
            alertDialog.dismiss();
        });


    }
    /**
     * ---------------------------
     * 初始化Adapter
     */
    private void initAdapter() {

        // The adapter calls the load-more listener when the list is scrolled to its end while
        // load-more is enabled. A row tap opens the detail screen with the topic id, its data
        // index, the delete permission and the row's bean. It uses startActivityForResult so that
        // onActivityResult reloads the list on return.
        mAdapter = new TopicListAdapter(mContext);
        mAdapter.setOnLoadMoreListener(() -> {
            loadMore();
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            boolean isDelete = mAdapter.getData().get(position).isAllowDelete();
            // 跳转到动态详情页面
            Intent intent = new Intent(getContext(), TopicDetailActivity.class);
            intent.putExtra("topicId", mAdapter.getData().get(position).getTopicId());
            intent.putExtra("position", position);
            intent.putExtra("isDelete", isDelete);
            intent.putExtra("dataBean", mAdapter.getItem(position));
            startActivityForResult(intent, REQUEST_TO_DETAIL);
        });

        // The three-dot button hides the collect row and one divider every time, and shows the
        // delete row and its divider only when the topic allows deletion. The popup is anchored
        // below the tapped button, and popPos records the row for onClick.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {

                //  右上角的三个点，删除 分享
                case R.id.popover_points:
                    //  隐藏无用的text
                    popupWindow.getContentView().findViewById(R.id.extraView2).setVisibility(View.GONE);
                    popupWindow.getContentView().findViewById(R.id.pop_collect).setVisibility(View.GONE);
                    isDelete = mAdapter.getData().get(position).isAllowDelete();
                    if (!isDelete) {
                        popupWindow.getContentView().findViewById(R.id.pop_delete).setVisibility(View.GONE);
                        popupWindow.getContentView().findViewById(R.id.extraView).setVisibility(View.GONE);
                    } else {
                        popupWindow.getContentView().findViewById(R.id.pop_delete).setVisibility(View.VISIBLE);
                        popupWindow.getContentView().findViewById(R.id.extraView).setVisibility(View.VISIBLE);
                    }
                    popupWindow.showAsDropDown(view, 0, 0);

                    popPos = position;

                    break;
                // Tapping the topic text opens the same detail screen but without the dataBean
                // extra.
                case R.id.topic_content:
                    isDelete = mAdapter.getData().get(position).isAllowDelete();
                    Intent intent = new Intent(getContext(), TopicDetailActivity.class);
                    intent.putExtra("topicId", mAdapter.getData().get(position).getTopicId());
                    intent.putExtra("position", position);
                    intent.putExtra("isDelete", isDelete);
                    startActivityForResult(intent, REQUEST_TO_DETAIL);
                    break;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    /**
     * ---------------------------
     * 初始化RefreshLayout
     */
    private void initRefreshLayout() {
        // Pull-to-refresh calls setHasStart(false) on the header helper and then reloads headers
        // and list the same way the first load does.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            //自动更新功能
            homeHeadersInitHelper.setHasStart(false);
            refresh();
        });
    }

    /**
     * ----------------------------
     * 初始化或加载更多
     */
    private void refresh() {
        // Header data reloads together with the list. Load-more stays disabled until the page-1
        // reply or failure arrives, so no loadMore fires while the page counter is being reset.
        homeHeadersInitHelper.getOnlineData();

        mSwipeRefreshLayout.setRefreshing(true);
        mNextRequestPage = 1;
        mAdapter.setEnableLoadMore(false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key becomes "". With no arguments at all, the previous value is kept; on
            // the first refresh that value is null, which is still added to the list below.
            communityId = bundle.getString("communityId") == null ? "" : bundle.getString("communityId");
        }
        List<String> communityIdArray = new ArrayList<>();
        communityIdArray.add(communityId);

        // Body is JSON with pageNum 1, pageSize 10 and a one-element communityIdList.
        ToJsonStringUtil toJsonStringUtil = new ToJsonStringUtil()
                .format("pageNum", mNextRequestPage)
                .format("pageSize", PAGE_SIZE)
                .formatList("communityIdList", communityIdArray);
        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json;charset=UTF-8"), toJsonStringUtil.toString());
        ApiBuilder builder = new ApiBuilder("topic/getTopicListV2").Body(requestBody).Headers("cookie", UserStateInfoUtil.getSession(mContext));
        ApiClient.getInstance().doPost(builder, new CallBack<TopicListBean>() {
            @Override
            public void onResponse(TopicListBean data) {

                // Only a successful reply replaces the list, and at most five topics are kept: a
                // reply of 10 is cut with subList(0, 5). Success and failure both re-enable
                // load-more and stop the spinner.
                if (data.isSuccess()) {
                    if (data.getData() != null && data.getData().size() > 5) {
                        setData(true, data.getData().subList(0, 5));
                    } else {
                        setData(true, data.getData());
                    }
                }
                mAdapter.setEnableLoadMore(true);
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFail(String msg) {
                Log.e(TAG, "onFail: " + msg);
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                mAdapter.setEnableLoadMore(true);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, TopicListBean.class, getContext());
    }

    private void loadMore() {
        // Builds the same body with org.json, but leaves communityIdList out when communityId is
        // null or empty. pageNum is whatever setData last advanced it to.
        JSONObject jsonObject = new JSONObject();
        try {
            if (communityId != null && communityId.length() > 0) {
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(communityId);
                jsonObject.put("communityIdList", jsonArray);
            }

            jsonObject.put("pageNum", mNextRequestPage);
            jsonObject.put("pageSize", PAGE_SIZE);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toString());
        ApiBuilder builder = new ApiBuilder("topic/getTopicListV2").Body(requestBody).Headers("cookie", UserStateInfoUtil.getSession(mContext));
        ApiClient.getInstance().doPost(builder, new CallBack<TopicListBean>() {
            @Override
            public void onResponse(TopicListBean data) {
                // Unlike refresh, the success flag is not checked. The same five-item cut applies,
                // and setData is called with isRefresh true, so setNewData replaces the shown list
                // with this page.
                if (data.getData() != null && data.getData().size() > 5) {
                    setData(true, data.getData().subList(0, 5));
                } else {
                    setData(true, data.getData());
                }
                mAdapter.setEnableLoadMore(true);
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFail(String msg) {

                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                // Marks the adapter's load-more attempt as failed; the page counter is not
                // advanced.
                mAdapter.loadMoreFail();
            }
        }, TopicListBean.class, getContext());
    }

    /**
     * Advances the page counter on every call, even for null or empty data, which counts as size
     * 0. With five items, 5 < 10 gives loadMoreEnd(isRefresh); a full page of ten gives
     * loadMoreComplete and allows another load.
     */
    private void setData(boolean isRefresh, List data) {
        mNextRequestPage++;
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        if (size < PAGE_SIZE) {
            //第一页如果不够一页就不显示**没有更多数据**布局
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    // ---初始化事件Event
    @Override
    protected void initListener() {

    }

    /**
     * Delete only records which topic and row to remove and asks for confirmation; nothing is sent
     * until confirm in showDeleteDialog. closePopupWindow checks isShowing, so the extra dismiss
     * after the explicit one has no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_delete:
                topicId = mAdapter.getData().get(popPos).getTopicId(); //获取动态id
                deletePos = popPos;

                popupWindow.setFocusable(true);
                popupWindow.dismiss();
                showDeleteDialog();
                closePopupWindow();
                break;
            case R.id.share:
                showShareDialog();
                closePopupWindow();
                break;
        }
    }

    /**
     * Needs a logged-in user and a non-empty topicId. It sends a GET with the topic id and type
     * "topic" and shows a toast for success, rejection or failure.
     */
    public void collectTopic() {
        if (UserStateInfoUtil.isUserLogin(mContext)) {
            if (topicId != null && !topicId.isEmpty()) {
                ApiBuilder builder = new ApiBuilder("app/user/addCollection").Params("id", topicId).Params("type", "topic")
                        .Headers("cookie", UserStateInfoUtil.getSession(mContext));
                ApiClient.getInstance().doGet(builder, new CallBack<CollectTopicResult>() {
                    @Override
                    public void onResponse(CollectTopicResult data) {
                        if (data.isSuccess()) {
                            ToastUtil.show(mContext, "收藏成功", Toast.LENGTH_SHORT);
                        } else {
                            ToastUtil.show(mContext, "收藏失败", Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtil.show(mContext, msg, Toast.LENGTH_SHORT);
                    }
                }, CollectTopicResult.class, mContext);
            }
        } else {
            ToastUtil.show(mContext, "请先登录", Toast.LENGTH_SHORT);
        }
    }

    private void closePopupWindow() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    // ---返回信息
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the detail screen reloads the headers and the first page.
        if (requestCode == REQUEST_TO_DETAIL) {
            refreshView();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 处理之后的回调
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    //一般实现刷新的逻辑
    @Override
    public void onResume() {
        super.onResume();
        // The house flags are refetched on every resume, so they follow logins and logouts made on
        // other screens.
        getBoundHouse();

        // A stored position other than -1 marks a row as liked locally: the liked flag is set and
        // the count goes up by one. The notify index adds the header count, because adapter
        // positions include headers; position 2 with one header notifies item 3. Resetting the
        // value to -1 applies the like only once.
        int pos = (int) SharedPerferenceUtil.getParam(mActivity, "praise_position", -1);
        if (pos != -1) {
            TopicListBean.DataBean dataBean = mAdapter.getItem(pos);
            dataBean.setLiked( true);
            int num = dataBean.getLikeNum();
            dataBean.setLikeNum(num+1);
            mAdapter.notifyItemChanged(pos + mAdapter.getHeaderLayoutCount());
            SharedPerferenceUtil.setParam(mActivity, "praise_position", -1);
        }
        //若是在详情界面删除了某个动态，则所有主页界面的数据也更新，就只需要删掉第一页数组中的那条数据即可
        int deletePos = (int) SharedPerferenceUtil.getParam(mActivity, "delete_position", -1);
        if (deletePos != -1) {
            mAdapter.remove(deletePos);
            SharedPerferenceUtil.setParam(mActivity, "delete_position", -1);
        }
        // Other screens can request a full reload through this flag, which is cleared once the
        // reload starts.
        boolean needRefresh = (boolean) SharedPerferenceUtil.getParam(mActivity, "keyFlagHomeMomentNeedFresh", false);
        if (needRefresh) {
            Log.e(TAG, "onResume: +刷新数据");
            refreshView();
            SharedPerferenceUtil.setParam(mActivity, "keyFlagHomeMomentNeedFresh", false);
        }
    }

    // 刷新界面
    public void refreshView() {
        refresh();
    }

    /**
     * The popup is inflated once and reused for every row; its delete, share and collect rows all
     * report to this fragment's onClick. A touch outside dismisses it.
     */
    private void initPopupWindow() {
        View root = getLayoutInflater()
                .inflate(R.layout.fragment_moment_popup_window, null);
        LinearLayout llDelete = root.findViewById(R.id.pop_delete);
        llDelete.setOnClickListener(this);
        LinearLayout llshare = root.findViewById(R.id.share);
        llshare.setOnClickListener(this);
        LinearLayout llcollect = root.findViewById(R.id.pop_collect);
        llcollect.setOnClickListener(this);
        popupWindow = new PopupWindow(root,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);

    }

    /**
     * Confirm starts the asynchronous deleteTopic and closes the dialog at once; cancel only
     * closes it.
     */
    private void showDeleteDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.DIYDialog).create();
        View view = getLayoutInflater().inflate(R.layout.fragment_moment_delete_pop_dialog, null);
        alertDialog.setView(view);
        alertDialog.show();
        TextView cancelChoose = view.findViewById(R.id.tv_cancel_delete);
        TextView confirmChoose = view.findViewById(R.id.tv_confirm_delete);
        cancelChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        confirmChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteTopic();
                alertDialog.dismiss();
            }
        });
    }

    /**
     * The row at deletePos is removed only after the server reports success. A logged-out user or
     * an empty topicId makes this a silent no-op.
     */
    private void deleteTopic() {
        if (UserStateInfoUtil.isUserLogin(mContext)) {
            if (topicId != null && !topicId.isEmpty()) {
                ApiBuilder builder = new ApiBuilder("topic/deleteTopic").Params("topicId", topicId)
                        .Headers("cookie", UserStateInfoUtil.getSession(mContext));
                ApiClient.getInstance().doGet(builder, new CallBack<DeleteTopicResult>() {
                    @Override
                    public void onResponse(DeleteTopicResult data) {
                        if (data.isSuccess()) {
                            mAdapter.remove(deletePos);
                        } else {
                            ToastUtil.show(mContext, "删除失败", Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtil.show(mContext, msg, Toast.LENGTH_SHORT);
                    }
                }, DeleteTopicResult.class, mContext);
            }
        }
    }

    /**
     * Both share buttons check that the messaging app is installed first, then pass scene 0 or 1
     * to wechatShare and close the sheet. If the app is missing, a toast appears and the sheet
     * stays open.
     */
    private void showShareDialog() {
        bottomDialog = new BottomDialog().setFragmentManager(getFragmentManager())
                .setLayoutRes(R.layout.bottom_dialog_share)
                .setDimAmount(0.3f)
                .setCancelOutside(true)
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        v.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                closeBottomDialog();
                            }
                        });
                        v.findViewById(R.id.wx_share).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (EAppCommunity.mWxApi.isWXAppInstalled()) {
                                    wechatShare(0);
                                    closeBottomDialog();
                                } else {
                                    ToastUtil.showShort(mActivity,"您还未安装微信");
                                }
                            }
                        });
                        v.findViewById(R.id.wx_friends_share).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (EAppCommunity.mWxApi.isWXAppInstalled()) {
                                    wechatShare(1);
                                    closeBottomDialog();
                                } else {
                                    ToastUtil.showShort(mActivity,"您还未安装微信");
                                }
                            }
                        });
                    }
                });
        bottomDialog.show();
    }

    /**
     * Shares the row at popPos. The link carries the topic id and the user's default community id.
     * The title is cut to 100 characters, so 150 characters of text keep only the first 100. The
     * first picture supplies the image URL and description; without pictures both stay empty, and
     * the fixed suffix is still appended.
     */
    final void wechatShare(int scene) {
        WechatShareInfo wechatShareInfo = new WechatShareInfo();
        TopicListBean.DataBean dataBean = mAdapter.getItem(popPos);
        String url = "https://www.share.example/Ecommunity/static/sharedOnMobile/sharedOnMobile.html?id=" + dataBean.getTopicId() + "&communityId=" + UserStateInfoUtil.getDefaultCommunityId(mContext);
        wechatShareInfo.setUrl(url);
        String title = dataBean.getContain();
        if (title.length() > 100) {
            wechatShareInfo.setTitle(title.substring(0, 100));
        } else {
            wechatShareInfo.setTitle(title);
        }
        wechatShareInfo.setScene(scene);
        String description = "";
        String picUrl = "";
        if (dataBean.getTopicPicResults().size() > 0) {
            picUrl = dataBean.getTopicPicResults().get(0).getPictureUrl();
            description = dataBean.getTopicPicResults().get(0).getText();
        }
        wechatShareInfo.setDescription(description);
        final String finalPicUrl = picUrl + "!bxjlPicThum";
        // Glide's submit().get() blocks until the image is loaded, so it runs on a new thread. The
        // finally block shares even when loading fails, in which case no bitmap is attached.
        new Thread(() -> {
            Bitmap bitmap;
            try {
                bitmap = Glide.with(mActivity).asBitmap().load(finalPicUrl).submit().get();
                wechatShareInfo.setBitmap(bitmap);
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                ShareUtil.wechatShare(wechatShareInfo);
            }
        }).start();
    }

    /**
     * Requires showShareDialog to have created bottomDialog first.
     */
    final void closeBottomDialog() {
        bottomDialog.dismiss();
    }

    /**
     * Public entry point: jumps the list to its first position, where the header sits, and reloads
     * headers and page 1.
     */
    public void scrollToTopAndRefresh(){
        linearLayoutManager.scrollToPosition(0);
        refresh();
    }
}
