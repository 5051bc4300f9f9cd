package com.example.yuhao.ecommunity.view.Activity;

import com.example.yuhao.ecommunity.view.BaseActivity;

/**
 * 活动报名（此处只是带标题的空页面）
 */
public class ActivityListActivity extends BaseActivity {
}
