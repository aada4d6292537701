/*
 * Connects RegisterAct to its layout. The constructor looks up each bound view in the given root,
 * assigns it to the activity's fields, and attaches debouncing click listeners to the five
 * clickable views that forward to onViewClicked. It keeps its own references to those five views
 * so unbind can remove their listeners after clearing the activity's fields. Construction needs
 * the layout already in place, and unbind may run only once; a second call throws.
 */
package com.jm.dyc.ui.login.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.core.common.widget.edittext.MyClearEditText;
import com.jm.dyc.R;

public class RegisterAct_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as released.
   */
  private RegisterAct target;

  private View ivHidePasswordView;
  private View ivHideRepPasswordView;
  private View btnGetCodeView;
  private View btnSubmitView;
  /**
   * Kept only for unbinding: tv_register_rule has a click handler but no field in RegisterAct.
   */
  private View registerRuleView;

  @UiThread
  public RegisterAct_ViewBinding(RegisterAct target) {
    // Uses the window's decor view as the search root, so the content must already be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterAct_ViewBinding(final RegisterAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the
    // description string names the field in that error.
    target.tvPwsRule = Utils.findRequiredViewAsType(source, R.id.tv_pws_rule, "field 'tvPwsRule'", TextView.class);
    target.tvNameHint = Utils.findRequiredViewAsType(source, R.id.tv_name_hint, "field 'tvNameHint'", TextView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", MyClearEditText.class);
    target.viewName = Utils.findRequiredView(source, R.id.view_name, "field 'viewName'");
    target.tvIdentityHint = Utils.findRequiredViewAsType(source, R.id.tv_identity_hint, "field 'tvIdentityHint'", TextView.class);
    target.editIdentity = Utils.findRequiredViewAsType(source, R.id.edit_identity, "field 'editIdentity'", MyClearEditText.class);
    target.viewIdentity = Utils.findRequiredView(source, R.id.view_identity, "field 'viewIdentity'");
    target.tvAccountHint = Utils.findRequiredViewAsType(source, R.id.tv_account_hint, "field 'tvAccountHint'", TextView.class);
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'editMobile'", MyClearEditText.class);
    target.viewMobile = Utils.findRequiredView(source, R.id.view_mobile, "field 'viewMobile'");
    target.tvPwsHint = Utils.findRequiredViewAsType(source, R.id.tv_pws_hint, "field 'tvPwsHint'", TextView.class);
    target.editPsw = Utils.findRequiredViewAsType(source, R.id.edit_psw, "field 'editPsw'", EditText.class);
    // Views that are both fields and click targets are looked up once, cast separately, and stored
    // so their listener can be removed later.
    view = Utils.findRequiredView(source, R.id.iv_hide_password, "field 'ivHidePassword' and method 'onViewClicked'");
    target.ivHidePassword = Utils.castView(view, R.id.iv_hide_password, "field 'ivHidePassword'", ImageView.class);
    ivHidePasswordView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one's re-enable
    // has run, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewPws = Utils.findRequiredView(source, R.id.view_pws, "field 'viewPws'");
    target.tvRepPwsHint = Utils.findRequiredViewAsType(source, R.id.tv_rep_pws_hint, "field 'tvRepPwsHint'", TextView.class);
    target.editRepPws = Utils.findRequiredViewAsType(source, R.id.edit_rep_pws, "field 'editRepPws'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_hide_rep_password, "field 'ivHideRepPassword' and method 'onViewClicked'");
    target.ivHideRepPassword = Utils.castView(view, R.id.iv_hide_rep_password, "field 'ivHideRepPassword'", ImageView.class);
    ivHideRepPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewRepPws = Utils.findRequiredView(source, R.id.view_rep_pws, "field 'viewRepPws'");
    target.tvCodeHint = Utils.findRequiredViewAsType(source, R.id.tv_code_hint, "field 'tvCodeHint'", TextView.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    btnGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewCode = Utils.findRequiredView(source, R.id.view_code, "field 'viewCode'");
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_other_phone = Utils.findRequiredViewAsType(source, R.id.tv_other_phone, "field 'tv_other_phone'", TextView.class);
    target.edit_other_phone = Utils.findRequiredViewAsType(source, R.id.edit_other_phone, "field 'edit_other_phone'", MyClearEditText.class);
    target.view_other_phone = Utils.findRequiredView(source, R.id.view_other_phone, "field 'view_other_phone'");
    // Looked up with findRequiredView but never cast, since only the click is bound.
    view = Utils.findRequiredView(source, R.id.tv_register_rule, "method 'onViewClicked'");
    registerRuleView = view;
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
    // Local copy lets the fields be cleared after this.target is set to null.
    RegisterAct target = this.target;
    // A second unbind finds target null and fails loudly instead of doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Release every view reference held by the activity so it no longer points into the layout.
    target.tvPwsRule = null;
    target.tvNameHint = null;
    target.editName = null;
    target.viewName = null;
    target.tvIdentityHint = null;
    target.editIdentity = null;
    target.viewIdentity = null;
    target.tvAccountHint = null;
    target.editMobile = null;
    target.viewMobile = null;
    target.tvPwsHint = null;
    target.editPsw = null;
    target.ivHidePassword = null;
    target.viewPws = null;
    target.tvRepPwsHint = null;
    target.editRepPws = null;
    target.ivHideRepPassword = null;
    target.viewRepPws = null;
    target.tvCodeHint = null;
    target.editCode = null;
    target.btnGetCode = null;
    target.viewCode = null;
    target.btnSubmit = null;
    target.tv_other_phone = null;
    target.edit_other_phone = null;
    target.view_other_phone = null;

    // Detach each listener, which refers to target, and then drop the stored view reference.
    ivHidePasswordView.setOnClickListener(null);
    ivHidePasswordView = null;
    ivHideRepPasswordView.setOnClickListener(null);
    ivHideRepPasswordView = null;
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    registerRuleView.setOnClickListener(null);
    registerRuleView = null;
  }
}
