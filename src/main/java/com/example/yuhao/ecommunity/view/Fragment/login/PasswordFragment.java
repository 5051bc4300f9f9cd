/*
 * Logs the user in with phone number and password, prefilling the phone field from the "phone"
 * argument when one is given. The login click first checks the phone with
 * NumberCheckUtils.isMobileNO, then checks that the password is not empty. Only then does it build
 * a request whose password is the MD5Util.encodeMD532 digest rather than the typed text. The
 * request goes to LoginActivity.login, and both the back arrow and the code-login link just close
 * this fragment.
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
import com.example.yuhao.ecommunity.retrofit.ApiBuilder;
import com.example.yuhao.ecommunity.util.MD5Util;
import com.example.yuhao.ecommunity.util.NumberCheckUtils;
import com.example.yuhao.ecommunity.util.ToastUtil;
import com.example.yuhao.ecommunity.view.Activity.LoginActivity;
import com.example.yuhao.ecommunity.view.Fragment.BaseFragment;

/**
 * 手机号加密码登录，密码以 MD5 发送。"phone" 参数预填手机号。
 */
public class PasswordFragment extends BaseFragment {
    private ImageView ivBack;
    private EditText etPhone;
    private EditText etPassword;
    private Button btLogin;
    private TextView tvCodeLogin;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_password, container, false);
        ivBack = view.findViewById(R.id.iv_password_back);
        etPhone = view.findViewById(R.id.et_password_phone);
        etPassword = view.findViewById(R.id.et_password);
        btLogin = view.findViewById(R.id.bt_password_login);
        tvCodeLogin = view.findViewById(R.id.tv_code_login);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "phone" key gives null, which TextView shows as an empty field.
            etPhone.setText(bundle.getString("phone"));
        }
        initView();
        return view;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        btLogin.setOnClickListener(this);
        tvCodeLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_password_back:
            case R.id.tv_code_login://回到验证码登录
                closeCurFragment();
                break;
            case R.id.bt_password_login:
                String phone = etPhone.getText().toString();
                String password = etPassword.getText().toString();
                // The checks stop at the first failure, so a bad phone number is reported even
                // when the password is also empty; the password is tested only for emptiness, not
                // for length or format.
                if (!NumberCheckUtils.isMobileNO(phone)) {
                    ToastUtil.showShort(mActivity, "请输入正确的手机号");
                } else if (password.equals("")) {
                    ToastUtil.showShort(mActivity, "请输入密码");
                } else {
                    passwordLogin(phone, password);
                }
                break;
        }
    }

    /**
     * 密码登录，成功后保存用户并关闭登录页面
     */
    private void passwordLogin(String phone, String password) {
        ApiBuilder builder = new ApiBuilder("app/appLogin.do")
                .Params("phoneNum", phone)
                .Params("password", MD5Util.encodeMD532(password));
        LoginActivity.login(mActivity, builder);
    }
}
