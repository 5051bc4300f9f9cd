/*
 * Shows an app-update prompt in a forced or an optional layout, chosen by force, and handles its
 * four buttons. The constructor only stores its arguments; initView then picks the visible layout
 * and sets the hint text. The two update buttons start UpdatUtil.appUpdate only when the
 * storage-permission check passes, and they dismiss the dialog either way. Exit hands null to the
 * listener. The optional cancel records versionCode as ignored.
 */
package com.example.yuhao.ecommunity.imgpreview;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.listener.RefreshViewListener;
import com.example.yuhao.ecommunity.util.DialogForCouponsList;
import com.example.yuhao.ecommunity.util.UpdatUtil;
import com.example.yuhao.ecommunity.util.UserStateInfoUtil;

public class UpdateHintDialog extends BaseDialog {
    private boolean force;
    private String appUrl;
    private int versionCode;
    private RefreshViewListener listener;
    private String hint;
    private Activity activity;
    private int resultCode;
    @BindView(R.id.ll_force_hint)
    LinearLayout llForceHint;
    @BindView(R.id.ll_no_force_hint)
    LinearLayout llNoForceHint;
    @BindView(R.id.tv_update_hint)
    TextView tvUpdateHint;

    public UpdateHintDialog(@NonNull Activity activity, boolean force, String appUrl,
                            int versionCode, RefreshViewListener listener, String hint, int resultCode) {
        super(activity, R.style.RoundDialog);
        this.force=force;
        this.appUrl=appUrl;
        this.versionCode=versionCode;
        this.listener=listener;
        this.hint = hint;
        this.activity = activity;
        this.resultCode = resultCode;
    }

    @Override
    protected void setCanceledOnTouchOutside() {
        // Touches outside the window do not dismiss the dialog, so the user has to answer through
        // one of its buttons.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.update_hint_dialog;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Exactly one of the two hint layouts is visible after this call, chosen by the force
        // value given to the constructor.
        setHintViewVisible(force);
        tvUpdateHint.setText(hint);
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.tv_force_update, R.id.tv_exit_app, R.id.tv_no_force_update, R.id.tv_no_force_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_exit_app:
                // The listener gets null rather than data, and it is called before dismiss.
                listener.refreshActivityView(null);
                dismiss();
                break;
            case R.id.tv_force_update:
                // resultCode goes to the permission check. When that check returns false, no
                // download starts, yet the dialog still closes.
                if(UpdatUtil.verifyStoragePermissions(activity, resultCode)) {
                    UpdatUtil.appUpdate(context, appUrl, versionCode);
                }
                dismiss();
                break;
            case R.id.tv_no_force_update:
                if(UpdatUtil.verifyStoragePermissions(activity, resultCode)) {
                    UpdatUtil.appUpdate(context, appUrl, versionCode);
                }
                dismiss();
                break;
            case R.id.tv_no_force_cancel:
                // The version is stored before dismissing. The coupon dialog is then opened with
                // the dialog's context.
                UserStateInfoUtil.setIgnoreVersionCode(getContext(), versionCode);
                dismiss();
                DialogForCouponsList.show(getContext(), "18300001");
                break;
            default:
                break;
        }
    }

    protected void setHintViewVisible(boolean force) {
        if(force){
            llForceHint.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the hidden layout's space, so the dialog's size
            // does not change between the two modes.
            llNoForceHint.setVisibility(View.INVISIBLE);
        }else {
            llForceHint.setVisibility(View.INVISIBLE);
            llNoForceHint.setVisibility(View.VISIBLE);
        }
    }
}
