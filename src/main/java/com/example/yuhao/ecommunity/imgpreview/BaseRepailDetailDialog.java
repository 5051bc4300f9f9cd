/*
 * Base for repair-detail dialogs that hands subclasses the host Activity, a refresh callback, a
 * log tag and the repair order id. Unlike BaseDialog it has only two hooks, and the subclass sets
 * its own layout.
 */
package com.example.yuhao.ecommunity.imgpreview;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.example.yuhao.ecommunity.listener.RefreshViewListener;

import butterknife.ButterKnife;

/**
 * 维修详情相关弹窗的基类。创建时 initView() 设置内容布局，然后绑定视图（Butterknife），再 initData()。
 * listener 用于通知页面刷新，repairProcessId 为维修单 id。
 */
public abstract class BaseRepailDetailDialog extends Dialog {
    protected Activity activity;
    protected RefreshViewListener listener;
    protected String TAG;
    protected String repairProcessId;

    public BaseRepailDetailDialog(@NonNull Activity activity, int themeResId, RefreshViewListener listener,
                                  String TAG, String repairProcessId) {
        super(activity, themeResId);
        this.activity = activity;
        this.listener = listener;
        this.TAG = TAG;
        this.repairProcessId = repairProcessId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before binding, so it must call setContentView, and bound fields are still
        // null inside it.
        initView();
        ButterKnife.bind(this);
        initData();
    }

    //设置内容布局
    protected abstract void initView();

    protected abstract void initData();
}
