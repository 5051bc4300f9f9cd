/*
 * Builds a themed notice dialog whose body is any inflated layout that contains a confirm TextView
 * and, optionally, a cancel TextView. Callers set the button texts and listeners on the Builder,
 * then call create(layoutId), which inflates the layout and wires the clicks to those stored
 * values. A button whose listener is null dismisses the dialog on click. A button with a listener
 * leaves dismissing to that listener.
 */
package com.example.yuhao.ecommunity.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.yuhao.ecommunity.R;

/**
 * 提示弹窗：内容由传入的布局决定。布局中 id 为 tv_dialog_confirm 的 TextView 是确定按钮（必需），
 * tv_dialog_cancel 是取消按钮（可选；取消文字为 null 时隐藏）。
 */
public class DialogForHouseMember extends Dialog {

    public DialogForHouseMember(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds the button texts and listeners until create() runs. Each setter returns the same
     * Builder so calls can be chained, and a later call replaces the earlier value.
     */
    public static class Builder {
        private Context context;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * @param layoutId 弹窗内容的布局
         */
        public DialogForHouseMember create(int layoutId) {
            // Every dialog from this builder uses the CoreNoticeDialog style. The layout passed to
            // create() only decides the content.
            final DialogForHouseMember dialog = new DialogForHouseMember(context, R.style.CoreNoticeDialog);
            // The layout is inflated with no parent, so the dialog's setContentView becomes its
            // only container.
            View layout = LayoutInflater.from(context).inflate(layoutId, null);
            dialog.setContentView(layout);

            // findViewById returns null when the layout has no tv_dialog_confirm, and the calls
            // below would then throw. A null positiveButtonText keeps the text already set in the
            // layout.
            TextView positiveButton = layout.findViewById(R.id.tv_dialog_confirm);
            if (positiveButtonText != null) {
                positiveButton.setText(positiveButtonText);
            }
            // With a listener set, the click does not dismiss the dialog. The listener gets the
            // dialog and BUTTON_POSITIVE and must call dismiss() itself, as every DialogUtil
            // listener does.
            positiveButton.setOnClickListener(v -> {
                if (positiveButtonClickListener != null) {
                    positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                } else {
                    dialog.dismiss();
                }
            });

            // The cancel view is optional, so a null lookup skips all cancel handling.
            TextView negativeButton = layout.findViewById(R.id.tv_dialog_cancel);
            if (negativeButton != null) {
                // A null cancel text hides the view entirely, so passing setNegativeButton(null,
                // null) gives a dialog with only a confirm button.
                if (negativeButtonText == null) {
                    negativeButton.setVisibility(View.GONE);
                } else {
                    negativeButton.setText(negativeButtonText);
                    // Any cancel listener is attached only when cancel text is given, so a
                    // listener paired with null text is never called.
                    negativeButton.setOnClickListener(v -> {
                        if (negativeButtonClickListener != null) {
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        } else {
                            dialog.dismiss();
                        }
                    });
                }
            }
            return dialog;
        }
    }
}
