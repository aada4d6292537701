/*
 * Connects the password-recovery activity's fields to views in its layout and routes clicks on the
 * two visibility icons, the get-code button and the save button to the activity's onViewClicked.
 * The constructor resolves each required id under a root view, casts where the field type needs it
 * and attaches debounced click listeners. It keeps its own references only to the clickable views,
 * which unbind uses to detach listeners after clearing every field. unbind works once per binding.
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

public class FindPswAct_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here means the binding has already been released.
   */
  private FindPswAct target;

  /**
   * Held only so unbind can remove the click listeners attached below.
   */
  private View ivHidePasswordView;
  private View ivHideRepPasswordView;
  private View btnGetCodeView;
  private View btnSaveView;

  @UiThread
  public FindPswAct_ViewBinding(FindPswAct target) {
    // Uses the decor view as the search root, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPswAct_ViewBinding(final FindPswAct target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws when the id is absent or the view has the wrong type, so
    // a mismatched layout fails at bind time.
    target.tvPwsRule = Utils.findRequiredViewAsType(source, R.id.tv_pws_rule, "field 'tvPwsRule'", TextView.class);
    target.tvAccountHint = Utils.findRequiredViewAsType(source, R.id.tv_account_hint, "field 'tvAccountHint'", TextView.class);
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'editMobile'", MyClearEditText.class);
    // Bound as a plain View with no cast, so any widget type with this id fits the field.
    target.viewMobile = Utils.findRequiredView(source, R.id.view_mobile, "field 'viewMobile'");
    target.tvPwsHint = Utils.findRequiredViewAsType(source, R.id.tv_pws_hint, "field 'tvPwsHint'", TextView.class);
    target.editPsw = Utils.findRequiredViewAsType(source, R.id.edit_psw, "field 'editPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_hide_password, "field 'ivHidePassword' and method 'onViewClicked'");
    target.ivHidePassword = Utils.castView(view, R.id.iv_hide_password, "field 'ivHidePassword'", ImageView.class);
    ivHidePasswordView = view;
    // Debounced: a click arriving before the previous click's reset has run is ignored, so a
    // double tap calls onViewClicked once; all four clickable views share that method, which must
    // branch on the view passed in.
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
    // The get-code button has its own field as well as a listener, so the activity can change the
    // button itself, not only react to taps on it.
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
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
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
    FindPswAct target = this.target;
    // A repeat call throws because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPwsRule = null;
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
    target.btnSave = null;

    // Detaching each listener drops the anonymous class that captured the activity, so the views
    // stop holding a path back to it.
    ivHidePasswordView.setOnClickListener(null);
    ivHidePasswordView = null;
    ivHideRepPasswordView.setOnClickListener(null);
    ivHideRepPasswordView = null;
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
