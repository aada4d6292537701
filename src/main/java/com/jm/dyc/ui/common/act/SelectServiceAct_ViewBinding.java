/*
 * Wires two fields of SelectServiceAct, the service text view and the recycler view, to views
 * found under a root view, and sets them back to null on unbind. The one-argument constructor uses
 * the activity window's decor view as that root.
 */
package com.jm.dyc.ui.common.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jm.dyc.R;

public class SelectServiceAct_ViewBinding implements Unbinder {
  private SelectServiceAct target;

  @UiThread
  public SelectServiceAct_ViewBinding(SelectServiceAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectServiceAct_ViewBinding(SelectServiceAct target, View source) {
    this.target = target;

    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    // The list id comes from the com.jm.api resource class, not this app's R, so the layout must
    // use that library's id.
    target.recyclerView = Utils.findRequiredViewAsType(source, com.jm.api.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectServiceAct target = this.target;
    // Target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvService = null;
    target.recyclerView = null;
  }
}
