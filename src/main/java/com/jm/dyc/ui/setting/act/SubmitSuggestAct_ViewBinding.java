/*
 * Binds SubmitSuggestAct's message and contact inputs and the tvSumFont label as fields, and
 * forwards clicks on tv_submit to the activity's no-argument onViewClicked(). The submit view is
 * kept only as a listener source and has no activity field. unbind clears the three fields and the
 * listener, and it rejects a second call with IllegalStateException.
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

public class SubmitSuggestAct_ViewBinding implements Unbinder {
  private SubmitSuggestAct target;

  private View view2131231464;

  @UiThread
  public SubmitSuggestAct_ViewBinding(SubmitSuggestAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitSuggestAct_ViewBinding(final SubmitSuggestAct target, View source) {
    this.target = target;

    View view;
    // Each lookup throws from ButterKnife's Utils if the id is missing under source or the view
    // has the wrong type, so the layout must contain all three views.
    target.editMessage = Utils.findRequiredViewAsType(source, R.id.editMessage, "field 'editMessage'", EditText.class);
    target.tvSumFont = Utils.findRequiredViewAsType(source, R.id.tvSumFont, "field 'tvSumFont'", TextView.class);
    target.editContact = Utils.findRequiredViewAsType(source, R.id.edit_contact, "field 'editContact'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    // Held here so unbind can detach the listener, since the activity has no field for this view.
    view2131231464 = view;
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
    SubmitSuggestAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editMessage = null;
    target.tvSumFont = null;
    target.editContact = null;

    view2131231464.setOnClickListener(null);
    view2131231464 = null;
  }
}
