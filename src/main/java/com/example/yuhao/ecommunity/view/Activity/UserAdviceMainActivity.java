package com.example.yuhao.ecommunity.view.Activity;

import com.example.yuhao.ecommunity.view.BaseActivity;

/**
 * 投诉建议（此处只是带标题的空页面）
 */
public class UserAdviceMainActivity extends BaseActivity {
}
