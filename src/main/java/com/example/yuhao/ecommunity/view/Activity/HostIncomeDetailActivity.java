package com.example.yuhao.ecommunity.view.Activity;

import com.example.yuhao.ecommunity.view.BaseActivity;

/**
 * 收益明细（此处只是带标题的空页面）
 */
public class HostIncomeDetailActivity extends BaseActivity {
}
