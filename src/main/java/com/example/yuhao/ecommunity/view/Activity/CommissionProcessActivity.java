package com.example.yuhao.ecommunity.view.Activity;

import com.example.yuhao.ecommunity.view.BaseActivity;

/**
 * 房屋委托（此处只是带标题的空页面）
 */
public class CommissionProcessActivity extends BaseActivity {
}
