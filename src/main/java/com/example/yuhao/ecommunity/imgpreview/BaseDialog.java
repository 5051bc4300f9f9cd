/*
 * Template for themed dialogs in which subclasses supply a layout id and four setup hooks, while
 * the base class fixes when each hook runs relative to view binding.
 */
package com.example.yuhao.ecommunity.imgpreview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import butterknife.ButterKnife;

/**
 * 弹窗基类：创建时设置内容布局，绑定视图（Butterknife），再依次调用
 * setCanceledOnTouchOutside()、initView()、initData()、initListener()
 */
public abstract class BaseDialog extends Dialog {
    protected Context context;

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before ButterKnife.bind, because binding looks up views in
        // this dialog's content; every hook after it can rely on bound fields.
        setContentView(setContentViewId());
        ButterKnife.bind(this);
        setCanceledOnTouchOutside();
        initView();
        initData();
        initListener();
    }

    //点击外部是否关闭
    protected abstract void setCanceledOnTouchOutside();

    //内容布局 id
    protected abstract int setContentViewId();

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void initListener();
}
