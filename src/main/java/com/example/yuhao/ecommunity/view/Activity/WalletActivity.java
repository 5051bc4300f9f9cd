package com.example.yuhao.ecommunity.view.Activity;

import com.example.yuhao.ecommunity.view.BaseActivity;

/**
 * 我的钱包（此处只是带标题的空页面）
 */
public class WalletActivity extends BaseActivity {
}
