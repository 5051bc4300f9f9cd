/*
 * Shows the SMS code login step for the phone number passed in the "userPhone" argument. On
 * creation it reads that number, sets up the resend button's 60-second countdown and requests a
 * code at once. The countdown starts only after the server reports success. Clicking resend
 * repeats the same request. The login button validates the typed code before handing a request
 * with phone and code to LoginActivity.login. Both requests take the phone number from the
 * userPhone field.
 */
package com.example.yuhao.ecommunity.view.Fragment.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.entity.GetCheckCodeBean;
import com.example.yuhao.ecommunity.retrofit.ApiBuilder;
import com.example.yuhao.ecommunity.retrofit.ApiClient;
import com.example.yuhao.ecommunity.retrofit.CallBack;
import com.example.yuhao.ecommunity.util.NumberCheckUtils;
import com.example.yuhao.ecommunity.util.ToastUtil;
import com.example.yuhao.ecommunity.view.Activity.LoginActivity;
import com.example.yuhao.ecommunity.view.Fragment.BaseFragment;
import com.example.yuhao.ecommunity.view.Widget.GetCodeButton;

/**
 * 输入短信验证码登录：打开时向 "userPhone" 发送验证码，倒计时结束后可重新获取
 */
public class InputCodeFragment extends BaseFragment {
    private ImageView ivBack;
    private TextView tvPhone;
    private EditText etCode;
    private GetCodeButton btResend;
    private Button btLogin;
    /**
     * Read once from the arguments in onCreateView and null when no arguments are given; both
     * requests send it as phoneNum.
     */
    private String userPhone;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_input_code, container, false);
        ivBack = view.findViewById(R.id.iv_input_code_back);
        tvPhone = view.findViewById(R.id.tv_input_code_phone);
        etCode = view.findViewById(R.id.et_input_code);
        btResend = view.findViewById(R.id.bt_input_code_resend);
        btLogin = view.findViewById(R.id.bt_code_login);
        // Must run before sendCode, so that a successful first reply starts a 60000 ms countdown
        // ending in this retry text.
        btResend.init("重新获取", 60000);
        Bundle bundle = getArguments();
        if (bundle != null) {
            userPhone = bundle.getString("userPhone");
        }
        tvPhone.setText("验证码已发送至 " + userPhone);
        initView();
        // Sent on every view creation, and only after userPhone is set, because the request reads
        // its phone number from that field.
        sendCode();
        return view;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        btResend.setOnClickListener(this);
        btLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_input_code_back:
                closeCurFragment();
                break;
            case R.id.bt_input_code_resend:
                // Reachable only while the button is enabled: after a successful send, startTimer
                // disables it until the countdown ends, but a failed send leaves it clickable for
                // an immediate retry.
                sendCode();
                break;
            case R.id.bt_code_login:
                String code = etCode.getText().toString();
                if (NumberCheckUtils.isCode(code)) {
                    codeLogin(code);
                } else {
                    ToastUtil.showShort(mActivity, "请输入正确验证码");
                }
                break;
        }
    }

    /**
     * 发送登录验证码，服务器确认后开始倒计时
     */
    private void sendCode() {
        ApiBuilder builder = new ApiBuilder()
                .Url("app/getVerifyCode")
                .Params("phoneNum", userPhone);
        ApiClient.getInstance().doGet(builder, new CallBack<GetCheckCodeBean>() {
            @Override
            public void onResponse(GetCheckCodeBean data) {
                if (data.isSuccess()) {
                    ToastUtil.showShort(mActivity, "验证码已发送!");
                    // The countdown starts only on a success reply; a server message or network
                    // failure leaves the button as it was.
                    btResend.startTimer(R.drawable.btn_line_green_bg);
                } else {
                    ToastUtil.showShort(mActivity, data.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.showShort(mActivity, "请求服务器失败!");
            }
        }, GetCheckCodeBean.class, mActivity);
    }

    /**
     * 手机号加验证码登录，成功后保存用户并关闭登录页面
     */
    private void codeLogin(String code) {
        ApiBuilder builder = new ApiBuilder("app/verifyCodeLogin")
                .Params("phoneNum", userPhone)
                .Params("verifyCode", code);
        // The request itself and its result handling are left to LoginActivity.login.
        LoginActivity.login(mActivity, builder);
    }
}
