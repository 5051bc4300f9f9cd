package com.example.yuhao.ecommunity.view;

import android.support.v7.app.AppCompatActivity;

/**
 * 承载 Fragment 的页面基类：子类初始化视图、数据和页面
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {

    //初始化视图
    protected abstract void initView();

    //初始化数据
    protected abstract void initData();

    //初始化页面
    protected abstract void initPage();

    //检查 session，需要的子类自己实现
    protected void checkSession() {
    }
}
