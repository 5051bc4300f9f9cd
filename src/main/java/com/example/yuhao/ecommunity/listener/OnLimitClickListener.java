/*
 * Receives the clicked view once the caller's repeated-click filter lets a click through.
 */
package com.example.yuhao.ecommunity.listener;

import android.view.View;

/**
 * 限制连续点击的点击回调，由 OnLimitClickListenerHelper 调用
 */
public interface OnLimitClickListener {
    void onLimitClick(View v);
}
