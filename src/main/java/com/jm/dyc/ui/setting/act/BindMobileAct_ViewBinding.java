/*
 * Wires a BindMobileAct's views and click handling. The constructor looks up the mobile and code
 * inputs and the code text view in the given root. It routes clicks on the code view, and on the
 * view found under 2131231447, to the activity's onViewClicked(View). unbind reverses this by
 * clearing the activity's fields and both listeners, and it may succeed only once per binding.
 */
package com.jm.dyc.ui.setting.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.dyc.R;

public class BindMobileAct_ViewBinding implements Unbinder {
  private BindMobileAct target;

  private View view2131231301;

  private View view2131231447;

  @UiThread
  public BindMobileAct_ViewBinding(BindMobileAct target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindMobileAct_ViewBinding(final BindMobileAct target, View source) {
    this.target = target;

    View view;
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'editMobile'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    // Looked up once and used both as the tvCode field and as a click source; the message string
    // names both uses for the error ButterKnife raises if the view is absent.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    view2131231301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131231447, "method 'onViewClicked'");
    view2131231447 = view;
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
    BindMobileAct target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editMobile = null;
    target.editCode = null;
    target.tvCode = null;

    // Listeners are detached so these views stop holding the anonymous listeners, which reference
    // the activity.
    view2131231301.setOnClickListener(null);
    view2131231301 = null;
    view2131231447.setOnClickListener(null);
    view2131231447 = null;
  }
}
