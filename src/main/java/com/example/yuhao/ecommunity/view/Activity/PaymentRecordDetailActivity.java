package com.example.yuhao.ecommunity.view.Activity;

import com.example.yuhao.ecommunity.view.BaseActivity;

/**
 * 账单详情（此处只是带标题的空页面）
 */
public class PaymentRecordDetailActivity extends BaseActivity {
}
