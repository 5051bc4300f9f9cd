package com.example.yuhao.ecommunity.view.Activity;

import com.example.yuhao.ecommunity.view.BaseActivity;

/**
 * 提交成功（此处只是带标题的空页面）
 */
public class SuccessHintActivity extends BaseActivity {
}
