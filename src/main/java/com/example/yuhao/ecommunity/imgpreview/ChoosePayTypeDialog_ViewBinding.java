/*
 * Connects a ChoosePayTypeDialog's view fields to views in its layout by resource id, and sends
 * clicks on six of those views to the dialog's single onViewClicked handler. The constructor
 * finds, casts and stores each view on the dialog. It keeps its own references to the clickable
 * views so their listeners can be removed later. unbind undoes all of this once: it drops the
 * dialog reference, nulls every bound field and detaches the listeners. A second call throws. Both
 * entry points are marked for the UI thread.
 */
package com.example.yuhao.ecommunity.imgpreview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yuhao.ecommunity.R;

public class ChoosePayTypeDialog_ViewBinding implements Unbinder {
    /**
     * The dialog being bound. It is set in the constructor and cleared in unbind, and a null value
     * marks the bindings as already released.
     */
    private ChoosePayTypeDialog target;

    /**
     * Separate references to the six clickable views. unbind nulls the dialog's own fields before
     * it removes listeners, so it still needs these to reach the views afterwards.
     */
    private View ivBackView;
    private View rlCrossView;
    private View rlPayAlipayView;
    private View rlPayWeixinView;
    private View rlPayIntegralView;
    private View rlPayAccountView;

    /**
     * Uses the dialog window's decor view as the search root. The dialog's content must already be
     * set, or the required lookups below fail.
     */
    @UiThread
    public ChoosePayTypeDialog_ViewBinding(ChoosePayTypeDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws IllegalStateException, with the quoted field description in its message,
     * when the id is missing from source or the view has the wrong type. A layout that lacks any
     * of these ids therefore fails here rather than leaving a null field on the dialog.
     */
    @UiThread
    public ChoosePayTypeDialog_ViewBinding(final ChoosePayTypeDialog target, View source) {
        this.target = target;

        // Reused for each clickable lookup. It holds the raw View so the same object can be stored
        // cast on the dialog and uncast in this class's own field.
        View view;
        target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
        target.ivWeixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'ivWeixin'", ImageView.class);
        target.tvAlipayContext = Utils.findRequiredViewAsType(source, R.id.tv_alipay_context, "field 'tvAlipayContext'", TextView.class);
        target.tvWeixinContext = Utils.findRequiredViewAsType(source, R.id.tv_weixin_context, "field 'tvWeixinContext'", TextView.class);
        // The description names both the field and onViewClicked, so a lookup error points at the
        // click binding as well as the field.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // ButterKnife's DebouncingOnClickListener ignores clicks that arrive in quick succession,
        // so a rapid double tap reaches onViewClicked once. All six clickable views share that one
        // handler, and it has to tell them apart by the id of the view it is passed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same pattern for the close area. The id is used exactly as declared in R.
        view = Utils.findRequiredView(source, R.id.rl_closs, "field 'rlCross' and method 'onViewClicked'");
        target.rlCross = Utils.castView(view, R.id.rl_closs, "field 'rlCross'", RelativeLayout.class);
        rlCrossView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivChooseAlipay = Utils.findRequiredViewAsType(source, R.id.iv_choose_alipay, "field 'ivChooseAlipay'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_pay_alipay, "field 'rlPayAlipay' and method 'onViewClicked'");
        target.rlPayAlipay = Utils.castView(view, R.id.rl_pay_alipay, "field 'rlPayAlipay'", RelativeLayout.class);
        rlPayAlipayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivChooseWeixin = Utils.findRequiredViewAsType(source, R.id.iv_choose_weixin, "field 'ivChooseWeixin'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_pay_weixin, "field 'rlPayWeixin' and method 'onViewClicked'");
        target.rlPayWeixin = Utils.castView(view, R.id.rl_pay_weixin, "field 'rlPayWeixin'", RelativeLayout.class);
        rlPayWeixinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The four views that follow, plus the row container, make up the integral payment row.
        // Only the container takes clicks.
        target.ivBalance = Utils.findRequiredViewAsType(source, R.id.iv_balance, "field 'ivBalance'", ImageView.class);
        target.tvIntegralBalance = Utils.findRequiredViewAsType(source, R.id.tv_integral_balance, "field 'tvIntegralBalance'", TextView.class);
        target.tvIntegralHint = Utils.findRequiredViewAsType(source, R.id.tv_integral_hint, "field 'tvIntegralHint'", TextView.class);
        target.ivChooseIntegralBalance = Utils.findRequiredViewAsType(source, R.id.iv_choose_integral_balance, "field 'ivChooseIntegralBalance'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_pay_integral, "field 'rlPayIntegral' and method 'onViewClicked'");
        target.rlPayIntegral = Utils.castView(view, R.id.rl_pay_integral, "field 'rlPayIntegral'", RelativeLayout.class);
        rlPayIntegralView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The account-balance row, bound the same way as the integral row above.
        target.ivAmount = Utils.findRequiredViewAsType(source, R.id.iv_amount, "field 'ivAmount'", ImageView.class);
        target.tvAmountBalance = Utils.findRequiredViewAsType(source, R.id.tv_amount_balance, "field 'tvAmountBalance'", TextView.class);
        target.tvAmountHint = Utils.findRequiredViewAsType(source, R.id.tv_amount_hint, "field 'tvAmountHint'", TextView.class);
        target.ivChooseAccount = Utils.findRequiredViewAsType(source, R.id.iv_choose_account, "field 'ivChooseAccount'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_pay_account, "field 'rlPayAccount' and method 'onViewClicked'");
        target.rlPayAccount = Utils.castView(view, R.id.rl_pay_account, "field 'rlPayAccount'", RelativeLayout.class);
        rlPayAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The balance messages and the two not-enough containers are bound without listeners. The
        // dialog changes them only through its own code.
        target.tvEnoughIntegralBalance = Utils.findRequiredViewAsType(source, R.id.tv_enough_integral_balance, "field 'tvEnoughIntegralBalance'", TextView.class);
        target.tvEnoughAmountBalance = Utils.findRequiredViewAsType(source, R.id.tv_enough_amount_balance, "field 'tvEnoughAmountBalance'", TextView.class);
        target.llIntegralNotEnough = Utils.findRequiredViewAsType(source, R.id.ll_integral_not_enough, "field 'llIntegralNotEnough'", LinearLayout.class);
        target.llAmountNotEnough = Utils.findRequiredViewAsType(source, R.id.ll_amount_not_enough, "field 'llAmountNotEnough'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy keeps the target usable for clearing fields after the member reference is
        // dropped.
        ChoosePayTypeDialog target = this.target;
        // Guards against a second unbind, which would otherwise fail later on the already-null
        // click views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the dialog's fields releases its hold on the view hierarchy. After this point,
        // any dialog code that reads these fields gets null.
        target.ivAlipay = null;
        target.ivWeixin = null;
        target.tvAlipayContext = null;
        target.tvWeixinContext = null;
        target.ivBack = null;
        target.rlCross = null;
        target.ivChooseAlipay = null;
        target.rlPayAlipay = null;
        target.ivChooseWeixin = null;
        target.rlPayWeixin = null;
        target.ivBalance = null;
        target.tvIntegralBalance = null;
        target.tvIntegralHint = null;
        target.ivChooseIntegralBalance = null;
        target.rlPayIntegral = null;
        target.ivAmount = null;
        target.tvAmountBalance = null;
        target.tvAmountHint = null;
        target.ivChooseAccount = null;
        target.rlPayAccount = null;
        target.tvEnoughIntegralBalance = null;
        target.tvEnoughAmountBalance = null;
        target.llIntegralNotEnough = null;
        target.llAmountNotEnough = null;

        // Removing each listener breaks the link from the view to the anonymous listener, which
        // captures the dialog. Each view reference is then dropped.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        rlCrossView.setOnClickListener(null);
        rlCrossView = null;
        rlPayAlipayView.setOnClickListener(null);
        rlPayAlipayView = null;
        rlPayWeixinView.setOnClickListener(null);
        rlPayWeixinView = null;
        rlPayIntegralView.setOnClickListener(null);
        rlPayIntegralView = null;
        rlPayAccountView.setOnClickListener(null);
        rlPayAccountView = null;
    }
}
