/*
 * Finds AdvertisingAct's background image and the tv_over text view under a root view and stores
 * them in the activity's fields. Clicks on the text view go to onViewClicked through a debouncing
 * listener. The clicked view is also kept in tvNumView, so that unbind can clear the fields and
 * then detach the listener. Unbind throws if it is called twice.
 */
package com.jm.dyc.ui.login.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.dyc.R;

public class AdvertisingAct_ViewBinding implements Unbinder {
  private AdvertisingAct target;

  /**
   * Held here because the activity's tvNum field is nulled during unbind, but the listener still
   * has to be removed from this view.
   */
  private View tvNumView;

  @UiThread
  public AdvertisingAct_ViewBinding(AdvertisingAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvertisingAct_ViewBinding(final AdvertisingAct target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_over, "field 'tvNum' and method 'onViewClicked'");
    target.tvNum = Utils.castView(view, R.id.tv_over, "field 'tvNum'", TextView.class);
    tvNumView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertisingAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvNum = null;

    // Removing the listener drops the anonymous class's reference to the old activity.
    tvNumView.setOnClickListener(null);
    tvNumView = null;
  }
}
