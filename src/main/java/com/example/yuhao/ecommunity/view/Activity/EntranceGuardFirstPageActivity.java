package com.example.yuhao.ecommunity.view.Activity;

import com.example.yuhao.ecommunity.view.BaseActivity;

/**
 * 智能门禁（此处只是带标题的空页面）
 */
public class EntranceGuardFirstPageActivity extends BaseActivity {
}
