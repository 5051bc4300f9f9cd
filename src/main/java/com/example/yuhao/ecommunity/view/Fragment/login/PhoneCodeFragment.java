/*
 * Runs the phone-number login screen. The typed number is checked before the code-entry screen
 * opens in the login container; the user can also switch to password login, clear the field, open
 * the user agreement, or start WeChat authorization. A number passed in the arguments under
 * "phone" prefills the field. WeChat login sends an authorization request and shows a loading
 * view. It then polls the stored login state on the shared handler every 100 ms and finishes the
 * host activity once a user is logged in; onDestroy drops any pending poll.
 */
package com.example.yuhao.ecommunity.view.Fragment.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.app.EAppCommunity;
import com.example.yuhao.ecommunity.util.LoadingViewUtil;
import com.example.yuhao.ecommunity.util.NumberCheckUtils;
import com.example.yuhao.ecommunity.util.ToastUtil;
import com.example.yuhao.ecommunity.util.UserStateInfoUtil;
import com.example.yuhao.ecommunity.view.Activity.UserAgreementActivity;
import com.example.yuhao.ecommunity.view.Fragment.BaseFragment;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * 登录页面，使用手机号加短信验证码登录
 */
public class PhoneCodeFragment extends BaseFragment {
    private ImageView nameClear;
    private TextView tvPasswordLogin,tvAgreement;
    private Button btGetCode;
    private EditText etPhone;
    private String phone;
    private FrameLayout ivClose;
    private ImageView ivWXLogin;
    /**
     * Shared by the WeChat poll and onDestroy. The poll sets it to null once login succeeds, which
     * is why onDestroy checks for null first.
     */
    private Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View phoneCodeView = inflater.inflate(R.layout.fragment_login_phone_code, container, false);
        btGetCode = phoneCodeView.findViewById(R.id.bt_get_code);
        tvPasswordLogin = phoneCodeView.findViewById(R.id.tv_password_login);
        etPhone = phoneCodeView.findViewById(R.id.et_userName);
        ivClose = phoneCodeView.findViewById(R.id.iv_close);
        nameClear = phoneCodeView.findViewById(R.id.iv_nameClear);
        ivWXLogin = phoneCodeView.findViewById(R.id.iv_wechat_login);
        tvAgreement = phoneCodeView.findViewById(R.id.tv_users_agreement);
        // Underlines the agreement text. setFlags replaces the paint's whole flag set with this
        // one flag.
        tvAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Arguments are optional. Without them the field starts empty and phone stays null.
        Bundle bundle = getArguments();
        if (bundle != null){
            phone = bundle.getString("phone");
            etPhone.setText(phone);
        }

        initView();
        return phoneCodeView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 页面关闭（如取消了微信授权）后不再轮询登录状态
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 视图
     */
    @Override
    protected void initView() {
        super.initView();
        // Focus goes to the phone field so the user can type at once.
        etPhone.requestFocus();
    }

    /**
     * 监听
     */
    @Override
    protected void initListener() {
        btGetCode.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvPasswordLogin.setOnClickListener(this);
        nameClear.setOnClickListener(this);
        ivWXLogin.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_get_code://显示得到验证码的内容

                if (etPhone.getText() == null ){
                    ToastUtil.showShort(mActivity,"请输入手机号");
                    break;
                }

                // Only a number accepted by NumberCheckUtils.isMobileNO moves on. It is sent to
                // the code screen under the key userPhone, not phone.
                if (NumberCheckUtils.isMobileNO(etPhone.getText().toString())){
                    Bundle bundle = new Bundle();
                    bundle.putString("userPhone",etPhone.getText().toString());// 将手机号传递过去
                    openFragment(R.id.fl_login_container,new InputCodeFragment(),bundle);
                }else {
                    ToastUtil.showShort(mActivity,"请输入正确的手机号");
                }
                break;

            case R.id.iv_close://关闭按钮
                if (getActivity() != null){
                    getActivity().onBackPressed();
                }
                break;
            case R.id.tv_password_login://密码登陆
                // No check here: an empty or partial number is handed to the password screen as
                // is, under the same "phone" key this fragment reads for prefilling.
                Bundle bundle = new Bundle();
                String phoneNum = etPhone.getText().toString();
                bundle.putString("phone",phoneNum);
                openFragment(R.id.fl_login_container,new PasswordFragment(),bundle);
                break;
            case R.id.iv_nameClear:
                etPhone.setText("");
                break;
            case R.id.iv_wechat_login:
                // mWxApi is a WeChat API object held statically by the application class. Without
                // the WeChat client installed, only a toast is shown and no polling starts.
                if (!EAppCommunity.mWxApi.isWXAppInstalled()) {
                    ToastUtil.showShort(mActivity,"您还未安装微信客户端");
                } else {
                    final SendAuth.Req req = new SendAuth.Req();
                    // snsapi_userinfo asks for the user's basic profile. WeChat echoes the state
                    // value back with its response.
                    req.scope = "snsapi_userinfo";
                    req.state = "wx_login";
                    EAppCommunity.mWxApi.sendReq(req);
                    LoadingViewUtil.show(mActivity);
                    // 轮询登录状态，登录成功后关闭页面
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // Polling stops only once login is seen. If login never happens, the
                            // loop continues every 100 ms until onDestroy clears the handler's
                            // queue.
                            if(UserStateInfoUtil.isUserLogin(mActivity)) {
                                // After this no more posts are made, and onDestroy's null check
                                // skips the cleanup.
                                handler = null;
                                LoadingViewUtil.dismiss();
                                mActivity.finish();
                            } else {
                                handler.postDelayed(this, 100);
                            }
                        }
                    };
                    // The first check runs after 100 ms, and each later check reposts the same
                    // runnable with the same delay.
                    handler.postDelayed(runnable, 100);
                }
                break;
            case R.id.tv_users_agreement:
                Intent intent = new Intent(mActivity, UserAgreementActivity.class);
                startActivity(intent);
                break;
        }
    }
}
