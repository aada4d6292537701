/*
 * Lets the user create a new apartment or edit an existing one, and saves the form through
 * MyApartmentUtil.saveHousingApartment. actionStart chooses the mode: it puts type 1 and the
 * ApartmentBean into the extras only when a bean is given. initViewAndUtil reads the extras back,
 * prefills the form through showInit, and wires the address row to the picker dialog and the
 * submit button to addMyApartment. selectAddressBean is shared by the picker, the prefill and the
 * submit, and it must be set before a save can go out.
 */
package com.jm.dyc.ui.mine.act

import android.content.Context
import android.os.Bundle
import android.view.View
import com.jm.api.util.IntentUtil
import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.base.StringUtil
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.bean.ApartmentBean
import com.jm.dyc.bean.SelectAddressBean
import com.jm.dyc.ui.mine.util.MyApartmentUtil
import com.jm.dyc.widget.dialog.SelectAddressDialogTest
import com.jm.dyc.widget.dialog.TipVipCenterDialog
import kotlinx.android.synthetic.main.activity_add_apartment.*
import org.json.JSONObject

class AddApartmentAct: MyTitleBarActivity(),View.OnClickListener {

    private var myApartmentUtil: MyApartmentUtil? =null
    /**
     * 1 means edit mode, with an ApartmentBean in the extras; the default 0, which is also what
     * getInt returns when actionStart put no key, means create.
     */
    @JvmField
    var type = 0
    private var detail:ApartmentBean?=null
    private var selectAddressDialogTest: SelectAddressDialogTest?=null
    private var selectAddressBean:SelectAddressBean?=null
    override fun layoutResID(): Int {
        return R.layout.activity_add_apartment
    }

    override fun initViewAndUtil() {
        myApartmentUtil = MyApartmentUtil(activity)
        val bundle = intent.extras
        // bundle!! throws if the activity was started without any extras.
        type = bundle!!.getInt("type")
        if(type == 1){
            detail = bundle.getSerializable("data") as ApartmentBean?
        }
        linear_address.setOnClickListener{
            showSelectAddrssDialog()
        }
        btn_submit.setOnClickListener{
            addMyApartment()
        }
        showInit()
    }

    override fun initTitle() {
        setStatusBarBlackFont()
        setTitle(true, "新增公寓")
    }

    override fun initNetLink() {

    }

    fun showInit(){
        // This runs only in edit mode; copying the bean's six address fields into
        // selectAddressBean lets the user save without reopening the picker.
        if(detail!=null){
            val detail =detail!!
            text_address.text = "${detail.sheng}—${detail.shi}—${detail.qu}"
            selectAddressBean = SelectAddressBean("${detail.sheng}","${detail.shi}","${detail.qu}",detail.shengId,detail.shiId,detail.quId)
            edit_name.setText(getStr(detail.apartmentName))
            edit_address_detail.setText(getStr(detail.address))
        }
    }

    override fun onClick(v: View?) {
        if(v == null){
            return
        }
        when(v.id){

        }
    }

    private fun showSelectAddrssDialog() {
        selectAddressDialogTest = SelectAddressDialogTest(activity)
        // Each call builds a new dialog; its callback overwrites both the shown text and
        // selectAddressBean, so the last pick wins.
        selectAddressDialogTest!!.showDialog { sheng, shi, qu, shengId, shiId, quId ->
            text_address.text = "${sheng}—${shi}—${qu}"
            selectAddressBean = SelectAddressBean("$sheng","$shi","$qu",shengId,shiId,quId)
        }
    }

    private fun addMyApartment() {
        val name = edit_name.text.toString()
        val addressDetail =  edit_address_detail.text.toString()

        // The checks run in the order address, detail address, name; the first failure shows a
        // toast and returns, so only one message appears per tap.
        if(selectAddressBean==null){
            showToast("请选择房源地址")
            return
        }
        if(StringUtil.isEmpty(addressDetail)){
            showToast("请选择房源详细地址")
            return
        }
        if(StringUtil.isEmpty(name)){
            showToast("请输入公寓名称")
            return
        }

        // id stays null in create mode, which tells the save call to add rather than update; in
        // edit mode it is the bean's id as text.
        var id:String?=null
        if(type==1){
            if(detail!=null){
                id="${detail!!.id}"
            }
        }
        //保存
        if(myApartmentUtil!=null){
            myApartmentUtil!!.saveHousingApartment(id,name,selectAddressBean!!.sheng,selectAddressBean!!.shi,selectAddressBean!!.qu,
                    addressDetail,selectAddressBean!!.shengId,selectAddressBean!!.shiId,selectAddressBean!!.quId,object: RequestCallBack() {
                override fun success(obj: Any?) {
                    val data = obj as JSONObject
                    val code = data.optInt("code")
                    val desc = data.optString("desc")
                    // code 1 is success; any other code shows the server's desc. After a create,
                    // the new record's id from data.id goes to TipVipCenterDialog, and the screen
                    // closes only when that dialog is dismissed.
                    if (code == 1) {
                        if(type == 1) {
                            showToast("修改成功")
                            finish()
                        }else{
                            val data1 = data.optJSONObject("data")
                            val mDialog = TipVipCenterDialog(activity)
                            mDialog.id = data1.optInt("id")
                            mDialog.show()
                            mDialog.dialog.setOnDismissListener {
                                finish()
                            }
                        }
                    } else {
                        showToast(desc)
                    }
                }
            })
        }
    }
    companion object{
       fun actionStart(context: Context, detail:ApartmentBean?){
            val b = Bundle()
           if(detail != null) {
               b.putSerializable("data", detail)
               b.putInt("type", 1)
           }
            IntentUtil.intentToActivity(context,AddApartmentAct::class.java,b)
        }
    }
}
