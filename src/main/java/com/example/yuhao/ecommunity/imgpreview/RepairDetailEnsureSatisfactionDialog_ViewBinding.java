/*
 * Binds the satisfaction dialog's four fields to its layout and wires the cancel and confirm
 * buttons to onViewClicked(View), which tells them apart by id. Views are looked up in the
 * constructor from the dialog window's decor view or from a root passed in. A missing id or a
 * wrong view type throws there. unbind() nulls the fields, removes both listeners and may run only
 * once.
 */
package com.example.yuhao.ecommunity.imgpreview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yuhao.ecommunity.R;

public class RepairDetailEnsureSatisfactionDialog_ViewBinding implements Unbinder {
  private RepairDetailEnsureSatisfactionDialog target;

  /**
   * Held only so unbind() can detach this listener; tvDetailEnsureView serves the same purpose for
   * the confirm button.
   */
  private View tvDetailCancelEnsureView;

  private View tvDetailEnsureView;

  @UiThread
  public RepairDetailEnsureSatisfactionDialog_ViewBinding(
      RepairDetailEnsureSatisfactionDialog target) {
    // The dialog's layout must already be set as its content, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairDetailEnsureSatisfactionDialog_ViewBinding(
      RepairDetailEnsureSatisfactionDialog target, View source) {
    this.target = target;

    View view;
    target.llPicture = Utils.findRequiredViewAsType(source, R.id.ll_picture, "field 'llPicture'", LinearLayout.class);
    target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_detail_cancel_ensure, "field 'tvDetailCancelEnsure' and method 'onViewClicked'");
    target.tvDetailCancelEnsure = Utils.castView(view, R.id.tv_detail_cancel_ensure, "field 'tvDetailCancelEnsure'", TextView.class);
    tvDetailCancelEnsureView = view;
    // Calls go through the constructor's target parameter. DebouncingOnClickListener drops clicks
    // that arrive before its posted main-thread reset has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail_ensure, "field 'tvDetailEnsure' and method 'onViewClicked'");
    target.tvDetailEnsure = Utils.castView(view, R.id.tv_detail_ensure, "field 'tvDetailEnsure'", TextView.class);
    tvDetailEnsureView = view;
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
    RepairDetailEnsureSatisfactionDialog target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPicture = null;
    target.llHint = null;
    target.tvDetailCancelEnsure = null;
    target.tvDetailEnsure = null;

    // After this, taps on confirm no longer reach onViewClicked, so no repairComplete request can
    // start from them.
    tvDetailCancelEnsureView.setOnClickListener(null);
    tvDetailCancelEnsureView = null;
    tvDetailEnsureView.setOnClickListener(null);
    tvDetailEnsureView = null;
  }
}
