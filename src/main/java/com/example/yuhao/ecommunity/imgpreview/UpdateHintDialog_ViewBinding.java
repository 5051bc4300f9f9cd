/*
 * Wires UpdateHintDialog's three view fields and sends clicks on four buttons to its
 * onViewClicked; unbind undoes both. Each clickable view is kept in a field only so unbind can
 * detach its listener.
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

public class UpdateHintDialog_ViewBinding implements Unbinder {
  private UpdateHintDialog target;

  private View tvForceUpdateView;

  private View tvExitAppView;

  private View tvNoForceUpdateView;

  private View tvNoForceCancelView;

  @UiThread
  public UpdateHintDialog_ViewBinding(UpdateHintDialog target) {
    // Uses the dialog's window decor view, so it must run after the dialog's content is set, or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateHintDialog_ViewBinding(final UpdateHintDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.llForceHint = Utils.findRequiredViewAsType(source, R.id.ll_force_hint, "field 'llForceHint'", LinearLayout.class);
    target.llNoForceHint = Utils.findRequiredViewAsType(source, R.id.ll_no_force_hint, "field 'llNoForceHint'", LinearLayout.class);
    target.tvUpdateHint = Utils.findRequiredViewAsType(source, R.id.tv_update_hint, "field 'tvUpdateHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_force_update, "method 'onViewClicked'");
    tvForceUpdateView = view;
    // The debouncing listener ignores further clicks until the main thread runs again, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit_app, "method 'onViewClicked'");
    tvExitAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_force_update, "method 'onViewClicked'");
    tvNoForceUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_force_cancel, "method 'onViewClicked'");
    tvNoForceCancelView = view;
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
    UpdateHintDialog target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llForceHint = null;
    target.llNoForceHint = null;
    target.tvUpdateHint = null;

    // Removing the listeners drops the views' references back to the dialog, which are held
    // through the anonymous classes.
    tvForceUpdateView.setOnClickListener(null);
    tvForceUpdateView = null;
    tvExitAppView.setOnClickListener(null);
    tvExitAppView = null;
    tvNoForceUpdateView.setOnClickListener(null);
    tvNoForceUpdateView = null;
    tvNoForceCancelView.setOnClickListener(null);
    tvNoForceCancelView = null;
  }
}
