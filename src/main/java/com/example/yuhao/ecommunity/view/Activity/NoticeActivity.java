package com.example.yuhao.ecommunity.view.Activity;

import com.example.yuhao.ecommunity.view.BaseActivity;

/**
 * 公告详情（此处只是带标题的空页面）
 */
public class NoticeActivity extends BaseActivity {
}
