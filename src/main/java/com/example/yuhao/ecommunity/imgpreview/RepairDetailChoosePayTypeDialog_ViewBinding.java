/*
 * Connects the payment-choice dialog's fields to views in its layout and routes their clicks. The
 * constructor looks up each view by id under the dialog window's root (or a root passed in) and
 * assigns it to the dialog's field. For the back button, the close area and the four payment rows
 * it also installs a debounced listener, and all six call the dialog's single onViewClicked(View).
 * Those six views are kept here so unbind() can later detach their listeners; unbind() also nulls
 * the dialog's fields and may run only once.
 */
package com.example.yuhao.ecommunity.imgpreview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yuhao.ecommunity.R;

public class RepairDetailChoosePayTypeDialog_ViewBinding implements Unbinder {
  /**
   * Dialog being bound; unbind() sets it to null, which is how a second unbind() call is detected.
   */
  private RepairDetailChoosePayTypeDialog target;

  /**
   * Held only so unbind() can remove this view's click listener; the five View fields below serve
   * the same purpose for their rows.
   */
  private View ivBackView;

  private View rlCrossView;

  private View rlPayAlipayView;

  private View rlPayWeixinView;

  private View rlPayIntegralView;

  private View rlPayAccountView;

  @UiThread
  public RepairDetailChoosePayTypeDialog_ViewBinding(
      RepairDetailChoosePayTypeDialog target) {
    // Searches from the dialog window's decor view, so the dialog's layout must already be set as
    // its content or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairDetailChoosePayTypeDialog_ViewBinding(RepairDetailChoosePayTypeDialog target,
      View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws IllegalStateException when the id is absent under source
    // or the view is not an ImageView; the quoted description only feeds that error message.
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    target.ivWeixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'ivWeixin'", ImageView.class);
    target.tvAlipayContext = Utils.findRequiredViewAsType(source, R.id.tv_alipay_context, "field 'tvAlipayContext'", TextView.class);
    target.tvWeixinContext = Utils.findRequiredViewAsType(source, R.id.tv_weixin_context, "field 'tvWeixinContext'", TextView.class);
    // Clickable views are found untyped first so that one View reference can be cast into the
    // field, stored for unbind() and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The anonymous listener uses the constructor's target parameter, not the field, so clearing
    // the field in unbind() does not stop it; only setOnClickListener(null) there does.
    // DebouncingOnClickListener drops clicks that arrive before the reset it posts to the main
    // thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound to id rl_closs while the field is named rlCross, so onViewClicked must switch on
    // R.id.rl_closs to recognise this view.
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
    // Each payment row passes its own RelativeLayout to onViewClicked, so the dialog tells the
    // alipay, weixin, integral and account choices apart by v.getId(); the choose icons bound next
    // to the rows get no listener.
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
    // Balance and hint views are display-only and bound without listeners.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairDetailChoosePayTypeDialog target = this.target;
    // A second call finds target already null and throws instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Detaching the listeners stops the six views from calling into the dialog after unbinding.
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
