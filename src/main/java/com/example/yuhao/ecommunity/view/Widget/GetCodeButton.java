/*
 * Turns a button into a countdown for code requests. startTimer disables it and counts down once
 * per second from the configured length. At the end it re-enables the button with the retry text
 * and the given background. Only one timer runs at a time, and it is cancelled when the view
 * leaves the window.
 */
package com.example.yuhao.ecommunity.view.Widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * 获取验证码按钮：startTimer后不可点击并倒计时（"N秒"），结束后显示重试文字并恢复可点击
 */
public class GetCodeButton extends AppCompatButton {
    private String mRetryText = "重新获取";
    private long mMillis = 60000;
    private CountDownTimer mTimer;

    public GetCodeButton(Context context) {
        super(context);
    }

    public GetCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GetCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param retryText 倒计时结束后显示的文字
     * @param millis    倒计时时长（毫秒）
     */
    public void init(String retryText, long millis) {
        this.mRetryText = retryText;
        this.mMillis = millis;
    }

    /**
     * 开始倒计时
     *
     * @param bgResId 倒计时结束后按钮的背景
     */
    public void startTimer(final int bgResId) {
        // Restarting cancels the running timer, so two countdowns never write to the label at
        // once.
        if (mTimer != null) {
            mTimer.cancel();
        }
        setEnabled(false);
        setText(mMillis / 1000 + "秒");
        mTimer = new CountDownTimer(mMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 59001 ms left gives (59001 + 999) / 1000 = 60 and
                // 58500 gives 59, so a 60000 ms timer opens on "60秒" rather than dropping to 59 at
                // once.
                setText((millisUntilFinished + 999) / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                setEnabled(true);
                setText(mRetryText);
                setBackgroundResource(bgResId);
            }
        };
        mTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops further ticks and the finish callback once the button is detached.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
