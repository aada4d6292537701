/*
 * Edits an existing house: the screen opens with a house id and a HouseDetailBean, loads the
 * editable name and room number from the server, and fills the address and floor fields from the
 * passed bean. The region field opens a picker, and the save button opens a confirmation dialog.
 * Confirming checks that a region is set, then hands the id, the region and the text fields to
 * HouseDetailUtil. On success it posts EDIT_HOUSE_SUCCESS and closes. selectAddressBean is the
 * shared state: showInit seeds it from the passed bean, the picker replaces it, and saving reads
 * it.
 */
package com.jm.dyc.ui.frstPage.act

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.jm.api.util.IntentUtil
import com.jm.api.util.RequestCallBack
import com.jm.api.widget.MySpecificDialog
import com.jm.core.common.tools.base.StringUtil
import com.jm.core.common.tools.tools.GsonUtil
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.bean.EditHouseDetailBean
import com.jm.dyc.bean.HouseDetailBean
import com.jm.dyc.bean.SelectAddressBean
import com.jm.dyc.config.MessageEvent
import com.jm.dyc.ui.frstPage.util.HouseDetailUtil
import com.jm.dyc.widget.dialog.SelectAddressDialogTest
import org.json.JSONObject

/**
 * desc : 修改房源
 */
class ModifyHouseSourceAct : MyTitleBarActivity(), View.OnClickListener {

    // <editor-fold defaultstate="collapsed"  desc="变量">

    private var houseId: Int = -1

    /**
     * Created in initViewAndUtil; every request goes through it with ?., so a call made before it
     * exists does nothing.
     */
    private var houseDetailUtil: HouseDetailUtil? = null

    private var tvHouseHint: TextView? = null

    private var edtHouseName: EditText? = null

    /**
     * A new picker is built on each click of the region field, so this holds only the latest one.
     */
    private var selectAddressDialogTest: SelectAddressDialogTest? = null

    /**
     * The region that will be saved. It stays null until showInit or the picker sets it, and
     * httpCommitEditHouseData refuses to save while it is null.
     */
    private var selectAddressBean: SelectAddressBean? = null

    private var bean: HouseDetailBean? = null

    // </editor-fold>


    // <editor-fold defaultstate="collapsed"  desc="化控件">

    companion object {
        /**
         * The key strings here must match the ones read back in initData.
         */
        fun actionStart(context: Context, houseId: Int, bean: HouseDetailBean) {
            val bd = Bundle()
            bd.putInt("houseId", houseId)
            bd.putSerializable("data", bean)
            IntentUtil.intentToActivity(context, ModifyHouseSourceAct::class.java, bd)
        }
    }

    override fun initData(bd: Bundle?) {
        super.initData(bd)
        // This needs a non-null bundle. Bundle.getInt returns 0 when the key is missing, so the -1
        // default only holds before this runs.
        houseId = bd!!.getInt("houseId")
        // May be null when the extra is absent; showInit then skips filling the address fields,
        // and saving asks for a region until one is picked.
        bean = bd.getSerializable("data") as HouseDetailBean?
    }

    override fun initViewAndUtil() {
        houseDetailUtil = HouseDetailUtil(activity)
        findViewById<TextView>(R.id.tv_save).setOnClickListener(this)
        edtHouseName = findViewById(R.id.edt_house_name)
        tvHouseHint = findViewById(R.id.tv_house_hint)
        findViewById<EditText>(R.id.edt_select_address).setOnClickListener(this)
        // The watcher is attached before the fetch, so setting the loaded house name in initUi
        // already runs it and sets the hint's visibility.
        addEditTextListener()
        httpGetEditHouseData()
    }


    override fun layoutResID(): Int {
        return R.layout.activity_modify_house_source
    }


    override fun initNetLink() {

    }

    override fun initTitle() {
        setTitle(true, "修改房源")
        setStatusBarBlackFont()
    }

    private fun httpGetEditHouseData() {
        houseDetailUtil?.httpGetEditHouseData(houseId, object : RequestCallBack() {
            override fun success(obj: Any?) {
                // The callback expects a JSONObject. When its "data" object parses to null, initUi
                // is skipped, and showInit with it, so the address fields also stay empty.
                val data: JSONObject = obj as JSONObject
                val editHouseDetailBean: EditHouseDetailBean? = GsonUtil.gsonToBean(data.optJSONObject("data")
                        , EditHouseDetailBean::class.java)
                editHouseDetailBean?.let {
                    initUi(it)
                }
            }
        })
    }

    /**
     * 展示房源信息
     */
    private fun initUi(editHouseDetailBean: EditHouseDetailBean?) {
        // This runs first so that the region, detail address and floor name from the passed bean
        // appear even if the server data turns out to be null.
        showInit()
        if (editHouseDetailBean == null) return
        val houseName = editHouseDetailBean.name
        val roomNum = editHouseDetailBean.roomNumber
        findViewById<EditText>(R.id.edt_house_name).setText(houseName)
        findViewById<EditText>(R.id.edt_room_num).setText(roomNum)
    }

    private fun showInit() {
        if (bean == null) return
        findViewById<EditText>(R.id.edt_select_address).setText("${bean!!.sheng}—${bean!!.shi}—${bean!!.qu}")
        findViewById<EditText>(R.id.edt_detail_address).setText(bean!!.address)
        // Seeding the region here lets the user save without reopening the picker. The existing
        // region is sent unchanged.
        selectAddressBean = SelectAddressBean(bean!!.sheng, bean!!.shi, bean!!.qu, bean!!.shengId
                , bean!!.shiId, bean!!.quId)
        findViewById<EditText>(R.id.edt_floor_name).setText("${bean!!.apartmentName}")

    }

    /**
     * 选择地址和操作回调
     */
    override fun onClick(view: View?) {
        // A null view or an unknown id falls through and does nothing.
        when (view?.id) {
            R.id.edt_select_address -> {
                showSelectAddrssDialog()
            }

            R.id.tv_save -> {
                showConfirmSaveModifyDialog()
            }

        }
    }

    /**
     * 添加文本变化监听
     */
    private fun addEditTextListener() {
        edtHouseName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The check reads the field's current text rather than s. The hint shows only
                // while the name is empty.
                if (StringUtil.isEmpty(edtHouseName?.text.toString())) {
                    tvHouseHint?.visibility = View.VISIBLE
                } else {
                    tvHouseHint?.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    /**
     * 确认修改
     */
    private fun showConfirmSaveModifyDialog() {
        val dg: MySpecificDialog = MySpecificDialog.Builder(activity)
                .strMessage("确认保存修改吗？")
                .strLeft("取消").strRight("确定")
                .myDialogCallBack(object : MySpecificDialog.MyDialogCallBack {
                    override fun onLeftBtnFun(dialog: Dialog?) {
                        dialog?.dismiss()
                    }

                    // The confirm button does not dismiss by itself. The dialog closes only in the
                    // save request's success callback, so it stays open on a missing region or a
                    // failed request.
                    override fun onRightBtnFun(dialog: Dialog?) {
                        httpCommitEditHouseData(dialog)
                    }
                }).buildDialog()
        dg.showDialog()
    }


    /**
     * 提交修改内容
     */
    private fun httpCommitEditHouseData(dialog: Dialog?) {
        // The check runs only after the user confirms, so the toast appears over the still-open
        // dialog.
        if (selectAddressBean == null) {
            showToast("请选择所在地区")
            return
        }

        // The EditTexts themselves are passed, not their texts, so HouseDetailUtil reads the
        // values.
        houseDetailUtil?.httpEditHouse(houseId, selectAddressBean!!, findViewById(R.id.edt_house_name),
                findViewById(R.id.edt_detail_address), findViewById(R.id.edt_floor_name),
                findViewById(R.id.edt_room_num), object : RequestCallBack() {
            override fun success(obj: Any?) {
                // Order on success: close the dialog, notify listeners of the edit, show a toast,
                // then finish the screen.
                dialog?.dismiss()
                postEvent(MessageEvent.EDIT_HOUSE_SUCCESS)
                showToast("保存成功")
                finish()
            }
        })
    }


    /*
      选择地址弹窗
     */
    private fun showSelectAddrssDialog() {
        selectAddressDialogTest = SelectAddressDialogTest(activity)
        selectAddressDialogTest!!.showDialog(object : SelectAddressDialogTest.SelectAddressCallBack {
            override fun success(sheng: String?, shi: String?, qu: String?, shengId: Int, shiId: Int,
                                 quId: Int) {
                // The display text joins the three names with the same dash separator that
                // showInit uses.
                findViewById<EditText>(R.id.edt_select_address).setText(sheng + "—" + shi + "—" + qu)
                // Kotlin's toString on a null String gives the text "null", so null names from the
                // picker are stored that way while the ids pass through unchanged.
                selectAddressBean = SelectAddressBean(sheng.toString(), shi.toString(), qu.toString(),
                        shengId, shiId, quId)
            }
        })
    }


    // </editor-fold>
}
