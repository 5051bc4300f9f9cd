package com.example.yuhao.ecommunity.view.Activity;

import com.example.yuhao.ecommunity.view.BaseActivity;

/**
 * 社区帮帮（此处只是带标题的空页面）
 */
public class CommunityBangbangActivity extends BaseActivity {
}
