/*
 * The pay dialogs pass their whole result Bundle here after a successful payment.
 */
package com.example.yuhao.ecommunity.listener;

import android.os.Bundle;

/**
 * 弹窗等通知页面刷新的回调
 */
public interface RefreshViewListener {
    void refreshActivityView(Bundle bundle);
}
