/*
 * Binds SettingAct's five clickable views. For each one it finds the view in the source root,
 * casts it into the matching activity field, keeps it in a view field of its own, and attaches a
 * listener that forwards the click to onViewClicked(View). That method then picks the action from
 * the view's id. unbind nulls the activity's fields and detaches all five listeners, and it throws
 * if the binding was already cleared.
 */
package com.jm.dyc.ui.setting.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.dyc.R;

public class SettingAct_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null value marks the binding as cleared.
   */
  private SettingAct target;

  private View view2131231278;

  private View view2131231299;

  private View view2131231326;

  private View view2131231369;

  private View view2131230785;

  @UiThread
  public SettingAct_ViewBinding(SettingAct target) {
    // Delegates with the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingAct_ViewBinding(final SettingAct target, View source) {
    this.target = target;

    View view;
    // The view is both a field and a click source, so it is found once and then cast. A missing
    // view or a wrong type makes ButterKnife throw with the field named in the message.
    view = Utils.findRequiredView(source, R.id.tv_alter_psw, "field 'tvAlterPsw' and method 'onViewClicked'");
    target.tvAlterPsw = Utils.castView(view, R.id.tv_alter_psw, "field 'tvAlterPsw'", TextView.class);
    view2131231278 = view;
    // The debouncing listener drops rapid repeat clicks, so a fast double tap on, for example,
    // clear cache is handled as a single click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets onViewClicked switch on the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_cache, "field 'tvClearCache' and method 'onViewClicked'");
    target.tvClearCache = Utils.castView(view, R.id.tv_clear_cache, "field 'tvClearCache'", TextView.class);
    view2131231299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_destory_account, "field 'tvDestoryAccount' and method 'onViewClicked'");
    target.tvDestoryAccount = Utils.castView(view, R.id.tv_destory_account, "field 'tvDestoryAccount'", TextView.class);
    view2131231326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    view2131231369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_ip, "field 'btnSelectIp' and method 'onViewClicked'");
    target.btnSelectIp = Utils.castView(view, R.id.btn_select_ip, "field 'btnSelectIp'", Button.class);
    view2131230785 = view;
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
    SettingAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind throws instead of touching the views
    // again.
    this.target = null;

    target.tvAlterPsw = null;
    target.tvClearCache = null;
    target.tvDestoryAccount = null;
    target.tvLogout = null;
    target.btnSelectIp = null;

    // Each listener is removed before its reference is dropped, so the view stops forwarding
    // clicks to the released activity.
    view2131231278.setOnClickListener(null);
    view2131231278 = null;
    view2131231299.setOnClickListener(null);
    view2131231299 = null;
    view2131231326.setOnClickListener(null);
    view2131231326 = null;
    view2131231369.setOnClickListener(null);
    view2131231369 = null;
    view2131230785.setOnClickListener(null);
    view2131230785 = null;
  }
}
