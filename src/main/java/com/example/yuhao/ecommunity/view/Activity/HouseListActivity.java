/*
 * Shows the landlord's houses and lets the user open a house's income detail or start a
 * commission. initData fetches the approve list. An empty list swaps the whole screen to a
 * separate empty layout with its own back and commission buttons; otherwise a HouseAdapter is
 * built on the response. Clicks on both layouts are routed through OnLimitClickListenerHelper into
 * onLimitClick, and a swipe fetches the list again.
 */
package com.example.yuhao.ecommunity.view.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.yuhao.ecommunity.Adapter.HouseAdapter;
import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.entity.HouseStatusBean;
import com.example.yuhao.ecommunity.entity.HousesBean;
import com.example.yuhao.ecommunity.listener.OnLimitClickListener;
import com.example.yuhao.ecommunity.retrofit.ApiBuilder;
import com.example.yuhao.ecommunity.retrofit.ApiClient;
import com.example.yuhao.ecommunity.retrofit.CallBack;
import com.example.yuhao.ecommunity.util.OnLimitClickListenerHelper;
import com.example.yuhao.ecommunity.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import top.androidman.SuperButton;

public class HouseListActivity extends BaseActivity implements OnLimitClickListener {
    private ImageView back;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private List<HousesBean.DataBean> houseData;
    private HouseAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private ImageView ivGoToCommsion;
    private SuperButton btnGoToCommison;
    private ImageView ivBackInNull;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_list);

        // initView must come before initData and initListener, which use the recycler view and
        // swipe layout found there.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        houseData = new ArrayList<>();
        // GET request whose response is parsed as HouseStatusBean.
        ApiBuilder apiBuilder = new ApiBuilder().Url("/Ecommunity/appLandlord/landlordApproveList");
        ApiClient.getInstance().doGet(apiBuilder, new CallBack<HouseStatusBean>() {
            @Override
            public void onResponse(HouseStatusBean data) {
                // A response whose isSuccess is false is ignored, leaving the screen as it was.
                if (data.isSuccess()) {
                    if (data.getData().size() == 0) {
                        // Replacing the content view means the views from initView are no longer
                        // shown. The empty layout's views are looked up before their listeners are
                        // attached, because initListenerForNull uses them.
                        setContentView(R.layout.activity_house_list_null);
                        initViewForNull();
                        initListenerForNull();
                    }
                    // A new adapter is built on each response, so a refresh replaces the list
                    // wholesale and registers the child click listener again.
                    adapter = new HouseAdapter(R.layout.item_house, data.getData());
                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            switch (view.getId()) {
                                case R.id.ll_item_body:
                                    // Only rows whose status name is null open the income detail;
                                    // taps on other rows do nothing.
                                    if (data.getData().get(position).getStatusName() == null) {
                                        Intent intent = new Intent(HouseListActivity.this, HostIncomeDetailActivity.class);
                                        // The house id is sent as a String extra, whatever its
                                        // type in the bean.
                                        intent.putExtra("houseId", String.valueOf(data.getData().get(position).getHouseId()));
                                        startActivity(intent);
                                    }
                                    break;
                            }
                        }
                    });
                }
            }

            // Failures are ignored with no message, and the current list stays as it is.
            @Override
            public void onFail(String msg) {

            }
        }, HouseStatusBean.class, this);
    }

    private void initListenerForNull() {
        // Both buttons report to onLimitClick through the helper, in the same way as the main
        // layout's views.
        btnGoToCommison.setOnClickListener(new OnLimitClickListenerHelper(this));
        ivBackInNull.setOnClickListener(new OnLimitClickListenerHelper(this));
    }

    private void initViewForNull() {
        btnGoToCommison = findViewById(R.id.btn_go_to_commison);
        ivBackInNull = findViewById(R.id.iv_back_in_null);
    }

    private void initView() {
        back = findViewById(R.id.iv_back);
        swipeRefreshLayout = findViewById(R.id.swipe_layout_house_list);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        recyclerView = findViewById(R.id.rv_house_list);
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        ivGoToCommsion = findViewById(R.id.img_go_to_commison);
    }

    private void initListener() {
        back.setOnClickListener(new OnLimitClickListenerHelper(this));
        ivGoToCommsion.setOnClickListener(new OnLimitClickListenerHelper(this));
        //启用刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
                // Turns the spinner off right after the request starts, not when the response
                // arrives.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Both commission entries open CommissionProcessActivity and close this screen; both back
     * icons just close it.
     */
    @Override
    public void onLimitClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go_to_commison:
                Intent goToCommsion = new Intent(HouseListActivity.this, CommissionProcessActivity.class);
                startActivity(goToCommsion);
                finish();
                break;
            case R.id.img_go_to_commison:
                Intent intent = new Intent(HouseListActivity.this, CommissionProcessActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_back_in_null:
                finish();
                break;
            default:
                break;
        }
    }
}
