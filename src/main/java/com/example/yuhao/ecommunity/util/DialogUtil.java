/*
 * Shows the fixed prompts around identity and skill verification, each built with
 * DialogForHouseMember.Builder and shown immediately. Every listener dismisses its own dialog,
 * because the builder leaves that to any listener it is given.
 */
package com.example.yuhao.ecommunity.util;

import android.content.Context;
import android.content.Intent;

import com.example.yuhao.ecommunity.R;
import com.example.yuhao.ecommunity.view.Fragment.user.UserFixActivity;

/**
 * 实名认证、技能认证相关的提示弹窗
 */
public class DialogUtil {

    /**
     * 提示先实名认证：确定进入实名认证页面，取消关闭
     */
    public static void showNeedReviewDialog(final Context context) {
        // Both buttons are given, so the dialog_user_identify layout must contain both
        // tv_dialog_confirm and tv_dialog_cancel for the cancel action to appear.
        new DialogForHouseMember.Builder(context)
                .setPositiveButton("确 定", (dialog, which) -> {
                    // The "fragmentName" extra with value "identifyUser" tells UserFixActivity
                    // which page to show. The dialog is dismissed only after the activity start
                    // has been requested.
                    Intent intent = new Intent(context, UserFixActivity.class);
                    intent.putExtra("fragmentName", "identifyUser");
                    context.startActivity(intent);
                    dialog.dismiss();
                })
                .setNegativeButton("取 消", (dialog, which) -> dialog.dismiss())
                .create(R.layout.dialog_user_identify)
                .show();
    }

    /**
     * 实名认证已提交，正在审核
     */
    public static void showUserReviewDialogSubmited(Context context) {
        // The null cancel text hides tv_dialog_cancel if the layout has one, leaving a single
        // confirm button that only closes the dialog.
        new DialogForHouseMember.Builder(context)
                .setPositiveButton("确 定", (dialog, which) -> dialog.dismiss())
                .setNegativeButton(null, null)
                .create(R.layout.dialog_user_identify_submited)
                .show();
    }

    /**
     * 技能认证已提交，正在审核
     */
    public static void showUserSkillDialogSubmited(Context context) {
        new DialogForHouseMember.Builder(context)
                .setPositiveButton("确 定", (dialog, which) -> dialog.dismiss())
                .setNegativeButton(null, null)
                .create(R.layout.dialog_user_skill_submited)
                .show();
    }
}
