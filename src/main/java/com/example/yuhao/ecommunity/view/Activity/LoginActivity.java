/*
 * Hosts the login fragments and performs the shared login request. onCreate adds the phone/code
 * page with the intent extras as its arguments. The static login method posts a prepared
 * ApiBuilder request. On success it saves the user, flags the shop cart count for refresh,
 * registers the user with JPush, and finishes the given activity with RESULT_OK.
 */
package com.example.yuhao.ecommunity.view.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.app.EAppCommunity;
import com.example.yuhao.ecommunity.entity.UserLoginBean;
import com.example.yuhao.ecommunity.retrofit.ApiBuilder;
import com.example.yuhao.ecommunity.retrofit.ApiClient;
import com.example.yuhao.ecommunity.retrofit.CallBack;
import com.example.yuhao.ecommunity.util.SharedPerferenceUtil;
import com.example.yuhao.ecommunity.util.ToastUtil;
import com.example.yuhao.ecommunity.util.UserStateInfoUtil;
import com.example.yuhao.ecommunity.view.BaseActivity;
import com.example.yuhao.ecommunity.view.Fragment.login.PhoneCodeFragment;

import java.util.HashSet;

/**
 * 登录页面：容器 fl_login_container 里先放手机号验证码登录（PhoneCodeFragment），
 * 验证码页和密码页在同一容器中打开。登录成功后带 login=true 返回。
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        if (savedInstanceState == null) {
            PhoneCodeFragment phoneCodeFragment = new PhoneCodeFragment();
            // 打开时带的 "phone" 用来预填手机号
            phoneCodeFragment.setArguments(getIntent().getExtras());
            // 第一页不进返回栈：在这一页返回就关闭登录页面
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_login_container, phoneCodeFragment)
                    .commit();
        }
    }

    /**
     * 登录（验证码、密码）：成功后保存用户信息，标记购物车需要刷新，设置推送别名和标签，
     * 然后带 login=true 关闭登录页面
     */
    public static void login(final Activity activity, ApiBuilder builder) {
        // Works with any request the caller builds, such as code login or password login. Both
        // must return a UserLoginBean.
        ApiClient.getInstance().doPost(builder, new CallBack<UserLoginBean>() {
            @Override
            public void onResponse(UserLoginBean data) {
                if (data.isSuccess()) {
                    ToastUtil.showShort(activity, "登录成功");
                    // The user data is saved before the push setup and before the activity
                    // finishes, so whatever screen runs next sees the user as logged in.
                    UserStateInfoUtil.setUserStateInfo(activity, data.getData());
                    // The stored flag is set to true here. Code that reads
                    // "need_refresh_shop_cart_num" can then reload the cart count for the new
                    // user.
                    SharedPerferenceUtil.setParam(EAppCommunity.context, "need_refresh_shop_cart_num", true);
                    JPushInterface.setAlias(activity.getApplicationContext(), 30, data.getData().getId());
                    // The server's tag list is copied into a HashSet because setTags takes a Set,
                    // and duplicate tags collapse into one.
                    JPushInterface.setTags(activity.getApplicationContext(), 40, new HashSet<>(data.getData().getTags()));
                    // Returns login=true to whoever started the activity passed in, then closes
                    // it.
                    Intent intent = new Intent();
                    intent.putExtra("login", true);
                    activity.setResult(RESULT_OK, intent);
                    activity.finish();
                } else {
                    // A response reporting failure shows the server's own message and keeps the
                    // login page open.
                    ToastUtil.showShort(activity, data.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                // Network or server failures show a fixed message and ignore msg.
                ToastUtil.showShort(activity, "请求服务器失败!");
            }
        }, UserLoginBean.class, activity);
    }
}
