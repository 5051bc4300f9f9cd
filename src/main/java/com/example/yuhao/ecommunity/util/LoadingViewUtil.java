/*
 * Keeps at most one "loading" progress dialog open for the whole app in a static field. Each
 * show() first closes any earlier dialog, and dismiss() can be called even when nothing is
 * showing.
 */
package com.example.yuhao.ecommunity.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的加载框
 */
public class LoadingViewUtil {
    /**
     * Holds the one open dialog, or null.
     */
    private static ProgressDialog loadingDialog;

    public static void show(Context context) {
        // Closing the old dialog first means a second show() replaces the first dialog instead of
        // stacking on it.
        dismiss();
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage("加载中...");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public static void dismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared even when the dialog was no longer showing, so the old Context is not kept in
        // the static field.
        loadingDialog = null;
    }
}
