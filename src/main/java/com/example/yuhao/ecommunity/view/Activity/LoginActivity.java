package com.example.yuhao.ecommunity.view.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.app.EAppCommunity;
import com.example.yuhao.ecommunity.entity.UserLoginBean;
import com.example.yuhao.ecommunity.util.SharedPerferenceUtil;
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
     * 登录成功（验证码、密码）：保存用户信息，标记购物车需要刷新，设置推送别名和标签，
     * 然后带 login=true 关闭登录页面
     */
    public static void loginSuccess(Activity activity, UserLoginBean.DataBean data) {
        UserStateInfoUtil.setUserStateInfo(activity, data);
        SharedPerferenceUtil.setParam(EAppCommunity.context, "need_refresh_shop_cart_num", true);
        JPushInterface.setAlias(activity.getApplicationContext(), 30, data.getId());
        JPushInterface.setTags(activity.getApplicationContext(), 40, new HashSet<>(data.getTags()));

        Intent intent = new Intent();
        intent.putExtra("login", true);
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }
}
