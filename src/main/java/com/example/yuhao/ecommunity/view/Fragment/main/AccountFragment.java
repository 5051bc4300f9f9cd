/*
 * Fills the account tab with the user's nickname, points, balance and a tenant badge, each loaded
 * by its own request that sends the stored session as the cookie header. Every loader checks login
 * state first and, when logged out, shows a default ("点击登录", zero amounts, hidden badge) without
 * calling the server. All three load when the view is created, and only the tenant check repeats
 * when the tab becomes visible again. While logged out, clicks open login; otherwise they open the
 * user info, points or suggestion activity.
 */
package com.example.yuhao.ecommunity.view.Fragment.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.entity.AppUserInfoBean;
import com.example.yuhao.ecommunity.entity.IfOwnerHaveApprovedBean;
import com.example.yuhao.ecommunity.entity.UserSimpleFinanceInfo;
import com.example.yuhao.ecommunity.retrofit.ApiBuilder;
import com.example.yuhao.ecommunity.retrofit.ApiClient;
import com.example.yuhao.ecommunity.retrofit.CallBack;
import com.example.yuhao.ecommunity.util.MoneyUtil;
import com.example.yuhao.ecommunity.util.UserStateInfoUtil;
import com.example.yuhao.ecommunity.view.Activity.IntegralActivity;
import com.example.yuhao.ecommunity.view.Activity.LoginActivity;
import com.example.yuhao.ecommunity.view.Activity.SuggestActivity;
import com.example.yuhao.ecommunity.view.Activity.UserInfoActivity;
import com.example.yuhao.ecommunity.view.Fragment.BaseFragment;

/**
 * 我的（主页第四个标签）：用户名、积分、余额、是否租户，以及个人信息、积分、意见反馈入口。
 * 未登录时点击任何入口都去登录。
 */
public class AccountFragment extends BaseFragment {
    private LinearLayout llUser;
    private TextView tvName;
    private TextView tvRoomer;
    private LinearLayout llPoints;
    private TextView tvPoints;
    private TextView tvBalance;
    private RelativeLayout rlUserInfo;
    private RelativeLayout rlIntegral;
    private RelativeLayout rlSuggest;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        llUser = view.findViewById(R.id.ll_account_user);
        tvName = view.findViewById(R.id.tv_account_name);
        tvRoomer = view.findViewById(R.id.tv_account_roomer);
        llPoints = view.findViewById(R.id.ll_account_points);
        tvPoints = view.findViewById(R.id.tv_account_points);
        tvBalance = view.findViewById(R.id.tv_account_balance);
        rlUserInfo = view.findViewById(R.id.rl_account_user_info);
        rlIntegral = view.findViewById(R.id.rl_account_integral);
        rlSuggest = view.findViewById(R.id.rl_account_suggest);
        initView();
        requestInfo();
        requestNum();
        requestWhetherRoomer();
        return view;
    }

    /**
     * 成为当前页时（视图已创建）重新检查是否租户，如在别的页登录之后
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The getView check matters because the hint can arrive before onCreateView has run, while
        // tvRoomer is still null.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            requestWhetherRoomer();
        }
    }

    @Override
    protected void initListener() {
        llUser.setOnClickListener(this);
        llPoints.setOnClickListener(this);
        rlUserInfo.setOnClickListener(this);
        rlIntegral.setOnClickListener(this);
        rlSuggest.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Checked on every click rather than once, because login state can change while this page
        // stays alive; a logged-out click on any entry opens login instead.
        if (!UserStateInfoUtil.isUserLogin(mActivity)) {
            openActivity(LoginActivity.class);
            return;
        }
        switch (v.getId()) {
            // The user header and the user-info row lead to the same page, as do the points block
            // and the integral row.
            case R.id.ll_account_user:
            case R.id.rl_account_user_info:
                openActivity(UserInfoActivity.class);
                break;
            case R.id.ll_account_points:
            case R.id.rl_account_integral:
                openActivity(IntegralActivity.class);
                break;
            case R.id.rl_account_suggest:
                openActivity(SuggestActivity.class);
                break;
        }
    }

    /**
     * 用户名（昵称）
     */
    public void requestInfo() {
        if (!UserStateInfoUtil.isUserLogin(mActivity)) {
            tvName.setText("点击登录");
            return;
        }
        // The session cookie header here is the same one requestNum and requestWhetherRoomer send.
        ApiBuilder builder = new ApiBuilder("app/user/getAppUserInfo").Headers("cookie", UserStateInfoUtil.getSession(mActivity));
        ApiClient.getInstance().doGet(builder, new CallBack<AppUserInfoBean>() {
            @Override
            public void onResponse(AppUserInfoBean data) {
                // A reply without success or without data keeps whatever name is already shown.
                if (data.isSuccess() && data.getData() != null) {
                    tvName.setText(data.getData().getNickName());
                }
            }

            // Network failures are ignored, leaving the previous text in place.
            @Override
            public void onFail(String msg) {
            }
        }, AppUserInfoBean.class, mActivity);
    }

    /**
     * 积分和余额
     */
    public void requestNum() {
        if (!UserStateInfoUtil.isUserLogin(mActivity)) {
            // Logged-out users see zero for both points and balance, formatted the same way as
            // real amounts.
            tvPoints.setText(MoneyUtil.showMoney(0));
            tvBalance.setText(MoneyUtil.showMoney(0));
            return;
        }
        ApiBuilder builder = new ApiBuilder("app/user/getUserSimpleFinanceInfo").Headers("cookie", UserStateInfoUtil.getSession(mActivity));
        ApiClient.getInstance().doGet(builder, new CallBack<UserSimpleFinanceInfo>() {
            @Override
            public void onResponse(UserSimpleFinanceInfo data) {
                // Both values change together, and only when the reply succeeds and carries data.
                if (data.isSuccess() && data.getData() != null) {
                    tvPoints.setText(MoneyUtil.showMoney(data.getData().getPointsBalance()));
                    tvBalance.setText(MoneyUtil.showMoney(data.getData().getBalance()));
                }
            }

            @Override
            public void onFail(String msg) {
            }
        }, UserSimpleFinanceInfo.class, mActivity);
    }

    /**
     * 是否是租户：是则显示“租户”标签
     */
    public void requestWhetherRoomer() {
        if (!UserStateInfoUtil.isUserLogin(mActivity)) {
            tvRoomer.setVisibility(View.GONE);
            return;
        }
        ApiBuilder builder = new ApiBuilder("app/user/checkTenantApplication").Headers("cookie", UserStateInfoUtil.getSession(mActivity));
        ApiClient.getInstance().doGet(builder, new CallBack<IfOwnerHaveApprovedBean>() {
            @Override
            public void onResponse(IfOwnerHaveApprovedBean data) {
                // The badge shows only when the request succeeds and its data flag is true, and
                // any other reply hides it; a network failure leaves its current state.
                tvRoomer.setVisibility(data.isSuccess() && data.isData() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(String msg) {
            }
        }, IfOwnerHaveApprovedBean.class, mActivity);
    }
}
