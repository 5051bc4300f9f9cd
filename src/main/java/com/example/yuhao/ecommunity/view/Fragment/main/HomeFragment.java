/*
 * Builds the home screen: a two-page ViewPager with a moments page at index 0 and a notice page at
 * index 1. A header's two labels swap size and colour with the selected page, a publish button is
 * shown only on the moments page, and a popup lists the user's bound communities. That list is
 * fetched from the server with the session cookie; picking an entry passes its id to the moments
 * page and refreshes it. Publishing needs a logged-in user with at least one bound community,
 * otherwise it opens login or a dialog leading to the address screen. The start page comes from
 * the constructor argument or from ss, and is applied through a message on the handler.
 */
package com.example.yuhao.ecommunity.view.Fragment.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.yuhao.ecommunity.Adapter.MainFragmentAdapter;
import com.example.yuhao.ecommunity.Adapter.PopCoummunityAdapter;
import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.entity.BoundCommunityBean;
import com.example.yuhao.ecommunity.retrofit.ApiBuilder;
import com.example.yuhao.ecommunity.retrofit.ApiClient;
import com.example.yuhao.ecommunity.retrofit.CallBack;
import com.example.yuhao.ecommunity.util.ToastUtil;
import com.example.yuhao.ecommunity.util.UserStateInfoUtil;
import com.example.yuhao.ecommunity.view.Activity.LoginActivity;
import com.example.yuhao.ecommunity.view.Activity.PublishWordActivity;
import com.example.yuhao.ecommunity.view.Fragment.BaseFragment;
import com.example.yuhao.ecommunity.view.Fragment.home.HomeMomentFragment;
import com.example.yuhao.ecommunity.view.Fragment.home.HomeNoticeFragment;
import com.example.yuhao.ecommunity.view.Fragment.user.UserFixActivity;
import com.example.yuhao.ecommunity.view.Widget.HomePopRecyDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页服务
 * 此布局用来组织首页里面的内容
 */
public class HomeFragment extends BaseFragment {


    private Fragment currentFragment;
    // life板块和notice板块
    private HomeMomentFragment homeLifeFragment;
    private HomeNoticeFragment homeNoticeFragment;


    //fragment和fragmentmanager
    private List<Fragment> fragmentList;
    private PagerAdapter mPagerAdapter;

    //控件
    private TextView tvHome,tvNotice;
    private FrameLayout flPublish;
    private ViewPager mViewPager;
    private PopupWindow popup;
    private List<BoundCommunityBean.DataBean> boundCommunityList;
    private PopCoummunityAdapter adapter;
    private ImageView back;
    /**
     * Count of communities from the last successful response. It is reset to 0 before each
     * request, so it is 0 while a request is pending, after a failed one and while logged out. A
     * positive value enables publishing, and 0 makes onResume fetch again.
     */
    private int boundCommunitySize = 0;
    private final String HOME_LIFE_FRAGMENT = "homeLifeFragment";
    private final String HOME_NOTICE_FRAGMENT = "homeNoticeFragment";
    private final String CURRENT_FRAGMENT = "currentFragment";
    private FragmentManager fm;
    private FragmentTransaction ft;
    private String TAG = "xxxxxx";
    private TextView tvCommuniy;
    private LinearLayout llCommunity;
    /**
     * Name shown in the community label. It is empty until the first response, then 全部 or the last
     * picked entry's name, which refreshBoundCommunity keeps.
     */
    private String currentCommunity = "";
    /**
     * Page indexes in the pager, also used as the message codes handled by handler.
     */
    private final int HOME = 0;
    private final int NOTICE = 1;
    /**
     * When set to noticeList before onCreateView, the screen opens on the notice page.
     */
    private String ss;
    /**
     * Page to show when the view is created; defaults to the moments page.
     */
    private int targetFragment = HOME;

    public HomeFragment() {}

    /**
     * The ValidFragment lint check is suppressed because this constructor takes an argument. The
     * value lives only in the field, not in the fragment arguments.
     */
    @SuppressLint("ValidFragment")
    public HomeFragment(int targetFragment) {
        this.targetFragment = targetFragment;
    }


    /**
     * Bound to the looper of the thread that constructs the fragment, so a message sent during
     * onCreateView is handled after that call returns. A what value other than 0 or 1 is ignored.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case HOME:
                    // false switches pages without the scroll animation.
                    mViewPager.setCurrentItem(HOME,false);
                    break;
                case NOTICE:
                    mViewPager.setCurrentItem(NOTICE,false);
                    break;
            }
        }
    };

    public void onStart() {
        super.onStart();
    }

    public void onResume() {
        super.onResume();
        // Refetches whenever the count is 0, including after logout, a failed request or a user
        // with no bound communities. On first show this can run alongside the request from
        // onCreateView, because the count stays 0 until a response arrives.
        if(boundCommunitySize == 0) {
            refreshBoundCommunity();
        }
    }

    public void onPause() {
        super.onPause();
    }

    public void onStop() {
        super.onStop();
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only read in initView, so it must be set before onCreateView to affect the start page.
     */
    public void setSs(String ss) {
        this.ss = ss;
    }

    public String getSs() {
        return this.ss;
    }

    /**
     * 创建内容
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View homeFragment = inflater.inflate(R.layout.fragment_home, container, false);
        tvHome = homeFragment.findViewById(R.id.tv_home_life);
        tvNotice = homeFragment.findViewById(R.id.tv_home_notice);
        flPublish = homeFragment.findViewById(R.id.fl_publish);
        llCommunity = homeFragment.findViewById(R.id.ll_home_community);
        tvCommuniy = homeFragment.findViewById(R.id.tv_home_community);
        back = homeFragment.findViewById(R.id.iv_home_back);
        // initView builds the pager, so it must run before initListener and before the page
        // message below touches mViewPager.
        initView(homeFragment);
        initListener();
        // initPopMenu creates the adapter that the community response fills, so it is called
        // before getBoundCommunity.
        initPopMenu();
        // 从服务器端获取已绑定的小区信息
        getBoundCommunity();
        // 切换到targetFragment对应的页面
        handler.sendEmptyMessage(targetFragment);
        return homeFragment;

    }

    public void setCurrentPage(int position) {
        // Posting defers the switch until the pager has handled its queued work, so this can be
        // called before layout. Unlike the handler's switch, this move is animated.
        this.mViewPager.post(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(position);
            }
        });
    }

    protected void initView(View view) {
        super.initView();
        initPage(view);
        // Only the exact string noticeList selects the notice page. Null or any other value leaves
        // targetFragment as given.
        if(this.ss != null && this.ss.equals("noticeList")) {
            mViewPager.setCurrentItem(NOTICE, false);
            // the page message sent in onCreateView then keeps the notice page
            targetFragment = NOTICE;
        }
    }

    /**
     * 设置ViewPager
     */
    protected void initPage(View v) {
        // The popup list is created here, so each new view starts with an empty list.
        boundCommunityList = new ArrayList<>();
        fragmentList = new ArrayList<Fragment>();
        homeLifeFragment = new HomeMomentFragment();
        homeNoticeFragment = new HomeNoticeFragment();
        fragmentList.add(homeLifeFragment);
        fragmentList.add(homeNoticeFragment);
        mViewPager = v.findViewById(R.id.fragment_home);
        mPagerAdapter = new MainFragmentAdapter(getFragmentManager(), fragmentList);
        mViewPager.setAdapter(mPagerAdapter);
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate either page.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int position) {
                // Runs for swipes and for setCurrentItem calls alike, so the header styling
                // follows each page change.
                if (position == NOTICE){
                    // 切换为公告标签样式
                    actionWithToNoticeFragment();
                }
                if (position == HOME){
                    // 切换为生活标签样式
                    actionWithToLifeFragment();
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    /**
     * 设置监听
     */
    protected void initListener() {
        tvHome.setOnClickListener(this);
        tvNotice.setOnClickListener(this);
        flPublish.setOnClickListener(this);
        llCommunity.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    /**
     * 发布成功后刷新生活页面
     */
    public void onActivityResult(int requestCode, int resultCode,
                                 @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1, the publish screen, reloads the moments page.
        if(requestCode == 1 && resultCode == Activity.RESULT_OK) {
            homeLifeFragment.refreshView();
        }
    }

    /**
     * 监听实现
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_home_life:
                // Styling is applied here as well as by the page listener, so the labels update
                // even when the tapped page is already selected and no page change fires.
                actionWithToLifeFragment();
                mViewPager.setCurrentItem(HOME);
                break;

            case R.id.tv_home_notice:
                actionWithToNoticeFragment();
                mViewPager.setCurrentItem(NOTICE);
                break;
            case R.id.fl_publish:
                // 判断用户是否是登陆用户
                if(UserStateInfoUtil.isUserLogin(getContext())) {
                    // 如果是登录用户 再判断用户有没有添加绑定家庭
                    // 表示用户已认证 有家庭
                    if(this.boundCommunitySize > 0) {
                        Intent intent = new Intent(getContext(), PublishWordActivity.class);
                        // Request code 1 is what onActivityResult checks before refreshing the
                        // moments page.
                        startActivityForResult(intent, 1);
                    }else {
                        // 如果登录了 但是还没有添加家庭 弹窗提示用户添加新家庭
                        this.showFirstDialog();
                    }
                }else {
                    // Not logged in: the login screen opens and the community count is not
                    // consulted.
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.ll_home_community:
                // The label toggles the popup. setFocusable before showing lets the popup take
                // touches and the back key.
                if (popup.isShowing()){
                    // 消失
                    popup.dismiss();
                }else {
                    // 出现
                    popup.setFocusable(true);
                    // The y10 dimension (in pixels) is negated, which lifts the popup slightly
                    // above the bottom of the anchor.
                    popup.showAsDropDown(view,0,(int) -getResources().getDimension(R.dimen.y10));
                }
                break;
            case R.id.iv_home_back:
                // Closes the whole host activity, not only this page.
                getActivity().finish();
                break;
        }
    }

    /**
     * 将tvHome的大小设置为大号字体
     * 将tvNotice的大小设置为小号字体
     */
    private void actionWithToLifeFragment() {
        // Sizes are read as pixels and applied with COMPLEX_UNIT_PX, so no second density scaling
        // happens.
        int bigDimen = getResources().getDimensionPixelSize(R.dimen.text_big_size);
        int smallDimen = getResources().getDimensionPixelSize(R.dimen.text_small_size);
        tvHome.setTextSize(TypedValue.COMPLEX_UNIT_PX,bigDimen);
        tvNotice.setTextSize(TypedValue.COMPLEX_UNIT_PX,smallDimen);
        tvHome.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvNotice.setTextColor(getResources().getColor(R.color.colorHomeText));
        // Publishing is only offered on the moments page; the notice styling hides it.
        flPublish.setVisibility(View.VISIBLE);
    }

    /**
     * 将tvHome的大小设置为小号字体
     * 将tvNotice的大小设置为大号字体
     */
    private void actionWithToNoticeFragment() {
        int bigDimen = getResources().getDimensionPixelSize(R.dimen.text_big_size);
        int smallDimen = getResources().getDimensionPixelSize(R.dimen.text_small_size);
        tvNotice.setTextSize(TypedValue.COMPLEX_UNIT_PX,bigDimen);
        tvHome.setTextSize(TypedValue.COMPLEX_UNIT_PX,smallDimen);
        tvNotice.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvHome.setTextColor(getResources().getColor(R.color.colorHomeText));
        flPublish.setVisibility(View.GONE);
    }

    /**
     * Divides by the font scale and adds 0.5 before truncating, which rounds to nearest. Example:
     * scaledDensity 2.0 and 31 px give 15.5 + 0.5 = 16.
     */
    public int px2sp(float pxValue) {
        final float fontScale = getContext().getResources()
                .getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }


    // 从服务器获取用户绑定的家庭信息
    public void getBoundCommunity() {
        // 先将boundCommunitySize置为0
        this.boundCommunitySize = 0;
        // Logged out: no request is made, the label is hidden but keeps its space, and the count
        // stays 0.
        if(UserStateInfoUtil.isUserLogin(getContext())) {
            this.tvCommuniy.setVisibility(View.VISIBLE);
            // The stored session string is sent as the cookie header, the same request
            // refreshBoundCommunity sends.
            ApiBuilder apiBuilder = new ApiBuilder("app/house/getBoundCommunity").Headers("cookie", UserStateInfoUtil.getSession(getContext()));
            ApiClient.getInstance().doGet(apiBuilder, new CallBack<BoundCommunityBean>() {
                @Override
                public void onResponse(BoundCommunityBean data) {
                    // A synthetic 全部 entry with an empty id heads the list when data is present.
                    // Choosing it passes an empty communityId to the moments page.
                    BoundCommunityBean.DataBean bdb = new BoundCommunityBean.DataBean();
                    bdb.setCommunityId("");
                    bdb.setCommunityName("全部");
                    // Clearing first keeps repeated responses from stacking entries.
                    boundCommunityList.clear();
                    boundCommunityList.add(bdb);
                    if(data.getData() != null) {
                        // For example, two bound communities give a count of 2 and a popup of
                        // three rows: 全部 plus both.
                        boundCommunitySize = data.getData().size();
                        if(data.getData().size() > 0) {
                            boundCommunityList.addAll(data.getData());
                            adapter.setNewData(boundCommunityList);
                        } else {
                            adapter.setNewData(boundCommunityList);
                        }
                    } else {
                        // With no data array, this path empties the popup completely, dropping the
                        // 全部 row too.
                        boundCommunityList.clear();
                        adapter.setNewData(boundCommunityList);
                    }
                    // Every response resets the label and the selection to 全部, even if the user
                    // had picked a community.
                    tvCommuniy.setText("全部");
                    currentCommunity = "全部";
                }

                // On failure the count stays 0 and the popup keeps its previous entries; the error
                // is shown.
                @Override
                public void onFail(String msg) {
                    ToastUtil.showShort(mActivity, msg);
                }
            }, BoundCommunityBean.class, getContext());
        } else {
            this.tvCommuniy.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sends the same request as getBoundCommunity. It keeps the name the user last picked while
     * the server still returns communities, so returning to the screen does not reset the label.
     */
    public void refreshBoundCommunity() {
        // 先将boundCommunitySize置为0
        this.boundCommunitySize = 0;
        if(UserStateInfoUtil.isUserLogin(getContext())) {
            this.tvCommuniy.setVisibility(View.VISIBLE);
            ApiBuilder apiBuilder = new ApiBuilder("app/house/getBoundCommunity").Headers("cookie", UserStateInfoUtil.getSession(getContext()));
            ApiClient.getInstance().doGet(apiBuilder, new CallBack<BoundCommunityBean>() {
                @Override
                public void onResponse(BoundCommunityBean data) {
                    BoundCommunityBean.DataBean bdb = new BoundCommunityBean.DataBean();
                    bdb.setCommunityId("");
                    bdb.setCommunityName("全部");
                    boundCommunityList.clear();
                    boundCommunityList.add(bdb);
                    if(data.getData() != null) {
                        boundCommunitySize = data.getData().size();
                        if(data.getData().size() > 0) {
                            // Example: after picking a community named A, a later refresh with a
                            // non-empty list shows A again. An empty or 全部 value falls back to 全部.
                            if(!currentCommunity.equals("全部") && !currentCommunity.equals("")) {
                                tvCommuniy.setText(currentCommunity);
                            } else {
                                tvCommuniy.setText("全部");
                                currentCommunity = "全部";
                            }
                            boundCommunityList.addAll(data.getData());
                            adapter.setNewData(boundCommunityList);
                        } else {
                            tvCommuniy.setText("全部");
                            currentCommunity = "全部";
                            adapter.setNewData(boundCommunityList);
                        }
                    } else {
                        // Here the 全部 row stays in the popup and currentCommunity is left as it
                        // was.
                        tvCommuniy.setText("全部");
                        adapter.setNewData(boundCommunityList);
                    }
                }

                @Override
                public void onFail(String msg) {
                    ToastUtil.showShort(mActivity, msg);
                }
            }, BoundCommunityBean.class, getContext());
        } else {
            this.tvCommuniy.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 初始化popmenu
     */
    private void initPopMenu() {
        // Inflated without a parent because it becomes the popup's content view.
        View root = getLayoutInflater().inflate(R.layout.fragment_home_popup_window,null);
        RecyclerView recyclerView = root.findViewById(R.id.pop_recycle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        adapter = new PopCoummunityAdapter();
        HomePopRecyDecoration homePopRecyDecoration = new HomePopRecyDecoration(mActivity, LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(homePopRecyDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked entry's id is set as the moments page's arguments under communityId,
                // and refreshView is called after that. The label and currentCommunity then take
                // the entry's name.
                popup.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("communityId", ((BoundCommunityBean.DataBean) adapter.getData().get(position)).getCommunityId());
                homeLifeFragment.setArguments(bundle);
                homeLifeFragment.refreshView();
                String communityName = ((BoundCommunityBean.DataBean) adapter.getData().get(position)).getCommunityName();
                tvCommuniy.setText(communityName);
                currentCommunity = communityName;
            }
        });
        /**
         * 创建popMenu
         */
        popup = new PopupWindow(root,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击外侧弹出框会关闭
        popup.setOutsideTouchable(true);
    }
    // 当用户还没有添加家庭的时候该如何处理
    private void showFirstDialog() {
        // Shown to a logged-in user with no bound community, using the DIYDialog style.
        AlertDialog alertDialog = new AlertDialog.Builder(getContext(), R.style.DIYDialog).create();
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.activity_repair_main_dialog, null);
        alertDialog.setView(view);
        alertDialog.show();
        // Window changes come after show(), once the dialog's window and decor view exist. Zero
        // padding removes the default inset around the custom layout.
        Window window = alertDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置宽高
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        //设置dialog背景
        window.setBackgroundDrawableResource(R.drawable.dialog_bg);
        //设置居中显示
        window.setGravity(Gravity.CENTER);

        TextView cancelChoose = view.findViewById(R.id.tv_cancel_choose_house);
        TextView confirmChoose = view.findViewById(R.id.tv_confirm_choose_house);
        RelativeLayout ivClose = view.findViewById(R.id.iv_close);
        cancelChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        confirmChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 创建新的住户信息 dialog消失
                alertDialog.dismiss();
                // The address screen is requested through the fragmentName argument with the value
                // address.
                Bundle bundle = new Bundle();
                bundle.putString("fragmentName","address");
                openActivity(UserFixActivity.class, bundle);
            }
        });

        // The close icon and cancel only dismiss the dialog; only confirm navigates.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }
}
