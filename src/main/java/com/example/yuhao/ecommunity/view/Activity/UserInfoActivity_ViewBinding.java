/*
 * Links UserInfoActivity's avatar image and six text fields to views found by id, and routes
 * clicks on nine views to the activity's handler methods. Each clickable view gets a debouncing
 * listener and is stored in a field here, and unbind later uses that field to detach the listener.
 * The activity's fields are set between construction and unbind; after unbind they are null, and a
 * second unbind throws.
 */
package com.example.yuhao.ecommunity.view.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.yuhao.ecommunity.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings have been released.
   */
  private UserInfoActivity target;

  /**
   * Each clickable view is kept only so that unbind can remove its listener.
   */
  private View llUploadPicView;
  private View btUploadHeadView;
  private View rlUserSelectHostView;
  private View rlUserMailView;
  private View rlUserPhoneView;
  private View rlUserInfoAddressView;
  private View rlOwnerAuthenticationView;
  private View rlUserInfoSkillView;
  private View rlUserIdentifyView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the decor view as the lookup root, so every id must exist somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.cirUserHead = Utils.findRequiredViewAsType(source, R.id.cir_user_head, "field 'cirUserHead'", CircleImageView.class);
    target.userNameView = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userNameView'", TextView.class);
    target.userPhoneView = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'userPhoneView'", TextView.class);
    target.userMailView = Utils.findRequiredViewAsType(source, R.id.tv_user_mail, "field 'userMailView'", TextView.class);
    target.userAddressView = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'userAddressView'", TextView.class);
    target.userIdentifyView = Utils.findRequiredViewAsType(source, R.id.tv_user_identify, "field 'userIdentifyView'", TextView.class);
    target.userSkillView = Utils.findRequiredViewAsType(source, R.id.tv_user_skill, "field 'userSkillView'", TextView.class);
    // One local variable is reused for every clickable view, and its value is copied into the
    // matching field before it is reassigned.
    View view = Utils.findRequiredView(source, R.id.ll_upload_pic, "method 'upLoadPic'");
    llUploadPicView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been passed on and
    // re-enabled, so a quick double tap calls upLoadPic once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upLoadPic();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_upload_head, "method 'upLoadPicBtn'");
    btUploadHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upLoadPicBtn();
      }
    });
    // The pairing is by id: the host-selection row calls changeName.
    view = Utils.findRequiredView(source, R.id.rl_user_select_host, "method 'changeName'");
    rlUserSelectHostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeName();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_mail, "method 'changeMail'");
    rlUserMailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMail();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_phone, "method 'changePhone'");
    rlUserPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_info_address, "method 'changeAddress'");
    rlUserInfoAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAddress();
      }
    });
    // The owner-authentication row calls identifyHouseOwner; the next two rows follow the same
    // pattern with their own handlers.
    view = Utils.findRequiredView(source, R.id.rl_owner_authentication, "method 'identifyHouseOwner'");
    rlOwnerAuthenticationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.identifyHouseOwner();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_info_skill, "method 'identifySkil'");
    rlUserInfoSkillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.identifySkil();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_identify, "method 'identifyUser'");
    rlUserIdentifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.identifyUser();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // Target is read into a local and then nulled, so a repeated call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled, so the activity no longer holds these views after
    // unbind.
    target.cirUserHead = null;
    target.userNameView = null;
    target.userPhoneView = null;
    target.userMailView = null;
    target.userAddressView = null;
    target.userIdentifyView = null;
    target.userSkillView = null;

    // Listeners are removed before the references are dropped, so clicks on these views can no
    // longer call into the released activity.
    llUploadPicView.setOnClickListener(null);
    llUploadPicView = null;
    btUploadHeadView.setOnClickListener(null);
    btUploadHeadView = null;
    rlUserSelectHostView.setOnClickListener(null);
    rlUserSelectHostView = null;
    rlUserMailView.setOnClickListener(null);
    rlUserMailView = null;
    rlUserPhoneView.setOnClickListener(null);
    rlUserPhoneView = null;
    rlUserInfoAddressView.setOnClickListener(null);
    rlUserInfoAddressView = null;
    rlOwnerAuthenticationView.setOnClickListener(null);
    rlOwnerAuthenticationView = null;
    rlUserInfoSkillView.setOnClickListener(null);
    rlUserInfoSkillView = null;
    rlUserIdentifyView.setOnClickListener(null);
    rlUserIdentifyView = null;
  }
}
