/*
 * Holds the mall home's cart count and today's-special section, whose views exist only after
 * onCreateView. Callers may invoke setToTodaySpecial at any time: the flag remembers the request,
 * and onCreateView applies it when the view is built.
 */
package com.example.yuhao.ecommunity.view.Fragment.community_mall;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.view.Fragment.BaseFragment;

/**
 * 社区商城首页（主页第二个标签）：购物车数量和今日特价区
 */
public class CommunityMallHomeFragment extends BaseFragment {
    private TextView tvShopCartNum;
    private LinearLayout llTodaySpecial;
    /**
     * 视图创建前收到的“今日特价”请求，创建后再显示
     */
    private boolean showTodaySpecial = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community_mall_home, container, false);
        tvShopCartNum = view.findViewById(R.id.tv_shop_cart_num);
        llTodaySpecial = view.findViewById(R.id.ll_today_special);
        // Applies a request made before the view existed.
        if (showTodaySpecial) {
            llTodaySpecial.setVisibility(View.VISIBLE);
        }
        initView();
        return view;
    }

    /**
     * 显示今日特价区
     */
    public void setToTodaySpecial() {
        showTodaySpecial = true;
        // Null before the view exists; the flag covers that case.
        if (llTodaySpecial != null) {
            llTodaySpecial.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 退出登录后购物车数量清零
     */
    public void resetShopCartNumToZero() {
        // Unlike setToTodaySpecial, no flag is kept, so a reset made before the view exists is not
        // replayed.
        if (tvShopCartNum != null) {
            tvShopCartNum.setText("0");
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
    }
}
