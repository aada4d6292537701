/*
 * Binds BindMobileSuccessAct by filling tvMobile from the source view and sending clicks on the
 * view found under 2131231447 to the activity's no-argument onViewClicked(). unbind clears that
 * field and listener, and it throws if called a second time.
 */
package com.jm.dyc.ui.setting.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.dyc.R;

public class BindMobileSuccessAct_ViewBinding implements Unbinder {
  private BindMobileSuccessAct target;

  private View view2131231447;

  @UiThread
  public BindMobileSuccessAct_ViewBinding(BindMobileSuccessAct target) {
    // Searches from the window's decor view, which holds the activity's layout once it has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindMobileSuccessAct_ViewBinding(final BindMobileSuccessAct target, View source) {
    this.target = target;

    View view;
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    view = Utils.findRequiredView(source, 2131231447, "method 'onViewClicked'");
    view2131231447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the activity's handler takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindMobileSuccessAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMobile = null;

    view2131231447.setOnClickListener(null);
    view2131231447 = null;
  }
}
