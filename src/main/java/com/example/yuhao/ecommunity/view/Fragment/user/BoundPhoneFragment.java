/*
 * Lets a logged-in user bind or change their phone number with a verify code and, when the number
 * is already taken, offers to merge accounts instead. On creation it asks the server for the
 * user's login type and whether binding is required, and keeps both in fields that later steer the
 * back button and the handling of a code-request error. The get-code button requests a code for
 * the typed number, and the confirm button sends the number and code to the change-phone endpoint.
 * If the server reports the number as already used while the stored state matches the merge case,
 * a dialog sends a fresh code and rewires the confirm button so it calls the merge endpoint. A
 * successful merge clears the stored user info and restarts at the login screen.
 */
package com.example.yuhao.ecommunity.view.Fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.entity.CheckLoginTypeBean;
import com.example.yuhao.ecommunity.entity.GetCheckCodeBean;
import com.example.yuhao.ecommunity.entity.SimpleInfoBean;
import com.example.yuhao.ecommunity.retrofit.ApiBuilder;
import com.example.yuhao.ecommunity.retrofit.ApiClient;
import com.example.yuhao.ecommunity.retrofit.CallBack;
import com.example.yuhao.ecommunity.util.NumberCheckUtils;
import com.example.yuhao.ecommunity.util.ToastUtil;
import com.example.yuhao.ecommunity.util.UserStateInfoUtil;
import com.example.yuhao.ecommunity.view.Activity.LoginActivity;
import com.example.yuhao.ecommunity.view.Fragment.BaseFragment;
import com.example.yuhao.ecommunity.view.Widget.GetCodeButton;

public class BoundPhoneFragment extends BaseFragment {
    private ImageView ivBack;
    private GetCodeButton getCodeButton;
    private EditText etPhone;
    private EditText etPhoneCode;
    private Button btSure;
    private RelativeLayout ivClear;
    private String phone;
    private String code;
    /**
     * Starts as an empty string so the equals checks never see null; it stays empty until
     * checkLoginType's response arrives, so early clicks match none of the listed codes.
     */
    private String loginType = ""; //登陆方式
    /**
     * False until the server answers, so a back press before then simply finishes the activity.
     */
    private boolean needBounded = false; //是否需要绑定

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bound_phone_home, container, false);
        ivBack = view.findViewById(R.id.iv_back);
        getCodeButton = view.findViewById(R.id.bt_get_code);
        etPhone = view.findViewById(R.id.et_input_phone);
        etPhoneCode = view.findViewById(R.id.et_code_input);
        btSure = view.findViewById(R.id.bt_fix_password_send);
        ivClear = view.findViewById(R.id.iv_clear);
        getCodeButton.init("重新获取", 10000);
        initView();
        // The request is asynchronous, so loginType and needBounded are filled in some time after
        // the view is returned.
        checkLoginType();
        return view;
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        btSure.setOnClickListener(this);
        ivClear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回首页
                // Back leaves at once when the login type is one of the first two listed codes or
                // binding is not required; for example, loginType "16000003" with needBounded true
                // goes to setAlert, so the user must confirm leaving.
                if (loginType.equals("16000001") || loginType.equals("16000002") || !needBounded) {
                    mActivity.finish();
                } else {
                    setAlert();
                }
                break;
            case R.id.bt_get_code://获取验证码
                phone = etPhone.getText().toString();
                // A code is only requested for a number NumberCheckUtils accepts; nothing goes to
                // the server otherwise.
                if (NumberCheckUtils.isMobileNO(phone)) {
                    sendRequest(phone);
                } else {
                    ToastUtil.showShort(mActivity, "请输入正确手机号");
                }
                break;
            case R.id.bt_fix_password_send://确定
                code = etPhoneCode.getText().toString();
                phone = etPhone.getText().toString();
                // changePhone is called only when both the phone and the code are well formed.
                // Otherwise a bad phone is reported ahead of a bad code.
                if (NumberCheckUtils.isMobileNO(phone) && NumberCheckUtils.isCode(code)) {
                    changePhone(phone, code);
                } else {
                    if (!NumberCheckUtils.isMobileNO(phone)) {
                        ToastUtil.showShort(mActivity, "请输入正确手机号");
                    } else if (!NumberCheckUtils.isCode(code)) {
                        ToastUtil.showShort(mActivity, "请输入正确验证码");
                    }
                }

                break;
            case R.id.iv_clear:
                // Only the code field is cleared; the typed phone number is kept.
                etPhoneCode.setText("");
                break;
        }
    }

    /**
     * Confirm-exit dialog: "continue" only dismisses it and leaves the form as it was, while
     * "exit" finishes the hosting activity.
     */
    private void setAlert() {
        final AlertDialog alertDialog = new AlertDialog.Builder(mActivity, R.style.DIYDialog).create();
        final View view = View.inflate(mActivity, R.layout.dialog_alert_bind_phone, null);
        alertDialog.setView(view);
        alertDialog.show();
        TextView tv_Bind = view.findViewById(R.id.tv_continue_bind);
        TextView tv_Exit = view.findViewById(R.id.tv_confirm_exit);
        tv_Bind.setOnClickListener(v -> alertDialog.dismiss());
        tv_Exit.setOnClickListener(v -> getActivity().finish());
    }

    /**
     * Requests a binding code, tagged with application "bindingPhone" and the session cookie. The
     * countdown only starts once the server reports success, so a rejected request leaves the
     * button usable.
     */
    private void sendRequest(String phone) {
        ApiBuilder builder = new ApiBuilder()
                .Url("app/getVerifyCode")
                .Params("phoneNum", phone)
                .Params("application", "bindingPhone")
                .Headers("cookie", UserStateInfoUtil.getSession(mActivity));
        ApiClient.getInstance().doGet(builder, new CallBack<GetCheckCodeBean>() {
            @Override
            public void onResponse(GetCheckCodeBean data) {
                if (data.isSuccess()) {
                    ToastUtil.showShort(mActivity, "验证码已发送!");
                    getCodeButton.startTimer(R.drawable.btn_line_green_bg);
                } else {
                    // An exact match on the server's "number already used" message. For the first
                    // two listed login types it is toasted. Only the third type with binding
                    // required opens the merge dialog, and any other combination shows nothing.
                    if (data.getMessage().equals("手机号码已被使用")) {
                        if (!loginType.equals("16000001") && !loginType.equals("16000002")) {
                            if (loginType.equals("16000003") && needBounded) {
                                setTip();
                            }
                        } else {
                            ToastUtil.showShort(mActivity, data.getMessage());
                        }
                    } else {
                        // Any other server error is shown as a long toast.
                        ToastUtil.showLong(mActivity, data.getMessage());
                    }

                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.showShort(mActivity, "请求服务器失败!");
            }
        }, GetCheckCodeBean.class, mActivity);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Unlike sendRequest, this sends no application tag and, on success, toasts the verify code
     * taken from the response body rather than a confirmation.
     */
    private void getCode(String userPhone) {
        ApiBuilder phoneCode = new ApiBuilder()
                .Url("app/getVerifyCode")
                .Params("phoneNum", userPhone)
                .Headers("cookie", UserStateInfoUtil.getSession(mActivity));
        ApiClient.getInstance().doGet(phoneCode, new CallBack<GetCheckCodeBean>() {
            @Override
            public void onResponse(GetCheckCodeBean data) {
                if (data.isSuccess()) {
                    ToastUtil.showLong(mActivity, data.getData().getVerifyCode());
                } else {
                    ToastUtil.showLong(mActivity, data.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.showShort(mActivity, "请求服务器失败!");
            }
        }, GetCheckCodeBean.class, mActivity);
    }

    public void checkVerify(String phoneNum, String verifyCode) {
    }

    /**
     * Sends the number and code with the session cookie. On success it shows the server's message
     * and finishes the activity. The getActivity null check covers a response that arrives after
     * the fragment has been detached.
     */
    public void changePhone(String phoneNum, String verifyCode) {
        ApiBuilder builder = new ApiBuilder("app/user/changePhone")
                .Params("phoneNum", phoneNum)
                .Params("verifyCode", verifyCode)
                .Headers("cookie", UserStateInfoUtil.getSession(mActivity));
        ApiClient.getInstance().doGet(builder, new CallBack<SimpleInfoBean>() {
            @Override
            public void onResponse(SimpleInfoBean data) {
                ToastUtil.showShort(mActivity, data.getMessage());
                if (data.isSuccess()) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    ToastUtil.showLong(mActivity, data.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.showShort(mActivity, "请求服务器失败!");
            }
        }, SimpleInfoBean.class, mActivity);
    }

    /**
     * Fills loginType and needBounded from the response. On a server or network failure it only
     * toasts, leaving both fields at their defaults.
     */
    private void checkLoginType() {
        ApiBuilder builder = new ApiBuilder().Url("app/user/selectUserLoginType");
        ApiClient.getInstance().doGet(builder, new CallBack<CheckLoginTypeBean>() {
            @Override
            public void onResponse(CheckLoginTypeBean data) {
                if (data.isSuccess()) {
                    loginType = data.getData().getLoginType();
                    needBounded = data.getData().isNeedBoundPhone();
                } else {
                    ToastUtil.showShort(mActivity, data.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.showShort(mActivity, msg);
            }
        }, CheckLoginTypeBean.class, mActivity);
    }

    /**
     * Merge offer. Confirming sends a new code, starts the countdown, relabels the confirm button
     * "合并" and replaces its listener. After that, confirm skips the phone and code checks and
     * calls mergeAccount. Cancelling only dismisses the dialog, so confirm still calls
     * changePhone.
     */
    private void setTip() {
        final AlertDialog alertDialog = new AlertDialog.Builder(mActivity, R.style.DIYDialog).create();
        final View view = getLayoutInflater().inflate(R.layout.activity_check_merge_phone_dialog, null);
        alertDialog.setView(view);
        alertDialog.show();
        TextView confirmMerge = view.findViewById(R.id.tv_confirm_merge);
        TextView cancelMerge = view.findViewById(R.id.tv_cancel_merge);
        confirmMerge.setOnClickListener(v -> {
            getCode();
            alertDialog.dismiss();
            getCodeButton.startTimer(R.drawable.btn_line_green_bg);
            btSure.setText("合并");
            setNewListener();
        });
        cancelMerge.setOnClickListener(v -> alertDialog.dismiss());
    }

    private void getCode() {
        // Uses the phone field stored by the last get-code click, not the current text of the
        // input.
        ApiBuilder builder = new ApiBuilder().Url("app/getVerifyCode").Params("phoneNum", phone);
        ApiClient.getInstance().doGet(builder, new CallBack<SimpleInfoBean>() {
            @Override
            public void onResponse(SimpleInfoBean data) {
                if (data.isSuccess()) {
                    ToastUtil.showShort(mActivity, "验证码已发送!");
                } else {
                    ToastUtil.showShort(mActivity, data.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.showShort(mActivity, msg);
            }
        }, SimpleInfoBean.class, mActivity);
    }

    /**
     * Overrides the fragment-wide listener set in initListener, so the confirm button no longer
     * reaches onClick.
     */
    private void setNewListener() {
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mergeAccount();
            }
        });
    }

    private void mergeAccount() {
        // The code is read from the input when the button is clicked, but the phone comes from the
        // stored field, so editing the number after the dialog does not change what is sent.
        ApiBuilder builder = new ApiBuilder().Url("app/user/mergeAccount").Params("phoneNum", phone).Params("verifyCode", etPhoneCode.getText().toString());
        ApiClient.getInstance().doGet(builder, new CallBack<SimpleInfoBean>() {
            @Override
            public void onResponse(SimpleInfoBean data) {
                if (data.isSuccess()) {
                    // On success the stored user info is cleared before LoginActivity opens, and
                    // the current activity is finished so back does not return here.
                    UserStateInfoUtil.clearUserInfo(mActivity);
                    ToastUtil.showShort(mActivity, data.getMessage());
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                    mActivity.finish();
                } else {
                    ToastUtil.showShort(mActivity, data.getMessage());
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.showShort(mActivity, msg);
            }
        }, SimpleInfoBean.class, mActivity);
    }
}
