/*
 * Binds the account-details form's views into OtherLoginBindAct. The constructor finds every
 * required view by id under the source root and casts each one to its field's type. The get-code
 * and save buttons also get debouncing click listeners that forward to target.onViewClicked. Those
 * two buttons are kept in fields here so unbind can remove their listeners. unbind works once: it
 * nulls all seventeen of the activity's view fields, detaches both listeners and clears its own
 * references, and a repeat call throws IllegalStateException.
 */
package com.jm.dyc.ui.login.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.core.common.widget.edittext.MyClearEditText;
import com.jm.dyc.R;

public class OtherLoginBindAct_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a repeat unbind detectable.
   */
  private OtherLoginBindAct target;

  private View view2131230780;

  private View view2131230784;

  @UiThread
  public OtherLoginBindAct_ViewBinding(OtherLoginBindAct target) {
    // Uses the window's decor view as the lookup root, so the layout must already be attached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherLoginBindAct_ViewBinding(final OtherLoginBindAct target, View source) {
    this.target = target;

    View view;
    target.tvNameHint = Utils.findRequiredViewAsType(source, R.id.tv_name_hint, "field 'tvNameHint'", TextView.class);
    // The layout must place a MyClearEditText at edit_name, edit_identity, edit_mobile and
    // edit_other_phone, or the type check throws.
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", MyClearEditText.class);
    target.viewName = Utils.findRequiredView(source, R.id.view_name, "field 'viewName'");
    target.tvIdentityHint = Utils.findRequiredViewAsType(source, R.id.tv_identity_hint, "field 'tvIdentityHint'", TextView.class);
    target.editIdentity = Utils.findRequiredViewAsType(source, R.id.edit_identity, "field 'editIdentity'", MyClearEditText.class);
    target.viewIdentity = Utils.findRequiredView(source, R.id.view_identity, "field 'viewIdentity'");
    target.tvAccountHint = Utils.findRequiredViewAsType(source, R.id.tv_account_hint, "field 'tvAccountHint'", TextView.class);
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'editMobile'", MyClearEditText.class);
    target.viewMobile = Utils.findRequiredView(source, R.id.view_mobile, "field 'viewMobile'");
    target.tvCodeHint = Utils.findRequiredViewAsType(source, R.id.tv_code_hint, "field 'tvCodeHint'", TextView.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    // The button is looked up once, then shared by its field, the stored reference and the
    // listener below.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    view2131230780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewCode = Utils.findRequiredView(source, R.id.view_code, "field 'viewCode'");
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    view2131230784 = view;
    // Save clicks go through the same debounced path as get-code clicks, so one fast double tap
    // yields a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // If an earlier lookup throws, these later fields are never set, because binding stops at the
    // first missing view.
    target.tv_other_phone = Utils.findRequiredViewAsType(source, R.id.tv_other_phone, "field 'tv_other_phone'", TextView.class);
    target.edit_other_phone = Utils.findRequiredViewAsType(source, R.id.edit_other_phone, "field 'edit_other_phone'", MyClearEditText.class);
    target.view_other_phone = Utils.findRequiredView(source, R.id.view_other_phone, "field 'view_other_phone'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherLoginBindAct target = this.target;
    // Detects a second unbind, whose listener removal would otherwise hit the fields already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameHint = null;
    target.editName = null;
    target.viewName = null;
    target.tvIdentityHint = null;
    target.editIdentity = null;
    target.viewIdentity = null;
    target.tvAccountHint = null;
    target.editMobile = null;
    target.viewMobile = null;
    target.tvCodeHint = null;
    target.editCode = null;
    target.btnGetCode = null;
    target.viewCode = null;
    target.btnSave = null;
    target.tv_other_phone = null;
    target.edit_other_phone = null;
    target.view_other_phone = null;

    // Removing both listeners releases the captured target, so the views no longer keep the
    // activity reachable.
    view2131230780.setOnClickListener(null);
    view2131230780 = null;
    view2131230784.setOnClickListener(null);
    view2131230784 = null;
  }
}
