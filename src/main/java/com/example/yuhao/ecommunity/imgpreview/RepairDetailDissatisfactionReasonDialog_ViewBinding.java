/*
 * Binds the reason dialog's seven fields to views in its layout and wires the cancel and finish
 * buttons to onViewClicked(View), which tells them apart by id. Lookups run in the constructor
 * against the dialog window's decor view, unless another root is passed in. A missing id or a view
 * of the wrong type throws at that point. unbind() clears the fields and both listeners, and it
 * throws if called a second time.
 */
package com.example.yuhao.ecommunity.imgpreview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yuhao.ecommunity.R;

public class RepairDetailDissatisfactionReasonDialog_ViewBinding implements Unbinder {
  private RepairDetailDissatisfactionReasonDialog target;

  /**
   * Held only so unbind() can detach this listener; tvFinishInputView below serves the same
   * purpose.
   */
  private View tvCancelInputView;

  private View tvFinishInputView;

  @UiThread
  public RepairDetailDissatisfactionReasonDialog_ViewBinding(
      RepairDetailDissatisfactionReasonDialog target) {
    // The decor view holds these ids only after the dialog's layout has been set as its content,
    // so the dialog must call setContentView before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairDetailDissatisfactionReasonDialog_ViewBinding(
      RepairDetailDissatisfactionReasonDialog target, View source) {
    this.target = target;

    View view;
    target.llPicture = Utils.findRequiredViewAsType(source, R.id.ll_picture, "field 'llPicture'", LinearLayout.class);
    target.etInputReason = Utils.findRequiredViewAsType(source, R.id.et_input_reason, "field 'etInputReason'", EditText.class);
    // vSpaceLine is declared as a plain View, so it is found without a type cast.
    target.vSpaceLine = Utils.findRequiredView(source, R.id.v_spaceLine, "field 'vSpaceLine'");
    view = Utils.findRequiredView(source, R.id.tv_cancel_input, "field 'tvCancelInput' and method 'onViewClicked'");
    target.tvCancelInput = Utils.castView(view, R.id.tv_cancel_input, "field 'tvCancelInput'", TextView.class);
    tvCancelInputView = view;
    // Calls go through the constructor's target parameter. DebouncingOnClickListener drops clicks
    // that arrive before its posted main-thread reset has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish_input, "field 'tvFinishInput' and method 'onViewClicked'");
    target.tvFinishInput = Utils.castView(view, R.id.tv_finish_input, "field 'tvFinishInput'", TextView.class);
    tvFinishInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBooto = Utils.findRequiredViewAsType(source, R.id.ll_bootom, "field 'llBooto'", LinearLayout.class);
    target.rlDissatisfiedDialog = Utils.findRequiredViewAsType(source, R.id.rl_dissatisfied_dialog, "field 'rlDissatisfiedDialog'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairDetailDissatisfactionReasonDialog target = this.target;
    // A second call throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPicture = null;
    target.etInputReason = null;
    target.vSpaceLine = null;
    target.tvCancelInput = null;
    target.tvFinishInput = null;
    target.llBooto = null;
    target.rlDissatisfiedDialog = null;

    // After this, taps on cancel or finish no longer reach onViewClicked, so no secondary-repair
    // request can start from them.
    tvCancelInputView.setOnClickListener(null);
    tvCancelInputView = null;
    tvFinishInputView.setOnClickListener(null);
    tvFinishInputView = null;
  }
}
