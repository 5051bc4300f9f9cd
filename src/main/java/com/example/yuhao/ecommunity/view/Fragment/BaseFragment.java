/*
 * Base fragment for this app's pages. onAttach stores the host as an Activity, setUserVisibleHint
 * records visibility, and initView calls initListener so subclasses wire listeners after finding
 * their views. openFragment swaps a fragment into a container on the back stack. closeCurFragment
 * pops that stack, or finishes the page when nothing is stacked.
 */
package com.example.yuhao.ecommunity.view.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * Fragment 基类：mActivity 为所在的页面；isVisible 记录 setUserVisibleHint 的值（ViewPager 中当前页为 true）。
 * 子类在 onCreateView 中找到控件后调用 initView()，initView 会调用 initListener()。
 */
public class BaseFragment extends Fragment implements View.OnClickListener {
    protected Activity mActivity;
    public boolean isVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only assigned here, so it stays false in fragments that are never given a hint.
        isVisible = isVisibleToUser;
    }

    protected void initView() {
        initListener();
    }

    //设置监听
    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 在 containerId 中换成 fragment，并加入返回栈
     */
    protected void openFragment(int containerId, Fragment fragment) {
        // Uses the host activity's manager, so containerId must be a view in that activity.
        // addToBackStack lets the back key or closeCurFragment restore the previous fragment.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(containerId, fragment)
                .addToBackStack(null)
                .commit();
    }

    protected void openFragment(int containerId, Fragment fragment, Bundle bundle) {
        // Arguments are set before the transaction, while the fragment is not yet added.
        fragment.setArguments(bundle);
        openFragment(containerId, fragment);
    }

    /**
     * 关闭当前 fragment：返回栈为空时关闭所在页面
     */
    protected void closeCurFragment() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // When entries exist, the latest transaction is popped. When there are none, the fragment
        // is the page's base content and the whole activity is finished.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            getActivity().finish();
        }
    }

    protected void openActivity(Class<?> pClass) {
        startActivity(new Intent(getActivity(), pClass));
    }

    protected void openActivity(Class<?> pClass, Bundle bundle) {
        Intent intent = new Intent(getActivity(), pClass);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
