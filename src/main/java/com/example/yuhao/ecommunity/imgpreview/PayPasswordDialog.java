/*
 * Prompts for a numeric payment password. On confirm with a non-empty entry, it adds the password
 * to the given Bundle and starts a wallet payment that reports to the caller's Handler.
 */
package com.example.yuhao.ecommunity.imgpreview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.widget.EditText;

import com.example.yuhao.ecommunity.util.PayUtil;
import com.example.yuhao.ecommunity.util.ToastUtil;

/**
 * 积分/余额支付前输入支付密码，确定后交给 PayUtil.balancePay，结果经 handler 返回
 */
public class PayPasswordDialog {

    public static AlertDialog show(final Activity activity, final Bundle payBundle, final Handler handler) {
        final EditText etPassword = new EditText(activity);
        // Number input with the password variation gives a digit keypad and masks what is typed.
        etPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        etPassword.setHint("支付密码");
        return new AlertDialog.Builder(activity)
                .setTitle("请输入支付密码")
                .setView(etPassword)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String password = etPassword.getText().toString();
                        // An empty entry only shows a toast; the positive button still closes the
                        // prompt, so the user has to tap the pay row again.
                        if (password.equals("")) {
                            ToastUtil.showShort(activity, "支付密码不能为空");
                            return;
                        }
                        // Writes into the caller's Bundle itself, which is why both callers pass a
                        // fresh copy per attempt.
                        payBundle.putString("paymentPassword", password);
                        PayUtil.balancePay(payBundle, activity, handler);
                    }
                })
                .show();
    }
}
