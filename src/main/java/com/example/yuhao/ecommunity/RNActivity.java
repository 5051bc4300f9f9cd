package com.example.yuhao.ecommunity;

import com.example.yuhao.ecommunity.view.BaseActivity;

/**
 * 扩展功能页（赚积分、商品详情等，按 "entrance" 区分）；此处只是带标题的空页面
 */
public class RNActivity extends BaseActivity {
}
