/*
 * Form for a contract information template: name, a payment mode (by time, or by a specified date
 * with a value in edtTime), rent, deposit, water and electricity rates, and a list of extra fees,
 * saved through MyContractUtil. actionStart puts type and loginDataBean in the launch bundle.
 * initData reads them, and this must happen before initTitle and initViewAndUtil, which branch on
 * type. currentSelect and arrayList are shared state: the option clicks and the add-fee dialog
 * change them, the fee rows write edits back into the list's beans, and save sends both.
 */
package com.jm.dyc.ui.login.act;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jm.api.util.IntentUtil;
import com.jm.api.util.RequestCallBack;
import com.jm.core.common.tools.base.ColorUtil;
import com.jm.core.common.tools.base.EditUtil;
import com.jm.core.common.tools.tools.GsonUtil;
import com.jm.core.common.tools.utils.LayoutManagerTool;
import com.jm.core.common.widget.adapter.listadapter.BaseRecyclerAdapter;
import com.jm.core.common.widget.adapter.viewholder.ViewHolder;
import com.jm.core.common.widget.scrollview.NoScrollRecyclerView;
import com.jm.dyc.R;
import com.jm.dyc.base.MyTitleBarActivity;
import com.jm.dyc.bean.ContractDetailBean;
import com.jm.dyc.bean.LoginDataBean;
import com.jm.dyc.bean.OtherFreeBean;
import com.jm.dyc.bean.TemplateOtherFee;
import com.jm.dyc.config.MessageEvent;
import com.jm.dyc.config.change.DataConfig;
import com.jm.dyc.ui.mine.util.MyContractUtil;
import com.jm.dyc.widget.dialog.AddOtherFreeDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CreateAgreementAct extends MyTitleBarActivity {
  @BindView(R.id.edt_contract_name)
  EditText edtContractName;
  @BindView(R.id.tv_time)
  TextView tvTime;
  @BindView(R.id.tv_rent)
  TextView tvRent;
  @BindView(R.id.edt_time)
  EditText edtTime;
  @BindView(R.id.tv_month_specs)
  TextView tvMonthSpecs;
  @BindView(R.id.tv_date)
  TextView tvDate;
  @BindView(R.id.rl_month)
  RelativeLayout rlMonth;
  @BindView(R.id.tv_month)
  TextView tvMonth;
  @BindView(R.id.edt_rent)
  EditText edtRent;
  @BindView(R.id.tv_deposit)
  TextView tvDeposit;
  @BindView(R.id.edt_deposit)
  EditText edtDeposit;
  @BindView(R.id.tv_water)
  TextView tvWater;
  @BindView(R.id.edt_water)
  EditText edtWater;
  @BindView(R.id.tv_electric)
  TextView tvElectric;
  @BindView(R.id.edt_electric)
  EditText edtElectric;
  @BindView(R.id.tv_add)
  TextView tvAdd;
  @BindView(com.jm.api.R.id.recyclerView)
  NoScrollRecyclerView recyclerView;
  @BindView(R.id.btn_save)
  Button btnSave;
  @BindView(R.id.tv_rent_specs)
  TextView tvRentSpecs;
  @BindView(R.id.tv_deposit_specs)
  TextView tvDepositSpecs;
  @BindView(R.id.tv_water_specs)
  TextView tvWaterSpecs;
  @BindView(R.id.tv_electric_specs)
  TextView tvElectricSpecs;
  /**
   * Fee rows as OtherFreeBean. The adapter holds this same list, so it is only changed in place
   * (clear or add) and then followed by notifyDataSetChanged, never reassigned.
   */
  private List arrayList = new ArrayList<>();
  private BaseRecyclerAdapter recyclerAdapter;
  /**
   * One of the two payment-mode constants. It starts at by time and is sent unchanged on save.
   */
  private int currentSelect = 0;
  /**
   * Compared directly with ContractDetailBean.getPaymentType, so these must match the values that
   * method returns.
   */
  public static final int ACCORDING_TO_TIME = 0;
  public static final int ACCORDING_TO_DATE = 1;//根据指定时间
  /**
   * Launch mode from the bundle. A value outside the three mode constants paints no selection, and
   * save does nothing.
   */
  private int type;
  public final static int CREATE_AGREEMENT = 1;//新建合同
  public final static int MODIFY_AGREEMENT = 2;//编辑合同
  /**
   * Creates like CREATE_AGREEMENT, but on success it posts CREATE_CONTRACT_SUCCESS and closes
   * instead of going to main, and it shows no skip text.
   */
  public final static int MINE_CREATE_AGREEMENT = 3;
  private AddOtherFreeDialog addOtherFreeDialog;
  /**
   * Supplies the contract id for loading and editing. When it is null, modify mode neither loads
   * nor saves.
   */
  private LoginDataBean loginDataBean;
  private MyContractUtil myContractUtil = null;

  @Override
  protected int layoutResID() {
    return R.layout.activity_create_agreement;
  }

  /**
   * The adapter is built before withTypeShowUi, because the modify-mode response calls
   * recyclerAdapter.notifyDataSetChanged.
   */
  @Override
  public void initViewAndUtil() {
    myContractUtil = new MyContractUtil(this);
    addOtherFreeDialog = new AddOtherFreeDialog(this);
    addEditListener();
    initRecyclerView();
    withTypeShowUi();
  }

  /**
   * Create modes only paint the default selection. Modify mode leaves the form empty until the
   * detail request returns.
   */
  private void withTypeShowUi() {
    switch (type) {
      case CREATE_AGREEMENT:
        refershSelectStateAndShow(currentSelect);
        break;
      case MODIFY_AGREEMENT:
        getModifyContractData();
        break;
      case MINE_CREATE_AGREEMENT:
        refershSelectStateAndShow(currentSelect);
        break;
    }
  }

  private void getModifyContractData() {
    if (loginDataBean != null) {
      myContractUtil.httpGetContractDetail(loginDataBean.getContractId(), new RequestCallBack() {
        @Override
        public void success(Object o) {
          // The bean is parsed from the response's "data" object, and a null bean is skipped by
          // withContractBeanInitModifyUi.
          ContractDetailBean contractDetailBean = GsonUtil.gsonToBean(((JSONObject) o).optJSONObject("data"), ContractDetailBean.class);
          withContractBeanInitModifyUi(contractDetailBean);
        }
      });
    }
  }

  /**
   * Prefills every field from an existing contract. A payment type other than the two constants
   * keeps the current selection. For example, type 1 with payment time 15 selects by date, shows
   * rlMonth and puts "15" in edtTime.
   */
  private void withContractBeanInitModifyUi(ContractDetailBean contractDetailBean) {
    if (contractDetailBean != null) {
      edtContractName.setText(contractDetailBean.getName());
      if (contractDetailBean.getPaymentType() == ACCORDING_TO_TIME) {
        currentSelect = ACCORDING_TO_TIME;
      } else if (contractDetailBean.getPaymentType() == ACCORDING_TO_DATE) {
        currentSelect = ACCORDING_TO_DATE;
        edtTime.setText(String.valueOf(contractDetailBean.getPaymentTime()));
      }
      refershSelectStateAndShow(currentSelect);
      edtRent.setText(String.valueOf(contractDetailBean.getRent()));
      edtDeposit.setText(String.valueOf(contractDetailBean.getDeposit()));
      edtWater.setText(String.valueOf(contractDetailBean.getWaterRate()));
      edtElectric.setText(String.valueOf(contractDetailBean.getElectricityRate()));
      // Clearing first keeps rows from being duplicated if this runs again.
      arrayList.clear();
      // Requires a non-null fee list. Each fee becomes an OtherFreeBean whose price is text from
      // String.valueOf.
      if (!contractDetailBean.getTemplateOtherFeeList().isEmpty()) {
        OtherFreeBean otherFreeBean = null;
        for (TemplateOtherFee fee : contractDetailBean.getTemplateOtherFeeList()) {
          otherFreeBean = new OtherFreeBean(fee.getName(), fee.getPaymentCycle(), String.valueOf(fee.getPrice()));
          arrayList.add(otherFreeBean);
        }
      }
      recyclerAdapter.notifyDataSetChanged();
    }
  }


  /**
   * Applies the same money input rule to the four fixed amount fields. The fee rows' price fields
   * get no such rule.
   */
  private void addEditListener() {
    EditUtil.setMoneyEditType(edtRent, 2);
    EditUtil.setMoneyEditType(edtDeposit, 2);
    EditUtil.setMoneyEditType(edtWater, 2);
    EditUtil.setMoneyEditType(edtElectric, 2);
  }

  /**
   * Only CREATE_AGREEMENT shows the colored skip text. The right-layout listener is set in every
   * mode, and it opens main and closes this screen.
   */
  @Override
  protected void initTitle() {
    if (type == CREATE_AGREEMENT) {
      setTitle(true, "创建合同信息模板", "跳过");
      getRightTextView().setTextColor(getResources().getColor(R.color.color4185FF));
    } else {
      setTitle(true, "创建/修改合同信息模板");
    }

    setStatusBarBlackFont();
    setRightLayoutClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {//跳过直接进入主页
        DataConfig.turnToMain(getActivity());
        finish();
      }
    });
  }

  @Override
  public void initNetLink() {

  }

  private void initRecyclerView() {
    LayoutManagerTool layoutManagerTool = new LayoutManagerTool.Builder(getActivity(), recyclerView).build();
    layoutManagerTool.linearLayoutMgr();
    recyclerAdapter =
            new BaseRecyclerAdapter<OtherFreeBean>(getActivity(), R.layout.item_create_agreement, arrayList) {
              @Override
              public void convert(ViewHolder holder, OtherFreeBean bean, int position) {
                TextView tvFreeName = holder.getView(R.id.tv_free_name);
                EditText edtFreeValue = holder.getView(R.id.edt_free_value);
                tvFreeName.setText(bean.getName());
                // Rows are recycled, so the watcher from this view's previous bind is removed
                // before setText. Otherwise setting this row's price would fire the old watcher
                // and overwrite another bean's price.
                if (edtFreeValue.getTag() instanceof TextWatcher) edtFreeValue.removeTextChangedListener((TextWatcher) edtFreeValue.getTag());
                edtFreeValue.setText(bean.getPrice());
                TextWatcher watcher = new TextWatcher() {
                  @Override
                  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                  }

                  @Override
                  public void onTextChanged(CharSequence s, int start, int before, int count) {

                  }

                  @Override
                  public void afterTextChanged(Editable s) {
                    // Edits go straight into the bean, so arrayList already holds the typed prices
                    // when save sends it.
                    bean.setPrice(edtFreeValue.getText().toString());
                  }
                };
                // The tag keeps the watcher so the next bind of this view can find and remove it.
                edtFreeValue.setTag(watcher);
                edtFreeValue.addTextChangedListener(watcher);
              }
            };
    recyclerView.setAdapter(recyclerAdapter);
    recyclerAdapter.notifyDataSetChanged();
  }

  @Override
  protected void initData(Bundle bundle) {
    super.initData(bundle);
    type = bundle.getInt("type");
    loginDataBean = bundle.getParcelable("loginDataBean");
  }

  /**
   * These keys must match the ones read in initData.
   */
  public static void actionStart(Context context, int type, LoginDataBean loginDataBean) {
    Bundle bundle = new Bundle();
    bundle.putInt("type", type);
    bundle.putParcelable("loginDataBean", loginDataBean);
    IntentUtil.intentToActivity(context, CreateAgreementAct.class, bundle);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fills the @BindView fields and hooks up the @OnClick handler below.
    ButterKnife.bind(this);
  }


  @OnClick({R.id.tv_time, R.id.tv_date, R.id.tv_add, R.id.btn_save})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_time:
        currentSelect = ACCORDING_TO_TIME;
        refershSelectStateAndShow(currentSelect);
        break;
      case R.id.tv_date:
        currentSelect = ACCORDING_TO_DATE;
        refershSelectStateAndShow(currentSelect);
        break;
      case R.id.tv_add:
        // Normally already made in initViewAndUtil. This guards the case where it is still null.
        if (addOtherFreeDialog == null) {
          addOtherFreeDialog = new AddOtherFreeDialog(this);
        }
        // The callback is set again on each open. Each confirmed fee is appended to arrayList and
        // the rows are redrawn.
        addOtherFreeDialog.setCallbackListener(new RequestCallBack() {
          @Override
          public void success(Object o) {
            arrayList.add((OtherFreeBean) o);
            recyclerAdapter.notifyDataSetChanged();
          }
        });
        // Clears input left from the previous entry before showing the dialog again.
        addOtherFreeDialog.clearEditTextContent();
        addOtherFreeDialog.show();
        break;
      case R.id.btn_save:
        clickSaveBtnOperate();
        break;
    }
  }

  /**
   * Passes the edit views and the live fee list as they stand when save is pressed. Only
   * CREATE_AGREEMENT goes to main on success; the other modes post CREATE_CONTRACT_SUCCESS and
   * close.
   */
  private void clickSaveBtnOperate() {
    switch (type) {
      case CREATE_AGREEMENT:
        myContractUtil.httpCreateContract(edtContractName, currentSelect,
                edtTime, edtRent, edtDeposit, edtWater, edtElectric, arrayList, new RequestCallBack() {
          @Override
          public void success(Object o) {
            DataConfig.turnToMain(getActivity());
            finish();
          }
        });

        break;
      case MODIFY_AGREEMENT:
        // Without loginDataBean there is no contract id, so the save is skipped.
        if (loginDataBean != null) {
          myContractUtil.httpEditContract(edtContractName, loginDataBean.getContractId(), currentSelect, edtTime, edtRent, edtDeposit, edtWater, edtElectric, arrayList, new RequestCallBack() {
            @Override
            public void success(Object o) {
              postEvent(MessageEvent.CREATE_CONTRACT_SUCCESS);
              finish();
            }
          });
        }
        break;
      case MINE_CREATE_AGREEMENT:
        myContractUtil.httpCreateContract(edtContractName, currentSelect,
                edtTime, edtRent, edtDeposit, edtWater, edtElectric, arrayList, new RequestCallBack() {
          @Override
          public void success(Object o) {
            postEvent(MessageEvent.CREATE_CONTRACT_SUCCESS);
            finish();
          }
        });
        break;

    }
  }

  /**
   * Resets both options to the unchecked icon and grey text, then marks the chosen one in dark
   * text. rlMonth is visible only for by date. Any other index leaves both unchecked and rlMonth
   * as it was.
   */
  private void refershSelectStateAndShow(int selectIndex) {
    tvTime.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ydy_btn_gx), null, null, null);
    tvDate.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ydy_btn_gx), null, null, null);
    ColorUtil.setTextColor(tvTime,R.color.color999999);
    ColorUtil.setTextColor(tvDate,R.color.color999999);
    switch (selectIndex) {
      case ACCORDING_TO_TIME:
        tvTime.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ydy_btn_gx_nor), null, null, null);
        rlMonth.setVisibility(View.GONE);
        ColorUtil.setTextColor(tvTime,R.color.color333333);
        break;
      case ACCORDING_TO_DATE:
        tvDate.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ydy_btn_gx_nor), null, null, null);
        rlMonth.setVisibility(View.VISIBLE);
        ColorUtil.setTextColor(tvDate,R.color.color333333);
        break;
    }
  }


  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }
}
