/*
 * Wraps house, tenant and renter-link requests made through HttpCenter's house and user HTTP
 * tools, plus helpers that turn integer status codes into Chinese labels on TextViews. Every
 * request passes sessionId from XPBaseUtil and an anonymous listener whose normal callback hands
 * the JSONObject to the caller's RequestCallBack.success. Methods that take EditText fields first
 * read them through EditUtil.getEditsStringAutoTip and return without a request when it yields
 * null. The tenant methods also check ID-card image paths and show a toast before returning, and
 * several listeners pass the response to showDesc before calling back.
 */
package com.jm.dyc.ui.frstPage.util

import android.content.Context
import android.widget.EditText
import android.widget.TextView

import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.base.ColorUtil
import com.jm.core.common.tools.base.DateUtil
import com.jm.core.common.tools.base.EditUtil
import com.jm.core.common.tools.base.StringUtil
import com.jm.dyc.R
import com.jm.dyc.bean.HouseDetailBean
import com.jm.dyc.bean.SelectAddressBean
import com.jm.dyc.http.HttpCenter
import com.jm.dyc.listener.LoadingCodeResultListener
import com.jm.dyc.listener.LoadingErrorResultListener
import com.jm.dyc.utils.xp.XPBaseUtil

import org.json.JSONObject

class HouseDetailUtil(context: Context) : XPBaseUtil(context) {

    /**
     * Fetches the detail for one house id and forwards the raw JSON body unchanged.
     */
    fun httpGetHouseDetai(id: Int, requestCallBack: RequestCallBack) {
        HttpCenter.getInstance(context).houseHttpTool.getHouseDetail(sessionId, id, object : LoadingErrorResultListener(context) {
            override fun normal(id: Int, obj: JSONObject?, data: Array<Any>?) {
                // A null body ends the callback early, so in that case the caller receives neither
                // success nor any other signal from this helper.
                if (requestCallBack == null || obj == null)
                    return
                requestCallBack.success(obj)
            }
        })
    }

    fun disRenewal(id: Int, requestCallBack: RequestCallBack) {
        HttpCenter.getInstance(context).houseHttpTool.disRenewal(sessionId, id, object : LoadingErrorResultListener(context) {
            override fun normal(id: Int, obj: JSONObject?, data: Array<Any>?) {
                if (requestCallBack == null || obj == null)
                    return
                requestCallBack.success(obj)
            }
        })
    }

    /**
     * Maps type codes 1 to 8 to labels. Any other value, for example 0 or 9, writes nothing, so
     * the TextView keeps whatever text it already had.
     */
    fun withTypeShowUi(type: Int, textView: TextView) {
        when (type) {
            1 -> {
                textView.text = "正常"
            }
            2 -> {
                textView.text = "待缴费"
            }
            3 -> {
                textView.text = "待维修"
            }
            4 -> {
                textView.text = "合同快到期"
            }
            5 -> {
                textView.text = "合同已到期"
            }
            6 -> {
                textView.text = "待确认关联"
            }
            7 -> {
                textView.text = "待上传合同"
            }
            8 -> {
                textView.text = "待发送账单"
            }
        }
    }

    /**
     * Only states 0, 1 and 2 set a label. Other values leave the previous text in place.
     */
    fun withHouseStateShowTv(tvState: TextView, state: Int) {
        when (state) {
            0 -> {
                tvState.text = "空白"
            }
            1 -> {
                tvState.text = "住人"
            }
            2 -> {
                tvState.text = "故障"
            }
        }
    }

    /**
     * Alarm codes 0 to 3 and 7 each get a prefixed label. Codes 4 to 6 and anything else set
     * nothing.
     */
    fun withHouseAlarmShowTv(tvAlarm: TextView, alarmState: Int) {
        when (alarmState) {
            0 -> {
                tvAlarm.text = "设备状态：正常"
            }
            1 -> {
                tvAlarm.text = "设备状态：报警"
            }
            2 -> {
                tvAlarm.text = "设备状态：低压"
            }
            3 -> {
                tvAlarm.text = "设备状态：离线"
            }
            7 -> {
                tvAlarm.text = "设备状态：测试"
            }
        }
    }

    /**
     * Uses a separate endpoint from httpGetHouseDetai to load the data that fills the edit form.
     */
    fun httpGetEditHouseData(id: Int, requestCallBack: RequestCallBack) {
        HttpCenter.getInstance(context).houseHttpTool.getEditHouseDetail(sessionId, id, object : LoadingErrorResultListener(context) {
            override fun normal(id: Int, obj: JSONObject?, data: Array<Any>?) {
                if (requestCallBack == null || obj == null)
                    return
                requestCallBack.success(obj)
            }
        })
    }

    fun httpEditHouse(id: Int, selectAddressBean: SelectAddressBean, edtName: EditText, edtAddress: EditText, edtAprtName: EditText, edtRoomNum: EditText, requestCallBack: RequestCallBack) {
        // The four fields are read in this order, so editStrings indexes 0 to 3 are name, address,
        // apartment name and room number. A null result returns before any request is sent.
        val editStrings = EditUtil.getEditsStringAutoTip(context, edtName, edtAddress, edtAprtName, edtRoomNum)
            ?: return
        // The text values are interleaved with selectAddressBean's sheng, shi and qu and their ids
        // in the positional order the tool method expects. Swapping editStrings[1] and
        // editStrings[2] would send the address as the apartment name.
        HttpCenter.getInstance(context).houseHttpTool.httpEditHouse(sessionId, id, editStrings[0], selectAddressBean.sheng, selectAddressBean.shi, selectAddressBean.qu, editStrings[1], editStrings[2], selectAddressBean.shengId, selectAddressBean.shiId, selectAddressBean.quId, editStrings[3], object : LoadingErrorResultListener(context) {
            override fun normal(id: Int, obj: JSONObject?, data: Array<Any>?) {
                if (requestCallBack == null || obj == null)
                    return
                requestCallBack.success(obj)
            }
        })
    }

    /**
     * Overload that changes only the room number and apartment id, so it reads a single field and
     * sends editStrings[0].
     */
    fun httpEditHouse(id: Int, aprmentId: String, edtRoomNum: EditText, requestCallBack: RequestCallBack) {
        val editStrings = EditUtil.getEditsStringAutoTip(context, edtRoomNum)
                ?: return
        HttpCenter.getInstance(context).houseHttpTool.httpEditHouse(sessionId, id, aprmentId, editStrings[0], object : LoadingErrorResultListener(context) {
            override fun normal(id: Int, obj: JSONObject?, data: Array<Any>?) {
                if (requestCallBack == null || obj == null)
                    return
                requestCallBack.success(obj)
            }
        })
    }

    /**
     * isLive is passed through unchanged. The response goes to showDesc before the callback.
     */
    fun httpSetFaultHouse(id: Int, isLive: Int, requestCallBack: RequestCallBack) {
        HttpCenter.getInstance(context).houseHttpTool.setFaultHouse(sessionId, id, isLive, object : LoadingErrorResultListener(context) {
            override fun normal(id: Int, obj: JSONObject?, data: Array<Any>?) {
                if (requestCallBack == null || obj == null)
                    return
                showDesc(obj)
                requestCallBack.success(obj)
            }
        })
    }

    fun httpDeleteHouse(id: Int, requestCallBack: RequestCallBack) {
        HttpCenter.getInstance(context).houseHttpTool.deleteHouse(sessionId, id, object : LoadingErrorResultListener(context) {
            override fun normal(id: Int, obj: JSONObject?, data: Array<Any>?) {
                if (requestCallBack == null || obj == null)
                    return
                requestCallBack.success(obj)
            }
        })
    }

    /**
     * State 0 shows the unpaid label in red and 2 the offline-paid label in blue. Every other
     * value, including 1 or an unexpected code such as -1, falls into else and shows as paid in
     * blue, so this helper always sets the text and colour.
     */
    fun withPayStateShowTv(tvState: TextView, state: Int) {
        when (state) {
            0 -> {
                tvState.text = "未缴清"
                ColorUtil.setTextColor(tvState, R.color.colorFF1C1C)
            }
            2 -> {
                tvState.text = "已线下缴清"
                ColorUtil.setTextColor(tvState, R.color.color4185FF)
            }
            else -> {
                tvState.text = "已缴清"
                ColorUtil.setTextColor(tvState, R.color.color4185FF)
            }
        }
    }

    /**
     * Builds two lines: the formatted start and end dates joined by "——", a newline, then the
     * formatted start and end times joined the same way. All four parts come from DateUtil's
     * repair-order formatters applied to the same two inputs.
     */
    fun withDateTimeReturnFormatTvTime(startTime: String, endTime: String): String {
        return DateUtil.repairOrderFormatStringDate(startTime) + "——" + DateUtil.repairOrderFormatStringDate(endTime) + "\n" + DateUtil.repairOrderFormatStringTime(startTime) + "——" + DateUtil.repairOrderFormatStringTime(endTime)
    }

    /**
     * Only codes 0 to 2 set a label. The helper only writes text and performs no action for state
     * 2.
     */
    fun withStateShowOrderStateText(tvState: TextView, state: Int) {
        when (state) {
            0 -> {
                tvState.text = "已查阅"
            }
            1 -> {
                tvState.text = "已处理"
            }
            2 -> {
                tvState.text = "删除"
            }
        }
    }

    /**
     * Only the two image paths are checked, front before reverse, so a missing front shows its
     * toast even when the reverse is also missing. Name and mobile are sent as given, with no
     * validation here, to the same editTenant endpoint as httpEditRentalInfo.
     */
    fun httpUploadRentalInfo(name: String, mobile: String, idCardFront: String, idCardReverse: String, id: Int, requestCallBack: RequestCallBack) {
        if (StringUtil.isEmpty(idCardFront)) {
            showToast("请上传身份证正面图片")
            return
        }
        if (StringUtil.isEmpty(idCardReverse)) {
            showToast("请上传身份证反面图片")
            return
        }
        HttpCenter.getInstance(context).houseHttpTool.editTenant(sessionId, name, mobile, idCardFront, idCardReverse, id, object : LoadingErrorResultListener(context) {
            override fun normal(id: Int, obj: JSONObject?, data: Array<Any>?) {
                if (requestCallBack == null || obj == null)
                    return
                requestCallBack.success(obj)
            }
        })
    }

    fun httpEditRentalInfo(edtName: EditText, edtMobile: EditText, idCardFront: String, idCardReverse: String, id: Int, renterInfoBean: HouseDetailBean.TenantListBean, requestCallBack: RequestCallBack) {
        // Text fields are checked before the images, so an empty name or mobile stops the call
        // before any image toast can appear.
        val editStrings = EditUtil.getEditsStringAutoTip(activity, edtName, edtMobile)
            ?: return
        // An image counts as missing only when both the newly picked path and the one stored in
        // renterInfoBean are empty. Either one alone passes.
        if (StringUtil.isEmpty(idCardFront) && StringUtil.isEmpty(renterInfoBean.idCardFront)) {
            showToast("请上传身份证正面图片")
            return
        }
        if (StringUtil.isEmpty(idCardReverse) && StringUtil.isEmpty(renterInfoBean.idCardReverse)) {
            showToast("请上传身份证反面图片")
            return
        }
        // Fall back to the stored images when no new ones were picked
        var sentIdCardFront = idCardFront
        var sentIdCardReverse = idCardReverse
        // Each side falls back independently. For example, an empty idCardFront with a stored
        // front x and a new reverse y sends x and y.
        if (StringUtil.isEmpty(idCardFront))
            sentIdCardFront = renterInfoBean.idCardFront
        if (StringUtil.isEmpty(idCardReverse))
            sentIdCardReverse = renterInfoBean.idCardReverse

        HttpCenter.getInstance(context).houseHttpTool.editTenant(sessionId, editStrings[0], editStrings[1], sentIdCardFront, sentIdCardReverse, id, object : LoadingErrorResultListener(context) {
            override fun normal(id: Int, obj: JSONObject?, data: Array<Any>?) {
                if (requestCallBack == null || obj == null)
                    return
                // Unlike httpUploadRentalInfo, this path passes the response to showDesc before
                // the callback.
                showDesc(obj)
                requestCallBack.success(obj)
            }
        })
    }

    /**
     * Creating a tenant has no stored images to fall back on, so both new paths are required after
     * the name and mobile fields pass.
     */
    fun httpCreateTenant(edtName: EditText, edtMobile: EditText, idCardFront: String, idCardReverse: String, houseId: Int, requestCallBack: RequestCallBack) {
        val editStrings = EditUtil.getEditsStringAutoTip(activity, edtName, edtMobile)
                ?: return
        if (StringUtil.isEmpty(idCardFront)) {
            showToast("请上传身份证正面图片")
            return
        }
        if (StringUtil.isEmpty(idCardReverse)) {
            showToast("请上传身份证反面图片")
            return
        }
        HttpCenter.getInstance(context).houseHttpTool.addTenant(sessionId, editStrings[0], editStrings[1], idCardFront, idCardReverse, houseId, object : LoadingErrorResultListener(context) {
            override fun normal(id: Int, obj: JSONObject?, data: Array<Any>?) {
                if (requestCallBack == null || obj == null)
                    return
                showDesc(obj)
                requestCallBack.success(obj)
            }
        })
    }

    /**
     * Removes the tenant by id and passes the response to showDesc before the callback.
     */
    fun httpDeleteRentalInfo(id: Int, requestCallBack: RequestCallBack) {
        HttpCenter.getInstance(context).houseHttpTool.deleteTenant(sessionId, id, object : LoadingErrorResultListener(context) {
            override fun normal(id: Int, obj: JSONObject?, data: Array<Any>?) {
                if (requestCallBack == null || obj == null)
                    return
                showDesc(obj)
                requestCallBack.success(obj)
            }
        })
    }


    fun httpGetUserInfoByPhone(phone: String, requestCallBack: RequestCallBack) {
        // The phone number is validated locally first, so an invalid number never reaches the
        // server and only a toast is shown. This request goes to userHttpTool, not houseHttpTool.
        if (!StringUtil.isPhoneNumber(phone)) {
            showToast("请检查手机号")
            return
        }
        HttpCenter.getInstance(context).userHttpTool.httpGetUserInfoByPhone(sessionId, phone, object : LoadingErrorResultListener(context) {
            override fun normal(id: Int, obj: JSONObject?, data: Array<Any>?) {
                if (requestCallBack == null || obj == null)
                    return
                requestCallBack.success(obj)
            }
        })
    }


    /**
     * Links the tenant account to the resource id, then passes the response to showDesc before the
     * callback.
     */
    fun httpRelativeRenter(resourceId: Int, tenantAccountId: Int, requestCallBack: RequestCallBack) {
        HttpCenter.getInstance(context).houseHttpTool.relativeRenter(sessionId, resourceId, tenantAccountId, object : LoadingErrorResultListener(context) {
            override fun normal(id: Int, obj: JSONObject?, data: Array<Any>?) {
                if (requestCallBack == null || obj == null)
                    return
                showDesc(obj)
                requestCallBack.success(obj)
            }
        })
    }

    fun httpDeleteRelativeRenter(requestId: Int, requestCallBack: RequestCallBack) {
        // Uses LoadingCodeResultListener instead of LoadingErrorResultListener. Because success
        // receives both outcomes, the caller must read the JSON itself to tell a failed unlink
        // from a successful one.
        HttpCenter.getInstance(context).houseHttpTool.deleteRelativeRenter(sessionId, requestId, object : LoadingCodeResultListener(context) {
            override fun normal(id: Int, obj: JSONObject?, data: Array<Any>?) {
                if (requestCallBack == null || obj == null)
                    return
                requestCallBack.success(obj)
            }

            // An error response is handed to the callback as well
            override fun error(id: Int, obj: JSONObject?, data: Array<Any>?) {
                if (requestCallBack == null || obj == null)
                    return
                requestCallBack.success(obj)
            }
        })
    }

    /**
     * Queries by house id and forwards the body. The outer id is shadowed inside the listener by
     * the callback's own id parameter.
     */
    fun httpFindIsReadingWE(id: Int, requestCallBack: RequestCallBack) {
        HttpCenter.getInstance(context).houseHttpTool.findIsReadingWE(sessionId, id, object : LoadingErrorResultListener(context) {

            override fun normal(id: Int, obj: JSONObject?, data: Array<Any>?) {
                if (requestCallBack == null || obj == null)
                    return
                requestCallBack.success(obj)
            }
        })
    }

}
