/*
 * Inflates the message tab layout and does nothing more: it registers no listeners and handles no
 * clicks.
 */
package com.example.yuhao.ecommunity.view.Fragment.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.view.Fragment.BaseFragment;

/**
 * 消息页（主页第三个标签）
 */
public class MessageFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        initView();
        return view;
    }

    /**
     * Empty, so this page wires no view to onClick.
     */
    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
    }
}
