package com.example.yuhao.ecommunity.view;

import android.support.v7.app.AppCompatActivity;

/**
 * 普通页面的基类
 */
public class BaseActivity extends AppCompatActivity {
}
