/*
 * Shows one contract template read-only: it loads the template's detail, fills the text fields,
 * and lists its extra fees in a non-editable list. initData must store the "id" extra before
 * initViewAndUtil runs, because initViewAndUtil builds the adapter and then requests the detail
 * with contractId. The response is parsed into contractBean, and initUi refills the shared list
 * before refreshing the adapter. Tapping modify opens CreateAgreementAct in modify mode, and a
 * CREATE_CONTRACT_SUCCESS event reloads the detail so that edits appear here.
 */
package com.jm.dyc.ui.mine.act

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.jm.api.util.IntentUtil
import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.tools.GsonUtil
import com.jm.core.common.tools.utils.LayoutManagerTool
import com.jm.core.common.widget.adapter.listadapter.BaseRecyclerAdapter
import com.jm.core.common.widget.adapter.viewholder.ViewHolder
import com.jm.core.common.widget.scrollview.NoScrollRecyclerView
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.bean.ContractDetailBean
import com.jm.dyc.bean.LoginDataBean
import com.jm.dyc.bean.TemplateOtherFee
import com.jm.dyc.config.MessageEvent
import com.jm.dyc.ui.login.act.CreateAgreementAct
import com.jm.dyc.ui.mine.util.MyContractUtil
import org.json.JSONObject

class ContractMouldDetailAct : MyTitleBarActivity(),View.OnClickListener {

    private var myContractUtil:MyContractUtil?=null
    /**
     * Stays -1 until initData copies the launch extra into it.
     */
    private var contractId=-1
    /**
     * Null until the first successful response, so the modify button does nothing before loading
     * finishes.
     */
    private var contractBean:ContractDetailBean?=null

    private var adapter:BaseRecyclerAdapter<TemplateOtherFee>?=null
    /**
     * The adapter holds this same instance, so initUi changes it in place instead of replacing it.
     */
    private val list=ArrayList<TemplateOtherFee>()

    companion object {
        // Stores the id under "id", the key initData reads back.
        fun actionStart(context: Context,id: Int) {
        val bundle = Bundle()
        bundle.putInt("id",id)
        IntentUtil.intentToActivity(context, ContractMouldDetailAct::class.java, bundle)
    }
    }

    override fun initViewAndUtil() {
        myContractUtil= MyContractUtil(getActivity())
        findViewById<TextView>(R.id.tv_modify_contract).setOnClickListener(this)

        // The adapter is created before the request so that the response's notifyDataSetChanged
        // reaches it.
        initRecyclerView()
        httpGetContractDetailInfo()

    }

    private fun httpGetContractDetailInfo(){
        myContractUtil?.httpGetContractDetail(contractId,object : RequestCallBack(){
            override fun success(obj: Any?) {
                val jsonObject=obj as JSONObject

                contractBean= GsonUtil.gsonToBean(jsonObject.optJSONObject("data"),ContractDetailBean::class.java)
                initUi(contractBean!!)
            }
        })
    }

    private fun initUi(contractDetailBean: ContractDetailBean?){
        if(contractDetailBean!=null){
            findViewById<TextView>(R.id.tv_contract_name).text=contractDetailBean.name
            //paymentType支付周期 0=按入住日期付款
            if(contractDetailBean.paymentType==0){
                findViewById<TextView>(R.id.tv_pay_time).text="按入住日期"
            }else if(contractDetailBean.paymentType==1){
                findViewById<TextView>(R.id.tv_pay_time).text=contractDetailBean.paymentTime.toString()
            }
            findViewById<TextView>(R.id.tv_rent_money).text=contractDetailBean.rent.toString()
            findViewById<TextView>(R.id.tv_deposit_money).text=contractDetailBean.deposit.toString()
            findViewById<TextView>(R.id.tv_water_money).text=contractDetailBean.waterRate.toString()
            findViewById<TextView>(R.id.tv_electric_money).text=contractDetailBean.electricityRate.toString()

            // Clearing first means a reload after a modify event replaces the fee rows instead of
            // appending duplicates.
            list.clear()
            if(contractDetailBean.templateOtherFeeList.isNotEmpty()){
                list.addAll(contractDetailBean.templateOtherFeeList)
            }
            adapter?.notifyDataSetChanged()
        }
    }


    private fun initRecyclerView() {
        LayoutManagerTool.Builder(getActivity(), findViewById<NoScrollRecyclerView>(R.id.recyclerView))
            .canScroll(true).build()
            .linearLayoutMgr()
        adapter= object :BaseRecyclerAdapter<TemplateOtherFee>(getActivity(),R.layout.item_create_agreement,list){
            override fun convert(holder: ViewHolder, bean: TemplateOtherFee, position: Int) {
                holder.getView<TextView>(R.id.tv_free_name).text=bean.name
               holder.getView<EditText>(R.id.edt_free_value).setText("${bean.price}")
                // The row layout from the agreement form is reused, and turning off focus keeps
                // the price box from taking input here.
                holder.getView<EditText>(R.id.edt_free_value).isFocusable=false
            }
        }
        findViewById<NoScrollRecyclerView>(R.id.recyclerView).adapter=adapter
        adapter!!.notifyDataSetChanged()

    }

    override fun initTitle() {
        setStatusBarBlackFont()
        setTitle(true,"合同信息模板")
    }

    override fun initNetLink() {

    }

    override fun onEventCallBack(event: MessageEvent?) {
        super.onEventCallBack(event)
        // Refetches after a create or modify succeeds so the screen shows the saved template.
        if (event?.id == MessageEvent.CREATE_CONTRACT_SUCCESS) {
            httpGetContractDetailInfo()
        }
    }


    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_modify_contract->{
                if(contractBean!=null){
                    val loginDataBean = LoginDataBean()
                    // The id is taken from the loaded bean and passed through LoginDataBean for
                    // the agreement screen to load.
                    loginDataBean.contractId=contractBean!!.id
                    CreateAgreementAct.actionStart(getActivity(),CreateAgreementAct.MODIFY_AGREEMENT,loginDataBean)
                }
            }
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Reads the value written by actionStart. The request issued in initViewAndUtil depends on
        // it being set here first.
        contractId=bundle!!.getInt("id")
    }

    override fun layoutResID(): Int {
        return R.layout.activity_contract_mould_detail
    }
}
