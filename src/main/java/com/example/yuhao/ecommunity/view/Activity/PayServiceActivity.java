package com.example.yuhao.ecommunity.view.Activity;

import com.example.yuhao.ecommunity.view.BaseActivity;

/**
 * 在线缴费（此处只是带标题的空页面）
 */
public class PayServiceActivity extends BaseActivity {
}
