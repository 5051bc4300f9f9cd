package com.example.yuhao.ecommunity.view.Activity;

import com.example.yuhao.ecommunity.view.BaseActivity;

/**
 * 上门打卡（此处只是带标题的空页面）
 */
public class CalendarActivity extends BaseActivity {
}
