/*
 * Lists contract templates in a paged, pull-to-refresh RecyclerView driven by XPRefreshLoadUtil.
 * startRefresh is handed the shared list, the adapter and a callback that fetches each page
 * through MyContractUtil and passes the response's "data" object to refreshListData. Tapping a row
 * opens ContractMouldDetailAct for that template's id, the add button opens CreateAgreementAct,
 * and a CREATE_CONTRACT_SUCCESS event reloads the list. myContractUtil is set before
 * initRecyclerView runs, since the page callback reaches it through a safe call.
 */
package com.jm.dyc.ui.mine.act

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.jm.api.util.IntentUtil
import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.base.PixelsTools
import com.jm.core.common.tools.utils.LayoutManagerTool
import com.jm.core.common.widget.adapter.listadapter.BaseRecyclerAdapter
import com.jm.core.common.widget.adapter.viewholder.ViewHolder
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.bean.ContractBean
import com.jm.dyc.bean.LoginDataBean
import com.jm.dyc.config.MessageEvent
import com.jm.dyc.ui.login.act.CreateAgreementAct
import com.jm.dyc.ui.mine.util.MyContractUtil
import com.jm.dyc.utils.xp.XPRefreshLoadUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.json.JSONObject

/**
 * @Description: 合同信息模版
 */
class ContractInformationMouldAct : MyTitleBarActivity(), View.OnClickListener {
    var xpRefreshLoadUtil: XPRefreshLoadUtil<ContractBean>? = null
    private var adapter: BaseRecyclerAdapter<ContractBean>? = null
    /**
     * The same list instance backs the adapter and is handed to XPRefreshLoadUtil, so the rows
     * shown are whatever that utility writes into it.
     */
    private val list = ArrayList<ContractBean>()
    var myContractUtil: MyContractUtil? = null
    override fun initViewAndUtil() {
        myContractUtil = MyContractUtil(activity)
        val tvAddContract = findViewById<TextView>(R.id.tv_add_contract)
        tvAddContract.setOnClickListener(this)
        initRecyclerView()
    }

    override fun initTitle() {
        setStatusBarBlackFont()
        setTitle(true, "合同信息模板")
    }

    override fun layoutResID(): Int {
        return R.layout.activity_contract_information_mould
    }

    override fun initNetLink() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_add_contract -> {
                // Opens the agreement screen in its MINE_CREATE_AGREEMENT mode with a new, empty
                // LoginDataBean.
                CreateAgreementAct.actionStart(activity, CreateAgreementAct.MINE_CREATE_AGREEMENT, LoginDataBean())
            }
        }
    }

    private fun initRecyclerView() {
        xpRefreshLoadUtil = XPRefreshLoadUtil(activity, findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        //布局管理器
        LayoutManagerTool.Builder(activity, findViewById(R.id.recyclerView))
                .canScroll(true)
                .paddingTop(PixelsTools.dip2Px(activity, 5f))
                .build()
                .linearLayoutMgr()
        adapter = object : BaseRecyclerAdapter<ContractBean>(activity, R.layout.item_contract_mould, list) {
            override fun convert(holder: ViewHolder, bean: ContractBean, position: Int) {
                val tvContractName = holder.getView<TextView>(R.id.tv_contract_name)
                tvContractName.text = bean.name
                // A listener is set on every bind, replacing the previous one when a view holder
                // is reused, so a tap uses the id of the row currently bound.
                holder.rootView.setOnClickListener {
                    ContractMouldDetailAct.actionStart(activity, bean.id)
                }
            }
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
        // The adapter must already exist here because it is passed in together with the list;
        // currentPage and pageSize come from the utility and are forwarded unchanged to the
        // request.
        xpRefreshLoadUtil!!.startRefresh(list, adapter, object : XPRefreshLoadUtil.RefreshLoadCallBack {
            override fun httpListRecord(currentPage: Int, pageSize: Int) {
                myContractUtil?.httpGetContractList(currentPage, pageSize, object : RequestCallBack() {
                    override fun success(obj: Any?) {
                        val jsonObject = obj as JSONObject
                        xpRefreshLoadUtil?.refreshListData(jsonObject.optJSONObject("data"), ContractBean::class.java)
                        // The refresh/load indicator is stopped only here, inside the success
                        // callback, after the page data has been handed over.
                        xpRefreshLoadUtil?.stopRefreshLoad()
                    }
                })
            }
        })
    }

    companion object {
        /**
         * 启动
         */
        fun actionStart(context: Context) {
            // Starts with an empty bundle because this screen reads no launch arguments.
            IntentUtil.intentToActivity(context, ContractInformationMouldAct::class.java, Bundle())
        }
    }

    override fun onEventCallBack(event: MessageEvent?) {
        super.onEventCallBack(event)
        when (event?.id) {
            MessageEvent.CREATE_CONTRACT_SUCCESS -> {
                // Reloads the list after a contract is created elsewhere, so the new template
                // appears without leaving this screen.
                xpRefreshLoadUtil?.reloadListData()
            }
        }
    }
}
