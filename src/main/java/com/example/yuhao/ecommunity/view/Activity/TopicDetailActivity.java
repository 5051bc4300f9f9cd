package com.example.yuhao.ecommunity.view.Activity;

import com.example.yuhao.ecommunity.view.BaseActivity;

/**
 * 动态详情（此处只是带标题的空页面）
 */
public class TopicDetailActivity extends BaseActivity {
}
