package com.example.yuhao.ecommunity.view.Activity;

import com.example.yuhao.ecommunity.view.BaseActivity;

/**
 * 发布动态（此处只是带标题的空页面）
 */
public class PublishWordActivity extends BaseActivity {
}
