package com.example.yuhao.ecommunity.view.Activity;

import com.example.yuhao.ecommunity.view.BaseActivity;

/**
 * 用户协议（此处只是带标题的空页面）
 */
public class UserAgreementActivity extends BaseActivity {
}
