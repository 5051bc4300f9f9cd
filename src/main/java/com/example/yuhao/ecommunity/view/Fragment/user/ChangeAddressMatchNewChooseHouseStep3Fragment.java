/*
 * Final step of binding a house. It collects a name, a phone and, when needed, a verify code, and
 * posts them together with the house, community and identity values handed in through setters. On
 * creation it asks the server for the user's phone. If one exists, it is shown masked in a locked
 * field with the code UI hidden, and isPhoneBound switches the submit path so the phone and code
 * are not checked. A successful submit, or the cancel action, pops the whole back stack.
 */
package com.example.yuhao.ecommunity.view.Fragment.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.entity.GetCheckCodeBean;
import com.example.yuhao.ecommunity.entity.PhoneNumber;
import com.example.yuhao.ecommunity.entity.SimpleInfoBean;
import com.example.yuhao.ecommunity.retrofit.ApiBuilder;
import com.example.yuhao.ecommunity.retrofit.ApiClient;
import com.example.yuhao.ecommunity.retrofit.CallBack;
import com.example.yuhao.ecommunity.util.NumberCheckUtils;
import com.example.yuhao.ecommunity.util.ToastUtil;
import com.example.yuhao.ecommunity.util.UserStateInfoUtil;
import com.example.yuhao.ecommunity.view.Fragment.BaseFragment;
import com.example.yuhao.ecommunity.view.Widget.GetCodeButton;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This fragment is used to input the user information.
 * 1.the phone is bound: the phone is shown masked and the code input is hidden
 * 2.the phone is not bound: the phone and a verify code have to be entered
 * 3.点击提交的时候绑定房屋
 */

public class ChangeAddressMatchNewChooseHouseStep3Fragment extends BaseFragment {
    private TextView tvSubmit; //提交
    private TextView tvCancel; //取消选择小区
    private EditText tvPhone;
    private EditText etUserName;
    private ImageView ivBack;
    /**
     * Set through setCommunityId before submit. A null value makes JSONObject.put drop the key
     * from the request body.
     */
    private String communityId;
    /**
     * Holds the raw, unmasked number from the server when bound, or the typed number when not.
     */
    private String phone;
    private String houseId;
    private String userName;
    private String code;
    private String identity;
    /**
     * Stays false until getUserPhone's response arrives, so a submit before then takes the unbound
     * path and requires a code.
     */
    private boolean isPhoneBound = false;
    private boolean codeIsRight = false;
    private ChangeAddressFragment addressFragment;
    private GetCodeButton getCodeButton;
    private RelativeLayout rlCode;
    private EditText etInputCode;
    private boolean phoneRight = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_info_address_match_new_house_step_3, container, false);
        tvCancel = view.findViewById(R.id.tv_cancel_choose);
        etUserName = view.findViewById(R.id.ed_input_name);
        tvPhone = view.findViewById(R.id.tv_phone_number);
        tvSubmit = view.findViewById(R.id.tv_next);
        ivBack = view.findViewById(R.id.iv_back);
        getCodeButton = view.findViewById(R.id.bt_get_code);
        rlCode = view.findViewById(R.id.rl_code);
        etInputCode = view.findViewById(R.id.ed_input_code);
        getCodeButton.init("重新获取", 10000);
        // Asynchronous; the phone field, the code UI and isPhoneBound are only updated when the
        // response comes back.
        getUserPhone();
        initView();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initListener() {
        tvCancel.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回页面
                closeCurFragment();
                break;
            case R.id.tv_cancel_choose:
                //取消选择
                addressFragment = new ChangeAddressFragment();
                // Opens the address fragment in the container, then pops every back-stack entry.
                openFragment(R.id.fl_user_fix_container, addressFragment);
                this.getActivity().getSupportFragmentManager().popBackStack(null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;
            case R.id.tv_next:
                //提交
                userName = etUserName.getText().toString();
                // Checks run in order (name, then phone, then code) and only the first failure is
                // toasted. For example, an empty name with a bad phone only reports the missing
                // name.
                if (!isPhoneBound) {
                    phone = tvPhone.getText().toString();
                    if (userName.trim().length() == 0) {
                        ToastUtil.showShort(mActivity, "请填写完整信息");
                    } else if (!NumberCheckUtils.isMobileNO(phone)) {
                        ToastUtil.showShort(mActivity, "请输入正确手机号");
                    } else if (!NumberCheckUtils.isCode(etInputCode.getText().toString())) {
                        codeIsRight = false;
                        ToastUtil.showShort(mActivity, "请输入正确验证码");
                    } else {
                        // The code is stored only after it passes the format check, just before it
                        // is sent.
                        code = etInputCode.getText().toString();
                        boundHousing();
                    }
                } else {
                    // When bound, only the name is checked, because the phone came from the server
                    // and the code row is hidden.
                    if (userName.trim().length() == 0) {
                        ToastUtil.showShort(mActivity, "请填写完整信息");
                    } else {
                        Log.d("iii", identity);
                        boundHousing();
                    }
                }
                break;

            case R.id.bt_get_code:
                if (!isPhoneBound) {
                    phone = tvPhone.getText().toString();
                    if (!NumberCheckUtils.isMobileNO(phone)) {
                        ToastUtil.showShort(mActivity, "请输入正确手机号");
                    } else {
                        // The countdown starts before the request returns, so it runs even if
                        // sending the code fails.
                        getCodeButton.startTimer(R.drawable.btn_line_green_bg);
                        getCode(phone);
                    }
                } else {
                    getCodeButton.startTimer(R.drawable.btn_line_green_bg);
                    getCode(phone);
                }
                break;
        }
    }

    private void getCode(String userPhone) {
        ApiBuilder phoneCode = new ApiBuilder()
                .Url("app/getVerifyCode")
                .Params("phoneNum", userPhone)
                .Headers("cookie", UserStateInfoUtil.getSession(mActivity));
        ApiClient.getInstance().doGet(phoneCode, new CallBack<GetCheckCodeBean>() {
            @Override
            public void onResponse(GetCheckCodeBean data) {
                if (data.isSuccess()) {
                    ToastUtil.showLong(mActivity, "验证码已发送!");
                } else {
                    ToastUtil.showLong(mActivity, data.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.showShort(mActivity, "请求失败");
            }
        }, GetCheckCodeBean.class, mActivity);
    }

    /**
     * Both branches put the same keys; the unbound branch also adds verifyCode. A JSONException is
     * only printed, and the request is still posted with whatever keys were put.
     */
    public void boundHousing() {
        JSONObject jsonObject = new JSONObject();
        if (isPhoneBound) {
            try {
                jsonObject.put("userId", UserStateInfoUtil.getUserId(mActivity));
                jsonObject.put("userName", userName);
                jsonObject.put("phone", phone);
                jsonObject.put("houseId", houseId);
                jsonObject.put("communityId", communityId);
                jsonObject.put("identity", identity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                jsonObject.put("userId", UserStateInfoUtil.getUserId(mActivity));
                jsonObject.put("userName", userName);
                jsonObject.put("phone", phone);
                jsonObject.put("houseId", houseId);
                jsonObject.put("communityId", communityId);
                jsonObject.put("identity", identity);
                jsonObject.put("verifyCode", code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // okhttp3 adds a UTF-8 charset to the media type because none is given.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiBuilder builder = new ApiBuilder("app/house/boundHousing")
                .Headers("cookie", UserStateInfoUtil.getSession(mActivity))
                .Body(requestBody);
        ApiClient.getInstance().doPost(builder, new CallBack<SimpleInfoBean>() {
            @Override
            public void onResponse(SimpleInfoBean data) {
                if (data.isSuccess()) {
                    ToastUtil.showShort(mActivity, data.getMessage());
                    addressFragment = new ChangeAddressFragment();
                    // Success pops the whole back stack, leaving this step and the earlier ones.
                    ChangeAddressMatchNewChooseHouseStep3Fragment.this.getActivity().getSupportFragmentManager().popBackStack(null,
                            FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } else {
                    ToastUtil.showShort(mActivity, data.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.showShort(mActivity, "请求失败");
            }
        }, SimpleInfoBean.class, mActivity);
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    /**
     * A null phone means unbound, so the code UI is shown. Otherwise the raw number is kept for
     * submit, the masked form is displayed, and focus is disabled so it can't be edited. On a
     * server error isPhoneBound stays false and the views keep their layout defaults.
     */
    public void getUserPhone() {
        ApiBuilder builder = new ApiBuilder("app/house/selectUserPhone")
                .Headers("cookie", UserStateInfoUtil.getSession(mActivity))
                .Params("userId", UserStateInfoUtil.getUserId(mActivity));
        ApiClient.getInstance().doGet(builder, new CallBack<PhoneNumber>() {
            @Override
            public void onResponse(PhoneNumber data) {
                if (data.isSuccess()) {
                    if (data.getData().getPhone() != null) {
                        phone = data.getData().getPhone();
                        tvPhone.setText(settingphone(data.getData().getPhone()));
                        tvPhone.setFocusable(false);
                        tvPhone.setFocusableInTouchMode(false);
                        // Hides the get-code button and the code row.
                        setViewVisibility(View.GONE, View.GONE);
                        isPhoneBound = true;
                    } else {
                        isPhoneBound = false;
                        setViewVisibility(View.VISIBLE, View.VISIBLE);
                    }
                } else {
                    ToastUtil.showShort(mActivity, data.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.showShort(mActivity, "请求失败");
            }
        }, PhoneNumber.class, mActivity);
    }

    /**
     * Replaces the middle four digits of every run of eleven digits; for example "13812345678"
     * becomes "138****5678". A string with no run of eleven digits is returned unchanged.
     */
    public String settingphone(String phone) {
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * The first argument applies to the get-code button and the second to the code row, each
     * taking View.VISIBLE or View.GONE.
     */
    public void setViewVisibility(int getCodeButtonVisibility, int inputCode) {
        getCodeButton.setVisibility(getCodeButtonVisibility);
        rlCode.setVisibility(inputCode);
    }
}
