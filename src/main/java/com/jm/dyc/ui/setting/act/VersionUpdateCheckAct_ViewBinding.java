/*
 * Binds VersionUpdateCheckAct's two version labels, plus a WebView whose id comes from
 * com.jm.api.R, and forwards clicks on tv_install to onViewClicked(View). unbind clears the three
 * fields and detaches that listener, and it throws when run a second time.
 */
package com.jm.dyc.ui.setting.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.dyc.R;

public class VersionUpdateCheckAct_ViewBinding implements Unbinder {
  private VersionUpdateCheckAct target;

  private View view2131231361;

  @UiThread
  public VersionUpdateCheckAct_ViewBinding(VersionUpdateCheckAct target) {
    // Uses the decor view as the root, so this must run after the activity's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VersionUpdateCheckAct_ViewBinding(final VersionUpdateCheckAct target, View source) {
    this.target = target;

    View view;
    target.tvVersionNum = Utils.findRequiredViewAsType(source, R.id.tv_version_num, "field 'tvVersionNum'", TextView.class);
    // The id comes from another module's R class, so the layout must include a WebView with that
    // id.
    target.webView = Utils.findRequiredViewAsType(source, com.jm.api.R.id.webView, "field 'webView'", WebView.class);
    target.tvVersionContent = Utils.findRequiredViewAsType(source, R.id.tv_version_content, "field 'tvVersionContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_install, "method 'onViewClicked'");
    // Kept only so unbind can remove the listener, since the activity holds no field for the
    // install view.
    view2131231361 = view;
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
    VersionUpdateCheckAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail the check above.
    this.target = null;

    target.tvVersionNum = null;
    target.webView = null;
    target.tvVersionContent = null;

    view2131231361.setOnClickListener(null);
    view2131231361 = null;
  }
}
