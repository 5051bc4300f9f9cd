/*
 * Connects SuggestActivity's two input fields and its send button to views found by id, and clears
 * those links again on unbind. The one-argument constructor searches the activity's whole decor
 * view. The send button gets a debouncing listener that calls sendSuggest, and the button is kept
 * so that unbind can remove that listener.
 */
package com.example.yuhao.ecommunity.view.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yuhao.ecommunity.R;

public class SuggestActivity_ViewBinding implements Unbinder {
  private SuggestActivity target;

  private View btSuggestSendView;

  @UiThread
  public SuggestActivity_ViewBinding(SuggestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuggestActivity_ViewBinding(final SuggestActivity target, View source) {
    this.target = target;

    target.etSuggest = Utils.findRequiredViewAsType(source, R.id.et_suggest, "field 'etSuggest'", EditText.class);
    target.etUserLink = Utils.findRequiredViewAsType(source, R.id.et_user_link, "field 'etUserLink'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.bt_suggest_send, "method 'sendSuggest'");
    btSuggestSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSuggest();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestActivity target = this.target;
    // Target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSuggest = null;
    target.etUserLink = null;

    btSuggestSendView.setOnClickListener(null);
    btSuggestSendView = null;
  }
}
