/*
 * Links a renter to a house. The screen opens with a house id, loads and shows that house's name
 * and address, and takes a renter name and phone. Save requires both fields to be non-empty. It
 * then looks up a user by the trimmed phone and, if one exists, asks for confirmation using the
 * user's realName. Confirming sends the house id and the found user's id, then posts
 * EDIT_HOUSE_SUCCESS and closes. The name field is only checked for being non-empty. Only the
 * phone and the looked-up user id are passed to HouseDetailUtil.
 */
package com.jm.dyc.ui.frstPage.act

import android.app.Dialog
import android.content.Context
import android.os.Bundle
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
import com.jm.dyc.bean.HouseDetailBean
import com.jm.dyc.bean.RelativeRenterBean
import com.jm.dyc.config.MessageEvent
import com.jm.dyc.ui.frstPage.util.HouseDetailUtil
import org.json.JSONObject

/**
 * desc : 关联租客
 */
class RelativeRenterAct : MyTitleBarActivity(), View.OnClickListener {

    // <editor-fold defaultstate="collapsed"  desc="变量">

    private var houseId: Int = -1

    // </editor-fold>


    // <editor-fold defaultstate="collapsed"  desc="内部变量">

    internal var houseDetailUtil: HouseDetailUtil? = null

    /**
     * Read only for the emptiness check on save. Its text is not sent anywhere.
     */
    private var edtRenterName: EditText? = null

    private var edtRenterPhone: EditText? = null

    // </editor-fold>


    // <editor-fold defaultstate="collapsed"  desc="化控件">

    companion object {
        fun actionStart(context: Context, houseId: Int) {
            val bd = Bundle()
            bd.putInt("houseId", houseId)
            IntentUtil.intentToActivity(context, RelativeRenterAct::class.java, bd)
        }
    }

    override fun initData(bd: Bundle?) {
        super.initData(bd)
        // This needs a non-null bundle. A missing key yields 0 from getInt.
        houseId = bd!!.getInt("houseId")
    }

    override fun initViewAndUtil() {
        houseDetailUtil = HouseDetailUtil(activity)
        edtRenterName = findViewById(R.id.edt_renter_name)
        edtRenterPhone = findViewById(R.id.edt_renter_phone)
        findViewById<TextView>(R.id.tv_save).setOnClickListener(this)
        // The fields and click listener are wired before this fetch starts.
        httpGetHouseDetailData()
    }


    override fun layoutResID(): Int {
        return R.layout.activity_relative_renter
    }


    override fun initNetLink() {

    }

    override fun initTitle() {
        setTitle(true, "关联租客")
        setStatusBarBlackFont()
    }

    private fun httpGetHouseDetailData() {
        houseDetailUtil?.httpGetHouseDetai(houseId, object : RequestCallBack() {
            override fun success(obj: Any?) {
                val data: JSONObject = obj as JSONObject
                // Only the "data" object of the response is parsed.
                val houseDetailBean: HouseDetailBean = GsonUtil.gsonToBean(data.optJSONObject("data"), HouseDetailBean::class.java)
                initUi(houseDetailBean)
            }
        })
    }

    private fun initUi(houseDetailBean: HouseDetailBean?) {
        houseDetailBean?.let {
            findViewById<TextView>(R.id.tv_house_name).text = it.name
            findViewById<TextView>(R.id.tv_address).text = "${it.sheng}—${it.shi}—${it.qu}"
            // The detail line joins address and name with no separator: address "A" and name "B"
            // show as "AB".
            findViewById<TextView>(R.id.tv_address_detail).text = "${it.address}${it.name}"
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_save -> {
                // The check uses the untrimmed texts, while the lookup below sends the trimmed
                // phone.
                if (StringUtil.isEmpty(edtRenterName?.text.toString()) ||
                        StringUtil.isEmpty(edtRenterPhone?.text.toString())) {
                    showToast("请先完善需要关联租客的信息")
                    return
                }
                houseDetailUtil?.httpGetUserInfoByPhone(edtRenterPhone?.text.toString().trim(),
                        object : RequestCallBack() {
                            override fun success(obj: Any?) {
                                val data: JSONObject = obj as JSONObject
                                val relativeRenterBean: RelativeRenterBean? =
                                        GsonUtil.gsonToBean(data.optJSONObject("data"), RelativeRenterBean::class.java)
                                // The let block returns the Unit from showRelativeRenterDialog,
                                // which is non-null, so the toast runs only when the parsed bean
                                // is null.
                                relativeRenterBean?.let {
                                    showRelativeRenterDialog(it)
                                }?: showToast("租客信息不存在")
                            }
                        })
            }
        }
    }

    /**
     * 关联租客弹窗
     */
    private fun showRelativeRenterDialog(relativeRenterBean: RelativeRenterBean) {
        val dg: MySpecificDialog = MySpecificDialog.Builder(activity)
                .strMessage("确认关联${relativeRenterBean.realName}吗？")
                .strLeft("取消").strRight("确定")
                .myDialogCallBack(object : MySpecificDialog.MyDialogCallBack {
                    override fun onLeftBtnFun(dialog: Dialog?) {
                        dialog?.dismiss()
                    }

                    // The dialog is dismissed only on success, so a failed link request leaves it
                    // open.
                    override fun onRightBtnFun(dialog: Dialog?) {
                        houseDetailUtil?.httpRelativeRenter(houseId, relativeRenterBean.id,
                                object : RequestCallBack() {
                                    override fun success(obj: Any?) {
                                        // The event is posted before finish, so listeners learn of
                                        // the change while this screen is closing.
                                        postEvent(MessageEvent.EDIT_HOUSE_SUCCESS)
                                        dialog?.dismiss()
                                        finish()
                                    }
                                })
                    }

                }).buildDialog()
        dg.showDialog()
    }

    // </editor-fold>
}
