/*
 * Shows the user's bank cards in a paged pull-to-refresh list and, depending on the type passed at
 * launch, either manages them or lets the caller pick one. The launch type is read into type,
 * which both the title and the row binding check. Pages come from MyBankUtil.httpGetBankList
 * through the XPRefreshLoadUtil callback, which fills the shared list bound to the adapter.
 * Setting a default, deleting, or an ADD_BANK_SUCCESS event each call reloadListData on the
 * refresh helper, while tapping a row hands that bean back to the caller and closes the screen.
 */
package com.jm.dyc.ui.mine.act

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.jm.api.util.IntentUtil
import com.jm.api.util.RequestCallBack
import com.jm.api.widget.MySpecificDialog
import com.jm.core.common.tools.base.PixelsTools
import com.jm.core.common.tools.base.StringUtil
import com.jm.core.common.tools.utils.LayoutManagerTool
import com.jm.core.common.widget.adapter.listadapter.BaseRecyclerAdapter
import com.jm.core.common.widget.adapter.viewholder.ViewHolder
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.bean.MyBankBean
import com.jm.dyc.config.MessageEvent
import com.jm.dyc.ui.mine.util.MyBankUtil
import com.jm.dyc.utils.xp.XPRefreshLoadUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.json.JSONObject

/**
 * 我的银行卡
 */
class MyBankCardAct:MyTitleBarActivity(),View.OnClickListener {

    /**
     * Launch modes, request and result codes, and the result extra key shared with callers; a
     * caller starts through actionStart and, in onActivityResult, matches REQUEST_CODE 9 and
     * RESULT_CODE 10 before reading RESULT_KEY.
     */
    companion object {

        val MY_BANK_CARD = 1
        val SELECT_BANK_CARD = 2
        val REQUEST_CODE = 9
        val RESULT_CODE = 10
        val RESULT_KEY = "bank_bean"

        /**
         * Puts the mode under "type" and starts for a result with REQUEST_CODE, so the result set
         * in returnData goes back to the given activity.
         */
        fun actionStart(context: Activity, type:Int) {
            val bundle = Bundle()
            bundle.putInt("type", type)
            IntentUtil.intentToActivity(context, MyBankCardAct::class.java, bundle, REQUEST_CODE)
        }
    }


    var myBankUtil: MyBankUtil? = null
    /** 下拉刷新加载用 */
    var xpRefreshLoadUtil: XPRefreshLoadUtil<MyBankBean>? = null
    /**
     * Holds -1 until initData reads the launch bundle; -1 matches neither MY_BANK_CARD nor
     * SELECT_BANK_CARD, so no title branch runs while it stays there.
     */
    var type = -1

    override fun layoutResID(): Int {
        return R.layout.activity_my_bank_card
    }

    override fun initViewAndUtil() {
        myBankUtil = MyBankUtil(activity)
        findViewById<TextView>(R.id.tv_add_bank_card).setOnClickListener(this)
        initRecyclerView()
    }

    override fun initTitle() {
        setStatusBarBlackFont()
        if (type == MY_BANK_CARD) {
            setTitle(true, "我的银行卡")
        } else if (type == SELECT_BANK_CARD) {
            setTitle(true, "选择银行卡")
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Needs a non-null bundle; if "type" is absent, getInt returns 0, which also matches
        // neither mode.
        type = bundle!!.getInt("type")
    }

    override fun initNetLink() {

    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.tv_add_bank_card) {
            AddBankCardAct.actionStart(activity)
        }
    }


    /**
     * The same instance is handed to the adapter and to startRefresh, and returnData indexes into
     * it, so all three see the same rows.
     */
    private val list = ArrayList<MyBankBean>()

    private var adapter: BaseRecyclerAdapter<MyBankBean>? = null

    private fun initRecyclerView() {
        xpRefreshLoadUtil = XPRefreshLoadUtil(activity, findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        LayoutManagerTool.Builder(activity, findViewById<RecyclerView>(R.id.recyclerView))
                .canScroll(true)
                .paddingBottom(PixelsTools.dip2Px(activity, 10f))
                .build()
                .linearLayoutMgr()
        //        为适配器设置数据
        adapter = object : BaseRecyclerAdapter<MyBankBean>(activity, R.layout.item_my_bank_card, list) {
            override fun convert(holder: ViewHolder, bean: MyBankBean, position: Int) {

                // In select mode the default toggle is hidden, so a card can only be made default
                // from the management view.
                val tv_defalut_bank_card = holder.getView<TextView>(R.id.tv_defalut_bank_card)

                if (type == SELECT_BANK_CARD) {
                    tv_defalut_bank_card.visibility = View.GONE
                }

                val tv_name =  holder.getView<TextView>(R.id.tv_name)
                tv_name.text = bean.bankNick
                val tv_num =  holder.getView<TextView>(R.id.tv_bank_num)
                tv_num.text = StringUtil.hideBankNum(bean.bankAccount)
                val tv_bank_name =  holder.getView<TextView>(R.id.tv_bank_name)
                tv_bank_name.text = bean.bankName

                // State 1 marks the current default card and uses the _nor drawable; any other
                // value shows the other drawable.
                if (bean.state == 1) {
                    tv_defalut_bank_card.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, R.drawable.ydy_btn_gx_nor), null, null, null)
                } else {
                    tv_defalut_bank_card.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, R.drawable.ydy_btn_gx), null, null, null)
                }

                // Tapping an already-default card (state 1) does nothing; for example, a card with
                // state 0 calls httpSetDefault(bean.id), and the list reloads once that request
                // succeeds.
                tv_defalut_bank_card.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        //                    设为默认银行卡
                        if (bean.state != 1) { // 非默认
                            httpSetDefault(bean.id)
                        }
                    }
                })

                holder.getView<TextView>(R.id.tv_delete).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        showDeleteBankCardDialog(bean.id)
                    }
                })

                // Position is captured when the row is bound, and returnData uses it to index the
                // shared list.
                holder.rootView.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(view: View?) {
                        returnData(position)
                    }
                })
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = adapter
        xpRefreshLoadUtil!!.startRefresh(list, adapter, object : XPRefreshLoadUtil.RefreshLoadCallBack {
            // The refresh helper calls this with the page to load; the response's "data" object
            // goes to refreshListData for parsing into MyBankBean, and stopRefreshLoad is called
            // only in the success callback.
            override fun httpListRecord(pageNo: Int, pageSize: Int) {
                myBankUtil?.httpGetBankList(pageNo, pageSize, object : RequestCallBack() {
                    override fun success(obj: Any?) {
                        val jsonObject = obj as JSONObject
                        val jsonData = jsonObject.optJSONObject("data")
                        xpRefreshLoadUtil?.refreshListData(jsonData, MyBankBean::class.java)
                        xpRefreshLoadUtil?.stopRefreshLoad()
                    }
                })
            }
        })
        adapter!!.notifyDataSetChanged()
    }


    //    指定返回数据
    fun returnData(position: Int) {
        // With an empty list nothing is returned and the screen stays open; otherwise the bean
        // goes back under RESULT_KEY with RESULT_CODE and the activity finishes.
        if (list.isNotEmpty()) {
            val bean = list.get(position)
            val intent = Intent()
            if (bean != null) {
                intent.putExtra(RESULT_KEY, bean)
            }
            setResult(RESULT_CODE,intent)
            finish()
        }
    }

    fun httpSetDefault(bankId:Int) {
        myBankUtil?.httpSetDefaultBank(bankId, object : RequestCallBack() {
            override fun success(obj: Any?) {
                xpRefreshLoadUtil?.reloadListData()
            }
        })
    }

    fun showDeleteBankCardDialog(bankId:Int) {
        val myDialog = MySpecificDialog.Builder(activity)
                .strMessage("确认删除吗？")
                .strLeft("取消")
                .strRight("确定")
                .myDialogCallBack(object : MySpecificDialog.MyDialogCallBack{
                    override fun onLeftBtnFun(dialog: Dialog?) {
                        dialog?.dismiss()
                    }

                    // The dialog closes before the request is sent; the toast and the reload
                    // happen only in the success callback.
                    override fun onRightBtnFun(dialog: Dialog?) {
                        dialog?.dismiss()
                        myBankUtil?.httpDeleteBank(bankId, object : RequestCallBack() {
                            override fun success(obj: Any?) {
                                showToast("删除成功")
                                xpRefreshLoadUtil?.reloadListData()
                            }
                        })
                    }
                }).buildDialog()
        myDialog.showDialog()
    }

    override fun onEventCallBack(event: MessageEvent?) {
        super.onEventCallBack(event)
        if (event != null) {
            // Only ADD_BANK_SUCCESS triggers a reload here; a null event is ignored after the
            // superclass has handled it.
            if (event.id == MessageEvent.ADD_BANK_SUCCESS) {
                xpRefreshLoadUtil?.reloadListData()
            }
        }
    }
}
