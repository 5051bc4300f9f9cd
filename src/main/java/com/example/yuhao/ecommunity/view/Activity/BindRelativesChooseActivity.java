package com.example.yuhao.ecommunity.view.Activity;

import com.example.yuhao.ecommunity.view.BaseActivity;

/**
 * 绑定亲属（此处只是带标题的空页面）
 */
public class BindRelativesChooseActivity extends BaseActivity {
}
