/*
 * Shows a paged, pull-to-refresh list of house sources that lack a given device type, lets the
 * user tick rows one by one or all at once, and returns the ticked rows to the screen that
 * launched it. A caller starts it through actionStart with a type and its earlier choices, and
 * initData stores both. XPRefreshLoadUtil then asks httpGetNoInstallDeviceHouse for each page.
 * After every page, earlier choices are applied again by id from preSelectList, which row clicks
 * and clear-all keep in step so that unticked rows stay unticked. Confirm gathers the ticked rows
 * of the loaded list into the result intent.
 */
package com.jm.dyc.ui.frstPage.act

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jm.api.util.IntentUtil
import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.utils.LayoutManagerTool
import com.jm.core.common.widget.adapter.listadapter.BaseRecyclerAdapter
import com.jm.core.common.widget.adapter.viewholder.ViewHolder
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.bean.SelectHouseSourceBean
import com.jm.dyc.ui.mine.util.MyDeviceUtil
import com.jm.dyc.utils.xp.XPRefreshLoadUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.json.JSONObject

/**@Description:
 * 选择房源的界面
 */
class SelectHouseSourceAct : MyTitleBarActivity(), View.OnClickListener {

    private var adapter: BaseRecyclerAdapter<SelectHouseSourceBean>? = null
    private var myDeviceUtil: MyDeviceUtil?=null
    private var xpRefreshLoadUtil: XPRefreshLoadUtil<SelectHouseSourceBean>?=null
    /**
     * Stays -1 until initData reads it from the bundle; it is also sent with every page request.
     */
    private var type=-1//类型：水表0 电表1 烟感2
    override fun layoutResID(): Int {
        return R.layout.activity_select_house_source
    }

    override fun initViewAndUtil() {
        myDeviceUtil=MyDeviceUtil(activity)
        findViewById<TextView>(R.id.tv_select_all).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        withTypeSelectShowTitle()
        initRecyclerView()

    }

    /**
     * Any value other than 0, 1 or 2, including the initial -1, matches no branch and leaves
     * tv_title with its layout text.
     */
    private fun withTypeSelectShowTitle() {
        if (type == SELECT_WATER) {
            findViewById<TextView>(R.id.tv_title).text = "尚未安装水表的房源："
        } else if (type == SELECT_ELECTRIC) {
            findViewById<TextView>(R.id.tv_title).text = "尚未安装电表的房源："
        } else if (type == SELECT_SMOKE) {
            findViewById<TextView>(R.id.tv_title).text = "尚未安装烟雾感应器的房源："
        }
    }

    override fun initTitle() {
        setTitle(true, "选择房源")
        setStatusBarBlackFont()
    }

    override fun initNetLink() {

    }

    /**
     * The adapter and xpRefreshLoadUtil share this list, so isSelect flags live on these very
     * objects and every selection method reads or changes them here.
     */
    private val list = ArrayList<SelectHouseSourceBean>()
    private fun initRecyclerView() {
        xpRefreshLoadUtil= XPRefreshLoadUtil(activity, findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        LayoutManagerTool.Builder(activity,findViewById<RecyclerView>(R.id.recyclerView)).canScroll(true).build().linearLayoutMgr()
        adapter = object : BaseRecyclerAdapter<SelectHouseSourceBean>(activity, R.layout.item_select_house_source, list) {

            override fun convert(holder: ViewHolder, data: SelectHouseSourceBean, position: Int) {
                holder.getView<TextView>(R.id.tv_house_name).text = data.name
                // Parts are joined with no separator, so sheng "A", shi "B", qu "C" and name "D"
                // show as "ABCD".
                holder.getView<TextView>(R.id.tv_house_address).text = data.sheng + data.shi + data.qu + data.name
                if(data.isSelect){
                    holder.getView<ImageView>(R.id.iv_select_state).setImageResource(R.drawable.ydy_btn_gx_nor)
                }else{
                    holder.getView<ImageView>(R.id.iv_select_state).setImageResource(R.drawable.ydy_btn_gx)
                }
                // Set on every bind, so the listener always toggles the item currently shown in
                // this row.
                holder.getRootView().setOnClickListener {
                    data.isSelect = !data.isSelect
                    // Keeps preSelectList in step with the row, because checkPreSelect only ever
                    // turns flags on and would otherwise tick an unticked row again after the next
                    // page load.
                    preSelectList.forEach { if (it.id == data.id) it.isSelect = data.isSelect }
                    adapter?.notifyDataSetChanged()
                }
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView)!!.adapter =adapter
        xpRefreshLoadUtil!!.startRefresh(list,adapter,object: XPRefreshLoadUtil.RefreshLoadCallBack{
            override fun httpListRecord(nextPage: Int, pageSize: Int) {
                // Page number and size come from xpRefreshLoadUtil; type is passed on unchanged.
                myDeviceUtil?.httpGetNoInstallDeviceHouse(type,nextPage,pageSize,object :RequestCallBack(){
                    override fun success(resultJson: Any?) {
                        val jsonObj = resultJson as JSONObject
                        xpRefreshLoadUtil?.refreshListData(jsonObj.optJSONObject("data"),SelectHouseSourceBean::class.java)
                        xpRefreshLoadUtil?.stopRefreshLoad()
                        // Runs after every page load because refreshListData can replace the list
                        // items, which drops their isSelect flags; matching by id restores the
                        // choices passed in by the caller, as the user has since left them.
                        checkPreSelect()

                    }
                })


            }

        })
    }
    private val selectList=ArrayList<SelectHouseSourceBean>()//最终选择的列表

    private val preSelectList=ArrayList<SelectHouseSourceBean>()//上级页面传递过来的数据

    /**
     * Only sets matching items to true and never clears a flag. It still refreshes the adapter
     * when preSelectList is empty.
     */
    fun checkPreSelect(){
        if(!preSelectList.isEmpty()){//上页面传递过来的数据不为空
            preSelectList.forEach {
                if(it.isSelect){//是否选中
                    list.forEach {temp->
                        if(temp.id==it.id){
                            temp.isSelect=true
                        }
                    }
                }
            }
        }
        adapter?.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_select_all -> {
                clickSelectAllBtnRefreshState()
            }
            R.id.tv_confirm -> {
                returnSelectData()
            }
        }
    }

    /**
     * Flips on each tap and only records the last tap, not whether every row is in fact ticked.
     */
    private var isSelectAll = false
    private fun clickSelectAllBtnRefreshState() {
        // preSelectList is left alone here, since its ticked entries would be ticked again anyway.
        if (!isSelectAll) {//选中
            isSelectAll = true
            findViewById<TextView>(R.id.tv_select_all).setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.ydy_btn_gx_nor), null, null, null)
            if(!list.isEmpty()){
                list.forEach {
                    it.isSelect=true
                }
            }
        } else {//未选中
            isSelectAll = false
            findViewById<TextView>(R.id.tv_select_all).setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.ydy_btn_gx), null, null, null)
            if(!list.isEmpty()){
                list.forEach {
                    it.isSelect=false
                    // Without clearing the matching preSelectList entries, the next page load
                    // would tick these rows again through checkPreSelect.
                    preSelectList.forEach { pre -> if (pre.id == it.id) pre.isSelect = false }
                }
            }
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Only items in the loaded list count. selectList is cleared first so that a repeated confirm
     * does not add duplicates. The rows go back under "selectList" with SELECT_RESULT_CODE 4.
     */
    private fun returnSelectData(){
        selectList.clear()
        list.forEach {
            if(it.isSelect){
                selectList.add(it)
            }
        }
        val dataIntent=Intent()
        dataIntent.putParcelableArrayListExtra("selectList",selectList)
        setResult(SELECT_RESULT_CODE,dataIntent)
        finish()

    }
    companion object {
        val SELECT_WATER=0
        val SELECT_ELECTRIC=1
        val SELECT_SMOKE=2

        val SELECT_REQUEST_CODE=3
        val SELECT_RESULT_CODE=4

        /**
         * The keys "type" and "selectList" match what initData reads. The caller tells this result
         * apart by SELECT_REQUEST_CODE 3 and SELECT_RESULT_CODE 4.
         */
        fun actionStart(context:Activity,type :Int,selectList:ArrayList<SelectHouseSourceBean>){
            IntentUtil.intentToActivity(context,SelectHouseSourceAct::class.java,Bundle().apply {
                putInt("type",type)
                putParcelableArrayList("selectList",selectList)
            },SELECT_REQUEST_CODE)
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // bundle!! throws a NullPointerException when the screen is started without extras. A
        // missing "type" key gives getInt's default 0, which is SELECT_WATER.
        type=bundle!!.getInt("type")
        // A missing list leaves preSelectList empty, so no row starts ticked.
        bundle.getParcelableArrayList<SelectHouseSourceBean>("selectList")?.apply {
            preSelectList.addAll(this)
        }

    }
}
