/*
 * Lets the user choose a community, a house in it and an identity, then opens the third step with
 * those choices. The community list loads when the view is created, and each community selection
 * triggers a house list request. Each reply replaces both the backing list and the spinner
 * adapter, so spinner positions index the lists directly. The next button reads the two selected
 * positions, maps them back to ids and passes them, with the identity text, to
 * ChangeAddressMatchNewChooseHouseStep3Fragment in fl_user_fix_container.
 */
package com.example.yuhao.ecommunity.view.Fragment.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.entity.BoundCommunityBean;
import com.example.yuhao.ecommunity.entity.SelectHouseListBean;
import com.example.yuhao.ecommunity.retrofit.ApiBuilder;
import com.example.yuhao.ecommunity.retrofit.ApiClient;
import com.example.yuhao.ecommunity.retrofit.CallBack;
import com.example.yuhao.ecommunity.util.ToastUtil;
import com.example.yuhao.ecommunity.util.UserStateInfoUtil;
import com.example.yuhao.ecommunity.view.Fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定房屋第一步：选小区、房屋和身份（业主、租客、家属），下一步打开第三步填写姓名和手机号
 */
public class ChangeAddressFragment extends BaseFragment {
    private ImageView ivBack;
    private Spinner spCommunity;
    private Spinner spHouse;
    private RadioGroup rgIdentity;
    private TextView tvNext;
    /**
     * Parallel to the community spinner's items: spinner position i is element i here, so list and
     * adapter must always be replaced together.
     */
    private List<BoundCommunityBean.DataBean> communityList = new ArrayList<>();
    /**
     * Same pairing for the house spinner; it holds the last house reply received, for whichever
     * community was selected when that request went out.
     */
    private List<SelectHouseListBean.DataBean> houseList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_address, container, false);
        ivBack = view.findViewById(R.id.iv_change_address_back);
        spCommunity = view.findViewById(R.id.sp_community);
        spHouse = view.findViewById(R.id.sp_house);
        rgIdentity = view.findViewById(R.id.rg_identity);
        tvNext = view.findViewById(R.id.tv_change_address_next);
        initView();
        getCommunityList();
        return view;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        // 换小区时重新查询该小区的房屋
        spCommunity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Also fires when an adapter is first set and selects its first entry, so the
                // first community's houses load without a tap.
                getHouseList(communityList.get(position).getCommunityId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_change_address_back:
                closeCurFragment();
                break;
            case R.id.tv_change_address_next:
                int communityPosition = spCommunity.getSelectedItemPosition();
                int housePosition = spHouse.getSelectedItemPosition();
                // 没有可选的小区或房屋时位置为 -1
                if (communityPosition < 0 || housePosition < 0) {
                    ToastUtil.showShort(mActivity, "请选择房屋");
                    break;
                }
                // The step-three page receives ids rather than display names, plus the identity
                // text from getIdentity.
                ChangeAddressMatchNewChooseHouseStep3Fragment step3Fragment = new ChangeAddressMatchNewChooseHouseStep3Fragment();
                step3Fragment.setCommunityId(communityList.get(communityPosition).getCommunityId());
                step3Fragment.setHouseId(houseList.get(housePosition).getHouseId());
                step3Fragment.setIdentity(getIdentity());
                // fl_user_fix_container is the same container UserFixActivity adds this first step
                // to.
                openFragment(R.id.fl_user_fix_container, step3Fragment);
                break;
        }
    }

    /**
     * 选中的身份：业主、租客、家属
     */
    private String getIdentity() {
        // Any other checked id, including the owner button or no selection at all (-1), falls to
        // the default and yields "业主".
        switch (rgIdentity.getCheckedRadioButtonId()) {
            case R.id.rb_identity_tenant:
                return "租客";
            case R.id.rb_identity_relative:
                return "家属";
            default:
                return "业主";
        }
    }

    private void getCommunityList() {
        ApiBuilder builder = new ApiBuilder("app/house/selectCommunityList")
                .Headers("cookie", UserStateInfoUtil.getSession(mActivity));
        ApiClient.getInstance().doGet(builder, new CallBack<BoundCommunityBean>() {
            @Override
            public void onResponse(BoundCommunityBean data) {
                if (data.isSuccess()) {
                    // The reply's list replaces the field outright, and its names then build a new
                    // adapter in the same order.
                    communityList = data.getData();
                    List<String> names = new ArrayList<>();
                    for (BoundCommunityBean.DataBean community : communityList) {
                        names.add(community.getCommunityName());
                    }
                    spCommunity.setAdapter(newAdapter(names));
                } else {
                    ToastUtil.showShort(mActivity, data.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                // If this request fails, the spinner gets no adapter, so Next reports "请选择房屋".
                ToastUtil.showShort(mActivity, "请求失败");
            }
        }, BoundCommunityBean.class, mActivity);
    }

    private void getHouseList(String communityId) {
        ApiBuilder builder = new ApiBuilder("app/house/selectHouseList")
                .Headers("cookie", UserStateInfoUtil.getSession(mActivity))
                .Params("communityId", communityId);
        ApiClient.getInstance().doGet(builder, new CallBack<SelectHouseListBean>() {
            @Override
            public void onResponse(SelectHouseListBean data) {
                if (data.isSuccess()) {
                    // A new adapter resets the house selection to its first entry, or to none when
                    // the list is empty.
                    houseList = data.getData();
                    List<String> names = new ArrayList<>();
                    for (SelectHouseListBean.DataBean house : houseList) {
                        names.add(house.getHouseName());
                    }
                    spHouse.setAdapter(newAdapter(names));
                } else {
                    ToastUtil.showShort(mActivity, data.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                // On failure, the previous community's houses stay in both houseList and the
                // spinner.
                ToastUtil.showShort(mActivity, "请求失败");
            }
        }, SelectHouseListBean.class, mActivity);
    }

    /**
     * Shared by both spinners: the platform's simple spinner item for the closed view and its
     * dropdown item for the open list.
     */
    private ArrayAdapter<String> newAdapter(List<String> names) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }
}
