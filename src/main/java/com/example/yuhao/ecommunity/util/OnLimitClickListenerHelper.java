/*
 * Wraps a click listener so that clicks arriving less than one second after the last accepted
 * click are dropped. The time is measured with elapsedRealtime, which is unaffected by changes to
 * the wall clock.
 */
package com.example.yuhao.ecommunity.util;

import android.os.SystemClock;
import android.view.View;

import com.example.yuhao.ecommunity.listener.OnLimitClickListener;

/**
 * 防止连续点击：距上一次有效点击不足 LIMIT_TIME 毫秒的点击被丢弃
 */
public class OnLimitClickListenerHelper implements View.OnClickListener {
    private static final long LIMIT_TIME = 1000;
    private final OnLimitClickListener listener;
    private long lastClickTime;
    /**
     * Makes the very first click always pass, whatever lastClickTime starts at.
     */
    private boolean clicked = false;

    public OnLimitClickListenerHelper(OnLimitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Dropped clicks do not move lastClickTime. With clicks at 0 ms, 600 ms and 1000 ms, the
        // 600 ms click is dropped and the 1000 ms click passes, because 1000 - 0 is not less than
        // 1000.
        if (clicked && now - lastClickTime < LIMIT_TIME) {
            return;
        }
        clicked = true;
        // The time is recorded before the wrapped listener runs, so the listener's own running
        // time does not extend the one-second block.
        lastClickTime = now;
        listener.onLimitClick(v);
    }
}
