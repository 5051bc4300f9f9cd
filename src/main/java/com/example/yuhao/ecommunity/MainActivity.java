/*
 * Hosts the app's four main pages (home, mall, messages, account) in a ViewPager that is kept in
 * step with a bottom navigation bar, and picks the starting page from the "fragmentName" intent
 * extra both at creation and on a new intent. On creation it builds the pages, checks the stored
 * login session, fetches the user's default community and checks for an app update, showing either
 * the update dialog or a coupon dialog. lastClickTabBarItemId is shared by the navigation listener
 * and the page listener so that a second home tap refreshes the home feed. dataBean links the
 * update check to the permission result. onRestart refreshes the cart, the account data and the
 * community, and a back press exits only when it comes within 2000 ms of the one before.
 */
package com.example.yuhao.ecommunity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.yuhao.ecommunity.Adapter.MainFragmentAdapter;
import com.example.yuhao.ecommunity.app.EAppCommunity;
import com.example.yuhao.ecommunity.entity.CommunityIdListBean;
import com.example.yuhao.ecommunity.entity.SimpleInfoBean;
import com.example.yuhao.ecommunity.entity.UpdateResultBean;
import com.example.yuhao.ecommunity.imgpreview.UpdateHintDialog;
import com.example.yuhao.ecommunity.listener.OnLimitClickListener;
import com.example.yuhao.ecommunity.listener.RefreshViewListener;
import com.example.yuhao.ecommunity.retrofit.ApiBuilder;
import com.example.yuhao.ecommunity.retrofit.ApiClient;
import com.example.yuhao.ecommunity.retrofit.CallBack;
import com.example.yuhao.ecommunity.util.DialogForCouponsList;
import com.example.yuhao.ecommunity.util.DisplayUtil;
import com.example.yuhao.ecommunity.util.OnLimitClickListenerHelper;
import com.example.yuhao.ecommunity.util.SharedPerferenceUtil;
import com.example.yuhao.ecommunity.util.ToastUtil;
import com.example.yuhao.ecommunity.util.UpdatUtil;
import com.example.yuhao.ecommunity.util.UserStateInfoUtil;
import com.example.yuhao.ecommunity.view.BaseFragmentActivity;
import com.example.yuhao.ecommunity.view.Fragment.community_mall.CommunityMallHomeFragment;
import com.example.yuhao.ecommunity.view.Fragment.main.AccountFragment;
import com.example.yuhao.ecommunity.view.Fragment.main.HomeFragmentNew;
import com.example.yuhao.ecommunity.view.Fragment.main.MessageFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends BaseFragmentActivity {

    /**
     * Built in initPage, which initView runs before it reads the "fragmentName" extra to choose a
     * page.
     */
    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private BottomNavigationView navigationView;
    private ImageView iv_scan;

    /**
     * The order of this list sets each page's index (0 home, 1 mall, 2 messages, 3 account), and
     * the indices passed to setCurrentItem and getMenu().getItem rely on it.
     */
    private List<Fragment> fragmentList; //fragment的集合
    private HomeFragmentNew homeFragmentNew;
    private CommunityMallHomeFragment communityMallHomeFragment;
    private Fragment messageFragment;
    private AccountFragment accountFragment;

    /**
     * Set only when the update dialog is shown; onRequestPermissionsResult reads its version URL
     * and code, so it has to be set before a granted permission result arrives.
     */
    private UpdateResultBean dataBean;
    private Context mContext;
    private boolean needToRefreshHomeFragmentNew;
    private String ss; // 要显示的fragment名字
    /**
     * 上一次点击的底部导航栏id，再次点击首页时刷新首页
     * 切换到其他页面时为NONE
     */
    private int lastClickTabBarItemId;
    /**
     * Only ever compared with R.id.navigation_home, so it just has to differ from that id to mark
     * "last page was not home".
     */
    private static int NONE = 12001;
    /**
     * 更新弹窗的回调，关闭当前页面
     */
    private RefreshViewListener listener = bundle -> MainActivity.this.finish();


    /**
     * Called only on a second tap of the home item while home is already the last tapped tab.
     */
    private void refreshHome() {
        homeFragmentNew.scrollToTopAndRefresh();
    }


    @Override
    protected void onNewIntent(Intent intent) {

        // Maps the extra to a page: "perinfo" goes to 3, "msgList" to 2, "mainActivityMall" to 1;
        // "noticeList", any other value or a missing extra leave the page as it is. The resulting
        // page change runs onPageSelected, which ticks the matching bar item.
        ss = intent.getStringExtra("fragmentName");
        if (ss != null) {
            if (ss.equals("perinfo")) {
                mViewPager.setCurrentItem(3, false);
            } else if (ss.equals("noticeList")) {
                // noticeList 不切换页面
            } else if (ss.equals("msgList")) {
                mViewPager.setCurrentItem(2, false);
            } else if (ss.equals("mainActivityMall")) {
                mViewPager.setCurrentItem(1, false);
            }
        }
        // Independent of "fragmentName", so the mall can be switched to its special section
        // without this intent changing the page.
        boolean needSetTodaySpecial = intent.getBooleanExtra("today_special", false);
        if (needSetTodaySpecial) {
            communityMallHomeFragment.setToTodaySpecial();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 从意图中获取要显示的fragment名字
         */

        ss = getIntent().getStringExtra("fragmentName");

        // Must come before initView, which looks up the views of this layout; ss is read first
        // because initView uses it to pick the starting page.
        setContentView(R.layout.activity_main);
        // Starts as home, so even the very first tap on the home item counts as a second tap and
        // scrolls to the top and refreshes.
        lastClickTabBarItemId = R.id.navigation_home;

        // uni-loader的初始化
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(this);
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(configuration);

        //初始化View
        initView();
        //初始化数据
        initData();
        //自定义全面屏分辨率
        DisplayUtil.setCustomDensity(this, getApplication());
        //检查版本更新（弹窗）
        checkAppUpdate();

        //重置收藏/关注的模块中的位置
        SharedPerferenceUtil.setParam(this, "praise_position", -1);
        //重置删除动态的位置
        SharedPerferenceUtil.setParam(this, "delete_position", -1);
        //重置评论的模块的位置
        SharedPerferenceUtil.setParam(EAppCommunity.context, "comment_position", -1);


        // Any tap on the scan icon only shows a "not available" toast.
        setScanAction();
    }

    private void setScanAction() {

        iv_scan.setOnClickListener(new OnLimitClickListenerHelper(new OnLimitClickListener() {
            @Override
            public void onLimitClick(View v) {
                ToastUtil.showShort(MainActivity.this, "扫码功能未开放");
            }
        }));
    }

    @Override
    protected void initView() {

        // Kept for the network callbacks and onRestart, which pass it to UserStateInfoUtil.
        mContext = this;
        iv_scan = findViewById(R.id.iv_scan);
        navigationView = findViewById(R.id.nav_main);
        navigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Must run before the page switch below, because mViewPager is only assigned inside
        // initPage.
        initPage();

        //根据ss值进入不同的Fragment
        if (ss != null) {
            if (ss.equals("perinfo")) {
                mViewPager.setCurrentItem(3, false);
            } else if (ss.equals("noticeList")) {
                // noticeList 不切换页面
            } else if (ss.equals("msgList")) {
                mViewPager.setCurrentItem(2, false);
            } else if (ss.equals("mainActivityMall")) {
                mViewPager.setCurrentItem(1, false);
            }
        }


        //检查session
        checkSession();
    }

    //初始化数据
    @Override
    protected void initData() {
        /**
         * 请求用户的默认小区
         */
        getDefaultCommunity();
    }

    //初始化页面
    @Override
    protected void initPage() {
        fragmentList = new ArrayList<>();
        homeFragmentNew = new HomeFragmentNew();
        communityMallHomeFragment = new CommunityMallHomeFragment();
        messageFragment = new MessageFragment();
        accountFragment = new AccountFragment();

        fragmentList.add(homeFragmentNew);
        fragmentList.add(communityMallHomeFragment);
        fragmentList.add(messageFragment);
        fragmentList.add(accountFragment);

        mViewPager = findViewById(R.id.vp_main);
        mPagerAdapter = new MainFragmentAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(mPagerAdapter);
        // With four pages, a limit of three keeps every page alive whichever one is showing, so
        // the fragment fields stay usable from any tab.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // A swipe back to page 0 counts as a home tap, so the next home tap refreshes;
                // leaving home by any route resets this to NONE.
                if (i == 0) {
                    lastClickTabBarItemId = R.id.navigation_home;
                } else {
                    lastClickTabBarItemId = NONE;
                }
                // Menu item i is assumed to match page i, so a swipe also moves the bar's
                // selection.
                navigationView.getMenu().getItem(i).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 检查session
     */
    @Override
    protected void checkSession() {


        // Logged-out users send nothing; the stored session is passed as the cookie header.
        if (UserStateInfoUtil.isUserLogin(this)) {
            ApiBuilder apiBuilder = new ApiBuilder("app/checkSession")
                    .Headers("cookie", UserStateInfoUtil.getSession(this));
            ApiClient.getInstance().doGet(apiBuilder, new CallBack<SimpleInfoBean>() {
                @Override
                public void onResponse(SimpleInfoBean data) {
                    // An unsuccessful reply means the session has expired, so the stored login
                    // info is cleared along with the push alias and tags; a failed request changes
                    // nothing.
                    if (!data.isSuccess()) {
                        Log.i("isSession", "session失效，清空登录信息");
                        UserStateInfoUtil.clearUserInfo(getApplicationContext());
                        /** session失效时清除jpush的别名和标签*/
                        JPushInterface.deleteAlias(getApplicationContext(), 30);
                        JPushInterface.cleanTags(getApplicationContext(), 40);
                    }
                }

                @Override
                public void onFail(String msg) {
                }
            }, SimpleInfoBean.class, this);
        }
    }

    protected void checkAppUpdate() {
        // Sends the installed version code and platform "1" so the server can answer for Android.
        ApiBuilder apiBuilder = (new ApiBuilder().Url("app/version/checkUpdate")
                .Params("versionCode", "" + UpdatUtil.getVersionCode(this)).Params("platform", "1"));
        ApiClient.getInstance().doGet(apiBuilder, new CallBack<UpdateResultBean>() {
            @Override
            public void onResponse(UpdateResultBean data) {
                // Worked case: installed 10, server 12, ignored code 0 gives the update dialog; if
                // 12 was ignored, or the server only has 10, the coupon dialog shows instead.
                if (data.isSuccess()
                        // 平台 1 为 android
                        && data.getData().getPlatform() == 1
                        // versionCode大于当前版本
                        && data.getData().getVersionCode() > UpdatUtil.getVersionCode(MainActivity.this)
                        // 若不是已忽略的版本号
                        && data.getData().getVersionCode() != UserStateInfoUtil.getIgnoreVersionCode(MainActivity.this)
                ) {
                    // 设置 bean
                    MainActivity.this.dataBean = data;
                    // The update dialog is shown for a newer Android version that was not ignored.
                    // Its listener finishes this activity.
                    new UpdateHintDialog(MainActivity.this,
                            data.getData().isCompulsory(),
                            data.getData().getVersionUrl(),
                            data.getData().getVersionCode(),
                            listener, data.getMessage() + ":" + data.getData().getDetail()
                            , 1)
                            .show();
                } else {
                    // The coupon dialog is shown only when no update dialog appears: no newer
                    // version came back, it was ignored, or the request failed.
                    DialogForCouponsList.show(MainActivity.this, "18300001");
                }
            }

            @Override
            public void onFail(String msg) {
                // A failed check also falls back to the coupon dialog, so one of the two dialogs
                // appears in either case.
                DialogForCouponsList.show(MainActivity.this, "18300001");
            }
        }, UpdateResultBean.class, this);

    }


    /**
     * 权限申请返回的结果
     *
     * @param requestCode  请求码
     * @param prmiessions  申请的权限数组
     * @param grantResults 结果集
     */
    @Override
    @SuppressLint("MissingPermission")
    public void onRequestPermissionsResult(int requestCode, String[]
            prmiessions, int[] grantResults) {
        // Defaults to updating; the first denied permission shows a toast and stops the loop. An
        // empty result array leaves it true, and requestCode is not checked.
        boolean update = true;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                update = false;
                Toast.makeText(MainActivity.this, "未授予相应权限，无法更新!", Toast.LENGTH_LONG).show();
                break;
            }
        }
        if (update) {
            // Downloads using the URL and code kept from the update reply in dataBean.
            UpdatUtil.appUpdate(this, dataBean.getData().getVersionUrl(), dataBean.getData().getVersionCode());
        }


    }

    //检测到底部选项卡更改时候，更换fragment
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    //如果上次点击的tab_bar的id等于首页的id,进入双击首页，也就是刷新首页
                    if (lastClickTabBarItemId == R.id.navigation_home) {
                        mViewPager.setCurrentItem(0, false);
                        refreshHome();
                        return true;
                        //如果上次点击的id不等于当前的id，更新当前id
                    } else {
                        // A first tap only records home, so the next tap on it goes into the
                        // refresh branch above.
                        lastClickTabBarItemId = item.getItemId();
                        mViewPager.setCurrentItem(0, false);
                        return true;
                    }

                case R.id.navigation_mall:
                    // Recording the mall id, not home, means a later home tap only switches pages
                    // without refreshing.
                    lastClickTabBarItemId = item.getItemId();
                    mViewPager.setCurrentItem(1, false);
                    return true;
                case R.id.navigation_message:
                    lastClickTabBarItemId = item.getItemId();
                    mViewPager.setCurrentItem(2, false);
                    return true;
                case R.id.navigation_myinfo:
                    lastClickTabBarItemId = item.getItemId();
                    mViewPager.setCurrentItem(3, false);
                    return true;
            }

            // An unknown item id returns false and the bar does not show that item as selected.
            return false;

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("dddd", "MainOnResume");
        // Checked only if the account page has been created and reports itself visible, so its
        // roomer state is asked for only while it shows.
        if (accountFragment != null && accountFragment.isVisible) {
            accountFragment.requestWhetherRoomer();
        }
    }

    @Override
    protected void onRestart() {
        // Runs when the activity comes back after being stopped, after the user has possibly
        // logged in or out on another screen.
        super.onRestart();
        Log.e("MainActivity", "OnResume用户已经登陆");
        resetShopCar();
        resetUserInfo();
        Log.e("MainActivity", "onRestart方法执行");
        // The community is fetched again only for a logged-in user.
        if (UserStateInfoUtil.isUserLogin(mContext)) {
            getDefaultCommunity();
        }

    }

    /**
     * Holds the first community id from the last reply; set back to "" when the request fails.
     */
    private String defaultCommunity = "";

    private void getDefaultCommunity() {
        ApiBuilder apiBuilder = new ApiBuilder().Url("app/user/getCommunityIdByUser");
        ApiClient.getInstance().doGet(apiBuilder, new CallBack<CommunityIdListBean>() {
            @Override
            public void onResponse(CommunityIdListBean communityIdList) {
                // The first entry is taken as the default community. Without any (no community,
                // or no data), nothing changes, as on a failure.
                if (communityIdList.getData() == null || communityIdList.getData().isEmpty()) {
                    return;
                }
                // The first id in the list becomes the default and is saved before the home page
                // is told.
                defaultCommunity = communityIdList.getData().get(0).getCommunityId();
                UserStateInfoUtil.setDefaultCommunityId(mContext, defaultCommunity);
                Log.e("MainActicity", "getDefaultCommunity()方法");
                Log.e("MainActivity", defaultCommunity);

                // The home page gets the id through its arguments and then reloads; logged-out
                // users only have the id saved.
                if (UserStateInfoUtil.isUserLogin(mContext)) {

                    Log.e("MainActivity", "向HomeMomentFragment传递bundle");
                    Bundle bundle = new Bundle();
                    bundle.putString("communityId", defaultCommunity);
                    homeFragmentNew.setArguments(bundle);
                    homeFragmentNew.refreshView();
                }
            }

            @Override
            public void onFail(String msg) {
                defaultCommunity = "";
            }
        }, CommunityIdListBean.class, EAppCommunity.context);
    }


    private void resetUserInfo() {
        accountFragment.requestNum();
        accountFragment.requestInfo();
    }

    private void resetShopCar() {
        // Logged out means the cart badge is set to zero. Logged in, the stored refresh flag is
        // cleared when the mall page is visible or the flag was already set.
        if (!UserStateInfoUtil.isUserLogin(EAppCommunity.context)) {
            communityMallHomeFragment.resetShopCartNumToZero();
        } else {
            boolean needRefreshShopCarNum = (boolean) SharedPerferenceUtil.getParam(EAppCommunity.context, "need_refresh_shop_cart_num", false);
            if (communityMallHomeFragment.isVisible || needRefreshShopCarNum) {
                SharedPerferenceUtil.setParam(EAppCommunity.context, "need_refresh_shop_cart_num", false);
            }
        }
    }

    /**
     * 双击退出app
     */
    private int LIMIT_TIME = 2000;
    /**
     * Starts at 0, so the first back press is always far more than LIMIT_TIME after it and only
     * shows the toast.
     */
    private long lastTimeWhenClick = 0;

    /**
     * 点击返回按钮的监听事件
     */
    @Override
    public void onBackPressed() {
        long currentTimeWhenClick = Calendar.getInstance().getTimeInMillis();
        // Example: a press at time t shows the toast, a second press at t+1500 exits, while one at
        // t+2500 shows the toast again and restarts the window.
        if (currentTimeWhenClick - lastTimeWhenClick > LIMIT_TIME) {
            ToastUtil.showShort(getApplicationContext(), "再按一次退出");
            lastTimeWhenClick = currentTimeWhenClick;
            // Each press that only shows the toast also resets the coupon dialog's count.
            DialogForCouponsList.resetCount();
        } else {
            super.onBackPressed();
        }
    }
}
