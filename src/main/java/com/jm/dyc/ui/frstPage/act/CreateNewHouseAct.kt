/*
 * Creates a single house listing from four inputs: a province/city/district picked in a dialog, a
 * detail address, an apartment name and a house number. The confirm button is enabled only while
 * all four fields are filled, and the name and number are capped by a weighted character count.
 * Picking an address stores a SelectAddressBean. Confirming opens a dialog whose right button
 * calls httpCommitCreateHouse, which sends the fields plus a one-room list through
 * CreateNewHouseUtil. On success it broadcasts CREATE_HOUSE_SUCCESS, opens the detail screen for
 * the first returned id and closes this screen.
 */
package com.jm.dyc.ui.frstPage.act

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.jm.api.util.IntentUtil
import com.jm.api.util.RequestCallBack
import com.jm.api.widget.MySpecificDialog
import com.jm.core.common.tools.base.ColorUtil
import com.jm.core.common.tools.base.EditUtil
import com.jm.core.common.tools.tools.GsonUtil
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.bean.CreateHouseReturnBean
import com.jm.dyc.bean.OtherRoomBean
import com.jm.dyc.bean.SelectAddressBean
import com.jm.dyc.config.MessageEvent
import com.jm.dyc.ui.frstPage.util.CreateNewHouseUtil
import com.jm.dyc.widget.dialog.SelectAddressDialogTest

import org.json.JSONObject

/**
 * 新建房源
 */
class CreateNewHouseAct : MyTitleBarActivity(), View.OnClickListener {
    companion object {
        fun actionStart(context: Context) {
            IntentUtil.intentToActivity(context, CreateNewHouseAct::class.java, Bundle())
        }
    }

    private var selectAddressDialogTest: SelectAddressDialogTest? = null
    private var createNewHouseUtil: CreateNewHouseUtil? = null
    private var selectAddressBean: SelectAddressBean? = null
    /**
     * Room list sent with each request; it is cleared at the start of every submit so repeated
     * attempts never accumulate rooms.
     */
    private val list = ArrayList<OtherRoomBean>()

    override fun initNetLink() {

    }

    override fun layoutResID(): Int {
        return R.layout.activity_create_new_house
    }

    override fun initViewAndUtil() {
        createNewHouseUtil = CreateNewHouseUtil(getActivity())

        findViewById<TextView>(R.id.edt_address_choice).setOnClickListener(this)

        findViewById<Button>(R.id.btn_confirm_create).setOnClickListener(this)
        setEditListener()
        // Limits are in weighted units: five Chinese characters use all 10 units of the name, and
        // eight ASCII letters use all 8 units of the house number.
        setEditLimitListener(findViewById<EditText>(R.id.edit_apartment_name), 10)
        setEditLimitListener(findViewById<EditText>(R.id.edit_house_num), 8)
    }

    override fun initTitle() {
        setStatusBarBlackFont()
        setTitle(true, "新建房源", "批量新建")
        ColorUtil.setTextColor(getRightTextView(), R.color.color4185FF)
        // The batch-create screen is opened on top; this screen stays underneath until
        // onEventCallBack sees CREATE_MULTI_HOUSE_SUCCESS.
        setRightLayoutClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                CreateMultiHouseAct.actionStart(getActivity())
            }

        })
        setLeftLayoutClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                getActivity().finish()
            }

        })
    }


    private fun setEditLimitListener(edit: EditText, limit: Int) {
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val editable = edit.getText()
                // Counting runs on the trimmed text, so a truncation also drops leading and
                // trailing whitespace.
                val str = editable.toString().trim { it <= ' ' }//去掉首尾空白
                val length = str.length
                var selEndIndex = Selection.getSelectionEnd(editable)
                // ASCII 可见字符计 1，其余字符计 2
                var counter = 0
                for (i in 0 until length) {
                    val temp = str[i]
                    // Codes 32 to 122 (space through 'z') weigh 1, and everything else, including
                    // '{', '|', '}' and '~', weighs 2. With limit 8, "abc" plus three Chinese
                    // characters sums to 1, 2, 3, 5, 7, 9, so at i = 5 the count passes 8 and the
                    // text becomes the first five characters.
                    if (temp.toInt() in 32..122) {
                        counter++
                    } else {
                        counter += 2
                    }
                    if (counter > limit) {
                        val newStr = str.substring(0, i)
                        // setText fires this watcher again on the shorter text, which then fits
                        // within the limit.
                        edit.setText(newStr)
                        val newEditable = edit.getText()
                        // The old cursor position may lie beyond the shortened text, so it is
                        // clamped before restoring the selection.
                        if (selEndIndex > newEditable.length) {
                            selEndIndex = newEditable.length
                        }
                        Selection.setSelection(newEditable, selEndIndex)
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    private fun setEditListener() {
        // EditUtil reports whether any of the four fields is empty, toggling the confirm button
        // after each change.
        EditUtil.setEditStatusListener(object : EditUtil.EditStatusCallBack {
            override fun haveNull(edit: EditText?) {
                findViewById<Button>(R.id.btn_confirm_create).isEnabled = false
            }

            override fun allFill() {
                findViewById<Button>(R.id.btn_confirm_create).isEnabled = true
            }

        }, findViewById<EditText>(R.id.edt_address_choice), findViewById<EditText>(R.id.edit_detail_address), findViewById<EditText>(R.id.edit_apartment_name), findViewById<EditText>(R.id.edit_house_num)
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.edt_address_choice -> {
                showSelectAddrssDialog()
            }
            R.id.btn_confirm_create -> {
                confirmCreateHouse()
            }
        }
    }

    private fun showSelectAddrssDialog() {
        // A fresh dialog is built on every tap.
        selectAddressDialogTest = SelectAddressDialogTest(getActivity())
        selectAddressDialogTest!!.showDialog(object : SelectAddressDialogTest.SelectAddressCallBack {
            override fun success(sheng: String?, shi: String?, qu: String?, shengId: Int, shiId: Int, quId: Int) {
                // Fills the field with the three names joined by an em dash, which also satisfies
                // the non-empty check for the confirm button.
                findViewById<EditText>(R.id.edt_address_choice).setText(sheng + "—" + shi + "—" + qu)
                findViewById<EditText>(R.id.edt_address_choice).setTextColor(getActivity().resources.getColor(R.color.color333333))

                // This bean is the only source of the region ids sent on submit.
                selectAddressBean = SelectAddressBean(sheng.toString(), shi.toString(), qu.toString(), shengId, shiId, quId)
            }

        })
    }

    private fun confirmCreateHouse() {
        val dialog = MySpecificDialog.Builder(getActivity())
                .strMessage("确认新建吗？")
                .strLeft("取消")
                .strRight("确认")
                .myDialogCallBack(object : MySpecificDialog.MyDialogCallBack {
                    override fun onLeftBtnFun(mDialog: Dialog?) {
                        mDialog?.dismiss()
                    }

                    override fun onRightBtnFun(mDialog: Dialog?) {
                        // The dialog is passed on so it is dismissed only when the request
                        // succeeds.
                        httpCommitCreateHouse(mDialog)
                    }

                })
                .buildDialog()
        dialog.showDialog()
    }

    private fun httpCommitCreateHouse(mDialog: Dialog?) {
        list.clear()
        // Without a picked address nothing is sent and the confirmation dialog stays open.
        if (selectAddressBean != null) {
            val apartmentNum = findViewById<EditText>(R.id.edit_house_num).text.toString()
            // A single room is submitted, named by the house number field.
            list.add(OtherRoomBean(apartmentNum))
            createNewHouseUtil?.httpCreateHouseResource(
                    selectAddressBean?.sheng.toString(), selectAddressBean?.shi.toString(), selectAddressBean?.qu.toString(), findViewById<EditText>(R.id.edit_detail_address).text.toString(), findViewById<EditText>(R.id.edit_apartment_name).text.toString(), selectAddressBean!!.shengId, selectAddressBean!!.shiId, selectAddressBean!!.quId, list, object : RequestCallBack() {
                override fun success(obj: Any?) {
                    // The response is cast to JSONObject and its "data" array parsed into
                    // returned-house beans.
                    val houseReturnIdList = GsonUtil.gsonToList((obj as JSONObject).optJSONArray("data"), CreateHouseReturnBean::class.java)
                    postEvent(MessageEvent.CREATE_HOUSE_SUCCESS)
                    mDialog?.dismiss()
                    showToast("新建成功")
                    // The detail screen opens only if at least one id came back, and then only for
                    // the first id; the screen finishes either way.
                    if (houseReturnIdList.isNotEmpty()) {
                        HouseDetailAct.actionStart(getActivity(), houseReturnIdList[0].id)
                    }
                    finish()
                }

            })
        }
    }

    override fun onEventCallBack(messageEvent: MessageEvent?) {
        super.onEventCallBack(messageEvent)
        if (messageEvent != null) {
            if (messageEvent?.id == MessageEvent.CREATE_MULTI_HOUSE_SUCCESS) {
                finish()
            }
        }
    }
}
