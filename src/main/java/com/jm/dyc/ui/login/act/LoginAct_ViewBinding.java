/*
 * Binds the login screen's views into a LoginAct. The constructor looks up each required view by
 * id under a source root and assigns it to the activity's matching field. For seven of those views
 * it also installs a debouncing click listener that forwards every click to target.onViewClicked,
 * so one method on the activity handles all seven by view id. Each clickable view is also kept in
 * a field of this class so unbind can detach its listener later. unbind works once, after the
 * constructor: it clears the activity's fields, removes each listener and drops its own
 * references, and a second call throws IllegalStateException.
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

import com.jm.dyc.R;

public class LoginAct_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, and that null is the only
   * marker that bindings were already cleared.
   */
  private LoginAct target;

  /**
   * These seven fields each hold one view that got a click listener in the constructor; they are
   * kept only so unbind can remove those listeners.
   */
  private View view2131230941;

  private View view2131230782;

  private View view2131230945;

  private View view2131230955;

  private View view2131231343;

  private View view2131231465;

  private View view2131231423;

  @UiThread
  public LoginAct_ViewBinding(LoginAct target) {
    // Searches the whole window's decor view, so the content view must already be set, or each
    // required lookup throws because its id is not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginAct_ViewBinding(final LoginAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'editMobile'", EditText.class);
    target.editPsw = Utils.findRequiredViewAsType(source, R.id.edit_psw, "field 'editPsw'", EditText.class);
    target.tvAccountHint = Utils.findRequiredViewAsType(source, R.id.tv_account_hint, "field 'tvAccountHint'", TextView.class);
    target.tvPwsHint = Utils.findRequiredViewAsType(source, R.id.tv_pws_hint, "field 'tvPwsHint'", TextView.class);
    // A clickable view is looked up once, cast for the field and then stored here, so the activity
    // field and the listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.iv_hide_password, "field 'ivHidePassword' and method 'onViewClicked'");
    target.ivHidePassword = Utils.castView(view, R.id.iv_hide_password, "field 'ivHidePassword'", ImageView.class);
    view2131230941 = view;
    // DebouncingOnClickListener ignores clicks that follow an accepted click too closely, which
    // keeps a quick double tap from reaching onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131230782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // viewMobile and viewPsw need no cast and get no listener, so plain findRequiredView is
    // enough.
    target.viewMobile = Utils.findRequiredView(source, R.id.view_mobile, "field 'viewMobile'");
    target.viewPsw = Utils.findRequiredView(source, R.id.view_psw, "field 'viewPsw'");
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    view2131231423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_psw, "field 'tvFindPsw' and method 'onViewClicked'");
    target.tvFindPsw = Utils.castView(view, R.id.tv_find_psw, "field 'tvFindPsw'", TextView.class);
    view2131231343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weixin_login, "field 'ivWeixinLogin' and method 'onViewClicked'");
    target.ivWeixinLogin = Utils.castView(view, R.id.iv_weixin_login, "field 'ivWeixinLogin'", ImageView.class);
    view2131230955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq_login, "field 'ivQqLogin' and method 'onViewClicked'");
    target.ivQqLogin = Utils.castView(view, R.id.iv_qq_login, "field 'ivQqLogin'", ImageView.class);
    view2131230945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvTest is wired exactly like the other clickable views and reaches the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_test, "field 'tvTest' and method 'onViewClicked'");
    target.tvTest = Utils.castView(view, R.id.tv_test, "field 'tvTest'", TextView.class);
    view2131231465 = view;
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
    LoginAct target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on the fields
    // already set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets it drop its references to the view tree once unbound.
    target.editMobile = null;
    target.editPsw = null;
    target.tvAccountHint = null;
    target.tvPwsHint = null;
    target.ivHidePassword = null;
    target.btnLogin = null;
    target.viewMobile = null;
    target.viewPsw = null;
    target.tvRegister = null;
    target.tvFindPsw = null;
    target.ivWeixinLogin = null;
    target.ivQqLogin = null;
    target.tvTest = null;

    // Each anonymous listener captures target, so a listener left on a view would keep the
    // activity reachable through that view.
    view2131230941.setOnClickListener(null);
    view2131230941 = null;
    view2131230782.setOnClickListener(null);
    view2131230782 = null;
    view2131231423.setOnClickListener(null);
    view2131231423 = null;
    view2131231343.setOnClickListener(null);
    view2131231343 = null;
    view2131230955.setOnClickListener(null);
    view2131230955 = null;
    view2131230945.setOnClickListener(null);
    view2131230945 = null;
    view2131231465.setOnClickListener(null);
    view2131231465 = null;
  }
}
