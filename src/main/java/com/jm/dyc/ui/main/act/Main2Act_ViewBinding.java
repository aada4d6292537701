/*
 * Binds a Main2Act's layout views into the activity's fields and sends taps on four containers to
 * its onViewClicked method, then undoes all of it in unbind. The constructor looks up a ViewPager,
 * four icon and label pairs and four unread-count labels by resource id. It keeps each clicked
 * container in its own field so unbind can detach the listeners later. Construction must run on
 * the UI thread after the layout is set, and unbind may be called only once.
 */
package com.jm.dyc.ui.main.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.dyc.R;

public class Main2Act_ViewBinding implements Unbinder {
  private Main2Act target;

  /**
   * Kept only so unbind can remove the listener from the ll_one container; the other three view
   * fields do the same for ll_two, ll_three and ll_four.
   */
  private View view2131231001;

  private View view2131231016;

  private View view2131231013;

  private View view2131230986;

  @UiThread
  public Main2Act_ViewBinding(Main2Act target) {
    // The single-argument form searches the whole window's decor view, so the activity's content
    // view must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Main2Act_ViewBinding(final Main2Act target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent or the view is not of the given
    // class; the quoted string names the field in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", ImageView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'ivTwo'", ImageView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.ivThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'ivThree'", ImageView.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    target.ivFour = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'ivFour'", ImageView.class);
    target.tvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvFour'", TextView.class);
    target.tvUnreadNumOne = Utils.findRequiredViewAsType(source, R.id.tv_unread_num_one, "field 'tvUnreadNumOne'", TextView.class);
    target.tvUnreadNumTwo = Utils.findRequiredViewAsType(source, R.id.tv_unread_num_two, "field 'tvUnreadNumTwo'", TextView.class);
    target.tvUnreadNumThree = Utils.findRequiredViewAsType(source, R.id.tv_unread_num_three, "field 'tvUnreadNumThree'", TextView.class);
    target.tvUnreadNumFour = Utils.findRequiredViewAsType(source, R.id.tv_unread_num_four, "field 'tvUnreadNumFour'", TextView.class);
    // The containers themselves are not stored on the target, and all four route to the same
    // onViewClicked, which must tell them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.ll_one, "method 'onViewClicked'");
    view2131231001 = view;
    // The debouncing listener ignores a click that arrives before the previous click's re-enable
    // step has run on the main thread, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_two, "method 'onViewClicked'");
    view2131231016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_three, "method 'onViewClicked'");
    view2131231013 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_four, "method 'onViewClicked'");
    view2131230986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Main2Act target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.ivOne = null;
    target.tvOne = null;
    target.ivTwo = null;
    target.tvTwo = null;
    target.ivThree = null;
    target.tvThree = null;
    target.ivFour = null;
    target.tvFour = null;
    target.tvUnreadNumOne = null;
    target.tvUnreadNumTwo = null;
    target.tvUnreadNumThree = null;
    target.tvUnreadNumFour = null;

    // Clearing the listeners drops the references the anonymous listeners hold to the activity.
    view2131231001.setOnClickListener(null);
    view2131231001 = null;
    view2131231016.setOnClickListener(null);
    view2131231016 = null;
    view2131231013.setOnClickListener(null);
    view2131231013 = null;
    view2131230986.setOnClickListener(null);
    view2131230986 = null;
  }
}
