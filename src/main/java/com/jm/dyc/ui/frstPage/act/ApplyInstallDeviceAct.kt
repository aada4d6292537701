/*
 * Lets the user pick houses for three device categories (water, electric and smoke) and submit
 * them as one installation application. Each category has its own list, adapter and three-wide
 * grid, and every list ends with a placeholder bean whose id is 0, drawn as an "add house" tile.
 * Tapping the placeholder records the category in currentOperateType and opens
 * SelectHouseSourceAct with the current picks. onActivityResult then replaces that category's list
 * and appends a new placeholder. Tapping a real tile asks for confirmation and removes it. Commit
 * sends all three lists through MyDeviceUtil and opens the bill screen; the activity finishes when
 * an APPLY_DEVICE_SUCCESS event arrives.
 */
package com.jm.dyc.ui.frstPage.act

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jm.api.util.IntentUtil
import com.jm.api.util.RequestCallBack
import com.jm.api.widget.MySpecificDialog
import com.jm.core.common.tools.tools.GsonUtil
import com.jm.core.common.tools.utils.LayoutManagerTool
import com.jm.core.common.widget.adapter.listadapter.BaseRecyclerAdapter
import com.jm.core.common.widget.adapter.viewholder.ViewHolder
import com.jm.core.common.widget.scrollview.NoScrollRecyclerView
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.bean.ApplyDeviceReturnDataBean
import com.jm.dyc.bean.SelectHouseSourceBean
import com.jm.dyc.config.MessageEvent
import com.jm.dyc.ui.frstPage.act.SelectHouseSourceAct.Companion.SELECT_ELECTRIC
import com.jm.dyc.ui.frstPage.act.SelectHouseSourceAct.Companion.SELECT_SMOKE
import com.jm.dyc.ui.frstPage.act.SelectHouseSourceAct.Companion.SELECT_WATER
import com.jm.dyc.ui.mine.util.MyDeviceUtil
import org.json.JSONObject

class ApplyInstallDeviceAct : MyTitleBarActivity(), View.OnClickListener {


    companion object {
        /**
         * Stores the caller's type under the "type" key, which initData reads back; the value is
         * later forwarded unchanged to DeviceInstallApplyBillAct.
         */
        fun actionStart(context: Context, type: Int) {
            val bundle = Bundle()
            bundle.putInt("type", type)
            IntentUtil.intentToActivity(context, ApplyInstallDeviceAct::class.java, bundle)
        }

        /**
         * Candidate values for the "type" extra; this class only stores and forwards the value and
         * never branches on it.
         */
        val FROM_HOUSE_DETAIL = 1
        val FROM_MY_DEVICE = 2
    }

    /**
     * Each adapter is bound to the matching list declared below, so changes to a list show after
     * calling that adapter's notifyDataSetChanged; they stay null until initViewAndUtil runs.
     */
    private var waterAdapter: BaseRecyclerAdapter<SelectHouseSourceBean>? = null
    private var electricAdapter: BaseRecyclerAdapter<SelectHouseSourceBean>? = null
    private var smokeAdapter: BaseRecyclerAdapter<SelectHouseSourceBean>? = null

    override fun layoutResID(): Int {
        return R.layout.activity_apply_install_device
    }

    /**
     * Created in initViewAndUtil and used only for the commit request.
     */
    private var myDeviceUtil: MyDeviceUtil? = null

    /**
     * myDeviceUtil is created before the commit button can be tapped, and each init call seeds its
     * list with the placeholder tile.
     */
    override fun initViewAndUtil() {
        myDeviceUtil = MyDeviceUtil(activity)
        findViewById<TextView>(R.id.tv_commit_apply).setOnClickListener(this)
        initWaterRecyclerView()
        initElectricRecyclerView()
        initSmokeRecyclerView()
    }

    override fun initNetLink() {

    }

    override fun initTitle() {
        setTitle(true, "申请安装设备")
        setStatusBarBlackFont()
    }

    /**
     * Each list holds the selected houses followed by one trailing placeholder, so a size of 1
     * means nothing is selected for that category.
     */
    private val waterList = ArrayList<SelectHouseSourceBean>()
    private val electricList = ArrayList<SelectHouseSourceBean>()
    private val smokeList = ArrayList<SelectHouseSourceBean>()
    private fun initWaterRecyclerView() {
        // Builds the water grid with size 3, before the adapter is attached further down.
        val recyclerViewTool =
            LayoutManagerTool.Builder(activity, findViewById(R.id.waterRecyclerView))
                .canScroll(true)
                .size(3)
                .build()
        recyclerViewTool.gridLayoutMgr()
        waterAdapter = object : BaseRecyclerAdapter<SelectHouseSourceBean>(
            activity,
            R.layout.item_install_device,
            waterList
        ) {
            override fun convert(holder: ViewHolder, bean: SelectHouseSourceBean, position: Int) {
                val tvName: TextView = holder.getView(R.id.tv_home_name)
                // The id alone separates the placeholder from a real house, so any bean with id 0
                // is drawn and handled as the "add house" tile.
                if (bean.id == 0) {
                    tvName.setBackgroundResource(R.drawable.sqaz_pic_tj)
                    tvName.setCompoundDrawablesWithIntrinsicBounds(
                        resources.getDrawable(R.drawable.sqaz_icon_tj), null, null, null
                    )
                    tvName.text = "添加房源"
                } else {
                    tvName.setBackgroundResource(R.drawable.sqaz_pic_fj)
                    tvName.setCompoundDrawablesWithIntrinsicBounds(
                        resources.getDrawable(R.drawable.sqaz_icon_sc), null, null, null
                    )
                    tvName.text = bean.name
                }
                // A new listener is set on every bind; the captured position is the item's index
                // at that bind, which matches the list because every change is followed by
                // notifyDataSetChanged.
                tvName.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (bean.id == 0) {
                            intoPage(SELECT_WATER)
                        } else {
                            //点击事件，删除设备
                            showDeleteDeviceDialog(SELECT_WATER, position)
                        }
                    }

                })

            }
        }
        val recyclerView = findViewById<NoScrollRecyclerView>(R.id.waterRecyclerView)
        recyclerView.setAdapter(waterAdapter)
        //列表末尾的 id 为 0 的占位项显示为“添加房源”
        waterList.add(SelectHouseSourceBean())
        // The adapter shares waterList by reference, so it only needs to be notified after the
        // placeholder is added.
        waterAdapter?.notifyDataSetChanged()
    }

    private fun initElectricRecyclerView() {
        val recyclerViewTool =
            LayoutManagerTool.Builder(activity, findViewById(R.id.electricRecyclerView))
                .canScroll(true)
                .size(3)
                .build()
        recyclerViewTool.gridLayoutMgr()
        // Same structure as the water grid, but it targets electricList and SELECT_ELECTRIC so
        // that add and delete actions reach the electric category.
        electricAdapter = object : BaseRecyclerAdapter<SelectHouseSourceBean>(
            activity,
            R.layout.item_install_device,
            electricList
        ) {
            override fun convert(holder: ViewHolder, bean: SelectHouseSourceBean, position: Int) {
                val tvName: TextView = holder.getView(R.id.tv_home_name)
                if (bean.id == 0) {
                    tvName.setBackgroundResource(R.drawable.sqaz_pic_tj)
                    tvName.setCompoundDrawablesWithIntrinsicBounds(
                        resources.getDrawable(R.drawable.sqaz_icon_tj), null, null, null
                    )
                    tvName.text = "添加房源"
                } else {
                    tvName.setBackgroundResource(R.drawable.sqaz_pic_fj)
                    tvName.setCompoundDrawablesWithIntrinsicBounds(
                        resources.getDrawable(R.drawable.sqaz_icon_sc), null, null, null
                    )
                    tvName.text = bean.name
                }
                tvName.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Placeholder opens the selection page for this category; any other tile
                        // goes to the delete confirmation.
                        if (bean.id == 0) {
                            intoPage(SELECT_ELECTRIC)
                        } else {
                            showDeleteDeviceDialog(SELECT_ELECTRIC, position)
                        }
                    }

                })

            }
        }
        val recyclerView = findViewById<NoScrollRecyclerView>(R.id.electricRecyclerView)
        recyclerView.setAdapter(electricAdapter)
        // Seeds the electric list with its placeholder tile so the empty grid still offers "add
        // house".
        electricList.add(SelectHouseSourceBean())
        electricAdapter?.notifyDataSetChanged()
    }

    private fun initSmokeRecyclerView() {
        val recyclerViewTool =
            LayoutManagerTool.Builder(activity, findViewById(R.id.smokeRecyclerView))
                .canScroll(true)
                .size(3)
                .build()
        recyclerViewTool.gridLayoutMgr()
        // Same structure again, tied to smokeList and SELECT_SMOKE.
        smokeAdapter = object : BaseRecyclerAdapter<SelectHouseSourceBean>(
            activity,
            R.layout.item_install_device,
            smokeList
        ) {
            override fun convert(holder: ViewHolder, bean: SelectHouseSourceBean, position: Int) {
                val tvName: TextView = holder.getView(R.id.tv_home_name)
                if (bean.id == 0) {
                    tvName.setBackgroundResource(R.drawable.sqaz_pic_tj)
                    tvName.setCompoundDrawablesWithIntrinsicBounds(
                        resources.getDrawable(R.drawable.sqaz_icon_tj), null, null, null
                    )
                    tvName.text = "添加房源"
                } else {
                    tvName.setBackgroundResource(R.drawable.sqaz_pic_fj)
                    tvName.setCompoundDrawablesWithIntrinsicBounds(
                        resources.getDrawable(R.drawable.sqaz_icon_sc), null, null, null
                    )
                    tvName.text = bean.name
                }
                tvName.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (bean.id == 0) {
                            intoPage(SELECT_SMOKE)
                        } else {
                            showDeleteDeviceDialog(SELECT_SMOKE, position)
                        }
                    }
                })

            }
        }
        val recyclerView = findViewById<NoScrollRecyclerView>(R.id.smokeRecyclerView)
        recyclerView.setAdapter(smokeAdapter)
        // Seeds the smoke list with its placeholder tile.
        smokeList.add(SelectHouseSourceBean())
        smokeAdapter?.notifyDataSetChanged()
    }

    /**
     * The right button deletes the item and then dismisses the dialog; the left button only
     * dismisses it, so the list stays unchanged.
     */
    fun showDeleteDeviceDialog(type: Int, position: Int) {
        val myDialog: MySpecificDialog =
            MySpecificDialog.Builder(activity).strMessage("确认删除吗？").strLeft("取消").strRight("确定")
                .myDialogCallBack(object : MySpecificDialog.MyDialogCallBack {
                            override fun onLeftBtnFun(mDialog: Dialog?) {
                                mDialog?.dismiss()
                            }

                            override fun onRightBtnFun(mDialog: Dialog?) {
                                withTypeAndPositionDeleteItem(type, position)

                                mDialog?.dismiss()
                            }
                        }
                    ).buildDialog()
                    myDialog.showDialog()
    }

    /**
     * Picks the list by type and removes the item at the tapped index; for example, water [A, B,
     * placeholder] with B tapped at position 1 becomes [A, placeholder]. The isEmpty check only
     * guards against an empty list, and an unknown type changes nothing.
     */
    private fun withTypeAndPositionDeleteItem(type: Int, position: Int) {
        if (type == SELECT_WATER) {
            if (!waterList.isEmpty()) {
                waterList.removeAt(position)
                waterAdapter?.notifyDataSetChanged()
            }
        } else if (type == SELECT_ELECTRIC) {
            if (!electricList.isEmpty()) {
                electricList.removeAt(position)
                electricAdapter?.notifyDataSetChanged()
            }
        } else if (type == SELECT_SMOKE) {
            if (!smokeList.isEmpty()) {
                smokeList.removeAt(position)
                smokeAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_commit_apply -> {
                // With one item in every list, only placeholders remain; for example, water [A,
                // placeholder] has size 2, so submission proceeds.
                if (waterList.size == 1 && electricList.size == 1 && smokeList.size == 1) {
                    //三个列表都只剩“添加房源”占位项，说明没有选择任何房源
                    showToast("请选择需要安装设备的房源")
                } else {
                    // The lists are passed as they are, including each trailing placeholder with
                    // id 0.
                    myDeviceUtil?.httpApplyInstallDevice(
                        waterList,
                        electricList,
                        smokeList,
                        object : RequestCallBack() {
                            override fun success(obj: Any?) {
                                // The callback result is cast to JSONObject, and its "data" object
                                // is parsed into the bill bean, which is handed on together with
                                // the type this screen was started with.
                                val jsonObj = obj as JSONObject
                                val billInfo: ApplyDeviceReturnDataBean = GsonUtil.gsonToBean(
                                    jsonObj.optJSONObject("data"),
                                    ApplyDeviceReturnDataBean::class.java
                                )
                                if (billInfo != null) {
                                    DeviceInstallApplyBillAct.actionStart(activity, billInfo, type)
                                }
                            }
                        })
                }
            }
        }
    }

    /**
     * Stays -1 until a placeholder is tapped; onActivityResult uses it to decide which list the
     * returned selection replaces.
     */
    private var currentOperateType = -1
    /**
     * Copies the category's list into selectList without its last item. For example, [A, B,
     * placeholder] is sent as [A, B], and [placeholder] alone is sent as an empty list.
     * currentOperateType is set before launching so the result can be routed back to the right
     * list.
     */
    fun intoPage(type: Int) {

        if (type == SELECT_WATER) {
            currentOperateType = SELECT_WATER
            selectList.clear()
            if (waterList.size > 1) {
//                最后一项是“添加房源”占位项，不传给选择页面
                selectList.addAll(waterList)
                selectList.removeAt(selectList.size - 1)
            }
            SelectHouseSourceAct.actionStart(activity, SELECT_WATER, selectList)
        } else if (type == SELECT_ELECTRIC) {
            currentOperateType = SELECT_ELECTRIC
            selectList.clear()
            if (electricList.size > 1) {
                selectList.addAll(electricList)
                selectList.removeAt(selectList.size - 1)
            }
            SelectHouseSourceAct.actionStart(activity, SELECT_ELECTRIC, selectList)
        } else if (type == SELECT_SMOKE) {
            currentOperateType = SELECT_SMOKE
            selectList.clear()
            if (smokeList.size > 1) {
                selectList.addAll(smokeList)
                selectList.removeAt(selectList.size - 1)
            }
            SelectHouseSourceAct.actionStart(activity, SELECT_SMOKE, selectList)
        }
    }

    /**
     * One buffer is reused for every launch and cleared first, so picks from another category
     * never leak into the list passed to SelectHouseSourceAct.
     */
    private var selectList: ArrayList<SelectHouseSourceBean> = arrayListOf()

    /**
     * The base handler runs first; this screen then closes itself once the application is reported
     * as successful.
     */
    override fun onEventCallBack(event: MessageEvent?) {
        super.onEventCallBack(event)
        event?.let {
            if (it.id == MessageEvent.APPLY_DEVICE_SUCCESS) {
                //提交成功，页面关闭
                finish()
            }
        }
    }


    /**
     * Set once from the launch bundle and passed through to the bill screen on commit.
     */
    private var type = -1
    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Requires a non-null bundle containing "type"; actionStart always supplies one, and
        // getInt returns 0 if the key is absent.
        type = bundle!!.getInt("type")
    }

    /**
     * Only results with SELECT_REQUEST_CODE are handled, and currentOperateType picks the target
     * list. The outcome depends only on whether data carries a "selectList" extra: without it the
     * list is left as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SelectHouseSourceAct.SELECT_REQUEST_CODE) {
            if (currentOperateType == SelectHouseSourceAct.SELECT_WATER) {
//                返回的数据填入控件
                   val selectList =
                        if (data != null) data.getParcelableArrayListExtra<SelectHouseSourceBean>("selectList") else null
                    if (selectList != null) {
                        waterList.clear()
                        waterList.addAll(selectList)

                        // Re-appends the placeholder after the returned houses so the grid keeps
                        // its "add house" tile at the end.
                        waterList.add(SelectHouseSourceBean())
                        waterAdapter?.notifyDataSetChanged()
                    }
            } else if (currentOperateType == SelectHouseSourceAct.SELECT_ELECTRIC) {
//                返回的数据填入控件
                val selectList =
                    if (data != null) data.getParcelableArrayListExtra<SelectHouseSourceBean>("selectList") else null
                if (selectList != null) {
                    electricList.clear()
                    electricList.addAll(selectList)
                    // Same replace-then-append step for the electric list.
                    electricList.add(SelectHouseSourceBean())
                    electricAdapter?.notifyDataSetChanged()
                }

            } else if (currentOperateType == SelectHouseSourceAct.SELECT_SMOKE) {
//                返回的数据填入控件
                val selectList =
                    if (data != null) data.getParcelableArrayListExtra<SelectHouseSourceBean>("selectList") else null
                if (selectList != null) {
                    smokeList.clear()
                    smokeList.addAll(selectList)
                    // Same replace-then-append step for the smoke list, keeping the placeholder
                    // last.
                    smokeList.add(SelectHouseSourceBean())
                    smokeAdapter?.notifyDataSetChanged()
                }
            }
        }
    }
}
