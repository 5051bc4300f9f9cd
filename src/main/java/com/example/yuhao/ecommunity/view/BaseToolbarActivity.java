/*
 * Base for toolbar pages. After setContentView a subclass calls initView, which binds views and
 * then calls initToolbar and initListener in that order, so both can use bound views. The
 * toolbar's home item acts as back, openActivity starts pages with optional extras, and onDestroy
 * releases the binding.
 */
package com.example.yuhao.ecommunity.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 带 Toolbar 的页面基类。子类 setContentView 后调用 initView()：绑定视图（Butterknife），
 * 设置 Toolbar，设置监听。Toolbar 的返回键等同于返回。
 */
public abstract class BaseToolbarActivity extends AppCompatActivity implements View.OnClickListener {
    private Unbinder unbinder;

    protected void initView() {
        // Must run after setContentView, because binding searches the current layout.
        unbinder = ButterKnife.bind(this);
        initToolbar();
        initListener();
    }

    //设置 Toolbar
    protected abstract void initToolbar();

    //设置监听
    protected abstract void initListener();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is consumed here; other items go to the default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void openActivity(Class<?> pClass) {
        startActivity(new Intent(this, pClass));
    }

    protected void openActivity(Class<?> pClass, Bundle bundle) {
        Intent intent = new Intent(this, pClass);
        // Copies every entry of bundle into the intent's extras.
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when initView never ran. It is cleared after unbinding, so a second call does
        // nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
