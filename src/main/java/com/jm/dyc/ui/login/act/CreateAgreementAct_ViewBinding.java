/*
 * Connects the create-agreement activity's fields to views in its layout and sends clicks on four
 * of those views to the activity's single onViewClicked method. The constructor looks up each
 * required view by id under a root view, casts it to the field's type and stores it on the
 * activity. For the clickable views it also keeps its own reference, so unbind can later remove
 * their listeners. unbind clears every field and listener and may run only once per binding.
 */
package com.jm.dyc.ui.login.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jm.core.common.widget.scrollview.NoScrollRecyclerView;
import com.jm.dyc.R;

public class CreateAgreementAct_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled in; unbind sets this to null so that a second unbind can be
   * detected.
   */
  private CreateAgreementAct target;

  /**
   * Only views that get a click listener are kept here, so that unbind can detach those listeners;
   * the other views are reached only through the target's fields.
   */
  private View tvTimeView;
  private View tvDateView;
  private View tvAddView;
  private View btnSaveView;

  @UiThread
  public CreateAgreementAct_ViewBinding(CreateAgreementAct target) {
    // Searches under the window's decor view, so the activity's content view must already be set;
    // otherwise every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateAgreementAct_ViewBinding(final CreateAgreementAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with this description in its message, when the id is missing under
    // source, so a layout without tv_time fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's reset has
    // run, so a quick double tap gives one onViewClicked call; tv_time, tv_date, tv_add and
    // btn_save all share onViewClicked, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views take no clicks, so the lookup and cast happen in one call and the binding keeps
    // no reference of its own.
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvMonthSpecs = Utils.findRequiredViewAsType(source, R.id.tv_month_specs, "field 'tvMonthSpecs'", TextView.class);
    target.tvRent = Utils.findRequiredViewAsType(source, R.id.tv_rent, "field 'tvRent'", TextView.class);
    target.tvRentSpecs = Utils.findRequiredViewAsType(source, R.id.tv_rent_specs, "field 'tvRentSpecs'", TextView.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    target.tvDepositSpecs = Utils.findRequiredViewAsType(source, R.id.tv_deposit_specs, "field 'tvDepositSpecs'", TextView.class);
    target.tvWater = Utils.findRequiredViewAsType(source, R.id.tv_water, "field 'tvWater'", TextView.class);
    target.tvWaterSpecs = Utils.findRequiredViewAsType(source, R.id.tv_water_specs, "field 'tvWaterSpecs'", TextView.class);
    target.tvElectric = Utils.findRequiredViewAsType(source, R.id.tv_electric, "field 'tvElectric'", TextView.class);
    target.tvElectricSpecs = Utils.findRequiredViewAsType(source, R.id.tv_electric_specs, "field 'tvElectricSpecs'", TextView.class);
    // This id comes from the com.jm.api R class rather than this module's R, so the layout must
    // include that module's recyclerView id.
    target.recyclerView = Utils.findRequiredViewAsType(source, com.jm.api.R.id.recyclerView, "field 'recyclerView'", NoScrollRecyclerView.class);
    target.rlMonth = Utils.findRequiredViewAsType(source, R.id.rl_month, "field 'rlMonth'", RelativeLayout.class);
    target.edtContractName = Utils.findRequiredViewAsType(source, R.id.edt_contract_name, "field 'edtContractName'", EditText.class);
    target.edtTime = Utils.findRequiredViewAsType(source, R.id.edt_time, "field 'edtTime'", EditText.class);
    target.edtRent = Utils.findRequiredViewAsType(source, R.id.edt_rent, "field 'edtRent'", EditText.class);
    target.edtDeposit = Utils.findRequiredViewAsType(source, R.id.edt_deposit, "field 'edtDeposit'", EditText.class);
    target.edtWater = Utils.findRequiredViewAsType(source, R.id.edt_water, "field 'edtWater'", EditText.class);
    target.edtElectric = Utils.findRequiredViewAsType(source, R.id.edt_electric, "field 'edtElectric'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    // A view with id btn_save that is not a Button makes castView throw here, naming the field in
    // the message.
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
    CreateAgreementAct target = this.target;
    // A second call finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so the check above still catches a repeat call even if
    // a later step throws.
    this.target = null;

    target.tvTime = null;
    target.tvDate = null;
    target.tvMonth = null;
    target.tvMonthSpecs = null;
    target.tvRent = null;
    target.tvRentSpecs = null;
    target.tvDeposit = null;
    target.tvDepositSpecs = null;
    target.tvWater = null;
    target.tvWaterSpecs = null;
    target.tvElectric = null;
    target.tvElectricSpecs = null;
    target.recyclerView = null;
    target.rlMonth = null;
    target.edtContractName = null;
    target.edtTime = null;
    target.edtRent = null;
    target.edtDeposit = null;
    target.edtWater = null;
    target.edtElectric = null;
    target.tvAdd = null;
    target.btnSave = null;

    // Removing each listener lets go of the anonymous listener that holds the activity, so the
    // views no longer keep it reachable.
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
