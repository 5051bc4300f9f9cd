package com.example.yuhao.ecommunity.view.Activity;

import com.example.yuhao.ecommunity.view.BaseActivity;

/**
 * 积分记录（此处只是带标题的空页面）
 */
public class IntegralRecordActivity extends BaseActivity {
}
