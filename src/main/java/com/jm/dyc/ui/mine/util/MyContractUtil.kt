/*
 * Checks contract form input read from Android views, then sends contract requests through the
 * shared contract HTTP tool: list, detail, create, edit, upload, renewal and auto-bill. Each
 * request carries the session id from the base util. Every method fetches
 * HttpCenter.getInstance(context).contractHttpTool at call time and passes an anonymous
 * LoadingErrorResultListener bound to the activity. The form methods run their checks in a fixed
 * order and stop at the first failure, showing one toast and sending nothing. When a response
 * arrives, the listener's normal method hands the caller's RequestCallBack only a non-null
 * JSONObject; a null body triggers no callback at all.
 */
package com.jm.dyc.ui.mine.util

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.base.EditUtil
import com.jm.core.common.tools.base.StringUtil
import com.jm.dyc.bean.OtherFreeBean
import com.jm.dyc.http.HttpCenter
import com.jm.dyc.listener.LoadingErrorResultListener
import com.jm.dyc.utils.xp.XPBaseUtil
import org.json.JSONObject

/**
 * 合同
 */
class MyContractUtil(context: Context) : XPBaseUtil(context) {
    /**
     * 获取合同列表
     */
    fun httpGetContractList(pageNumber: Int, pageSize: Int, requestCallBack: RequestCallBack) {
        // Paging values pass through unchanged, and the response object reaches the callback as
        // is, with no parsing here.
        HttpCenter.getInstance(context).contractHttpTool.httpGetContractList(pageNumber, pageSize, sessionId,
            object : LoadingErrorResultListener(activity) {
                override fun normal(id: Int, obj: JSONObject?, data: Array<Any>?) {
                    // A null body is dropped silently, so a caller waiting on success gets no
                    // signal in that case.
                    if (obj != null) {
                        requestCallBack?.success(obj)
                    }
                }
            })
    }

    /**
     * 获取合同详情
     */
    fun httpGetContractDetail(id: Int, requestCallBack: RequestCallBack) {
        // The contract id goes first and the session id second, which is the reverse of the order
        // used by the write methods below.
        HttpCenter.getInstance(context).contractHttpTool.httpGetContractDetail(id, sessionId,
            object : LoadingErrorResultListener(activity) {
                // Inside this listener, id is the listener's own parameter and shadows the
                // contract id argument of the enclosing method.
                override fun normal(id: Int, obj: JSONObject?, data: Array<Any>?) {
                    if (obj != null) {
                        requestCallBack?.success(obj)
                    }
                }
            })
    }

    /**
     * 创建合同
     */
    fun httpCreateContract(
        edtName: EditText,
        paymentType: Int,
        edtTime: EditText,
        edtRent: EditText,
        edtDeposit: EditText,
        edtWater: EditText,
        edtElectric: EditText,
        otherFreeList: List<OtherFreeBean>,
        requestCallBack: RequestCallBack
    ) {
        // Reads name, rent, deposit, water and electric in that order. A null result ends the
        // method before any later check, so the time and fee checks run only after these fields
        // pass. Indexes follow argument order: editStrings[0] is the name and editStrings[4] the
        // electric fee.
        val editStrings = EditUtil.getEditsStringAutoTip(activity, edtName, edtRent, edtDeposit, edtWater, edtElectric)
            ?: return
        // Only payment type 1 requires the time field; for any other type an empty time is
        // accepted, and its text is still sent as is.
        if (paymentType == 1 && StringUtil.isEmpty(edtTime.text.toString())) {
            // The field's hint doubles as the error message, so changing the hint in the layout
            // changes this toast.
            showToast(edtTime.hint.toString())
            return
        }
        // An empty fee list leaves this flag true and passes. The loop stops at the first fee with
        // an empty price: for prices "50", "", "30" it fails on the second item.
        var otherFreeYes = true
        for (bean in otherFreeList) {
            if (StringUtil.isEmpty(bean.price)) {
                otherFreeYes = false
                break
            }
        }
        if (!otherFreeYes) {
            // A single generic toast covers every empty fee, without saying which row failed.
            showToast("请检查其他费用金额的输入")
            return
        }
        // The time value is taken raw from edtTime, not from editStrings, and is sent between the
        // payment type and the rent.
        HttpCenter.getInstance(context).contractHttpTool.httpCreateContract(
            sessionId, editStrings[0], paymentType, edtTime.text.toString(), editStrings[1], editStrings[2], editStrings[3],
            editStrings[4], otherFreeList, object : LoadingErrorResultListener(activity) {
                override fun normal(id: Int, obj: JSONObject?, data: Array<Any>?) {
                    // The save toast appears only when the body is non-null, and it is shown
                    // before the caller's callback runs.
                    if (obj != null && requestCallBack != null) {
                        showToast("保存成功")
                        requestCallBack.success(obj)
                    }
                }
            }
        )
    }

    /**
     * 编辑合同
     */
    fun httpEditContract(
        edtName: EditText,
        id: Int, paymentType: Int,
        edtTime: EditText,
        edtRent: EditText,
        edtDeposit: EditText,
        edtWater: EditText,
        edtElectric: EditText,
        otherFreeList: List<OtherFreeBean>,
        requestCallBack: RequestCallBack
    ) {
        // Same checks and index layout as httpCreateContract; the contract id is sent right after
        // the session id.
        val editStrings = EditUtil.getEditsStringAutoTip(activity, edtName, edtRent, edtDeposit, edtWater, edtElectric)
            ?: return
        if (paymentType == 1 && StringUtil.isEmpty(edtTime.text.toString())) {
            showToast(edtTime.hint.toString())
            return
        }
        var otherFreeYes = true
        for (bean in otherFreeList) {
            if (StringUtil.isEmpty(bean.price)) {
                otherFreeYes = false
                break
            }
        }
        if (!otherFreeYes) {
            showToast("请检查其他费用金额的输入")
            return
        }
        HttpCenter.getInstance(context).contractHttpTool.httpEditContract(
            sessionId, id, editStrings[0], paymentType, edtTime.text.toString(), editStrings[1], editStrings[2], editStrings[3],
            editStrings[4], otherFreeList, object : LoadingErrorResultListener(activity) {
                // Here id shadows the contract id passed to httpEditContract, so the contract id
                // cannot be read inside this callback.
                override fun normal(id: Int, obj: JSONObject?, data: Array<Any>?) {
                    if (obj != null && requestCallBack != null) {
                        showToast("保存成功")
                        requestCallBack.success(obj)
                    }
                }
            }
        )
    }

    /**
     * 是否自动推送账单
     */
    fun httpSetAutoSendOrder(
        contractId: Int,
        isAuto: Int,
        requestCallBack: RequestCallBack
    ) {
        // isAuto is forwarded as an Int without any range check, and no form validation runs
        // before the request.
        HttpCenter.getInstance(context).contractHttpTool.setAutoSendOrder(
            sessionId, contractId, isAuto, object : LoadingErrorResultListener(activity) {
                override fun normal(id: Int, obj: JSONObject?, data: Array<Any>?) {
                    if (obj != null && requestCallBack != null) {
                        // showDesc receives the whole response before the caller sees it.
                        showDesc(obj)
                        requestCallBack.success(obj)
                    }
                }
            }
        )
    }

    /**
     * 上传合同
     */
    fun httpUploadContract(
        id: Int, paymentType: Int, edtTime: EditText, edtRent: EditText,
        edtDeposit: EditText, edtWater: EditText, edtElectric: EditText, tvInTime: TextView, tvOutTime: TextView, otherFreeList: List<OtherFreeBean>,
        requestCallBack: RequestCallBack
    ) {
        // Only four fields are read here, with no name, so the indexes shift: editStrings[0] is
        // rent through editStrings[3] electric.
        val editStrings = EditUtil.getEditsStringAutoTip(activity, edtRent, edtDeposit, edtWater, edtElectric)
            ?: return
        // The chain reports only the first missing value, in this order: time (payment type 1
        // only), move-in time, then expiry time.
        if (paymentType == 1 && StringUtil.isEmpty(edtTime.text.toString())) {
            showToast(edtTime.hint.toString())
            return
        } else if (StringUtil.isEmpty(tvInTime.text.toString())) {
            showToast("请选择入住时间")
            return
        } else if (StringUtil.isEmpty(tvOutTime.text.toString())) {
            showToast("请选择到期时间")
            return
        }
        // The fee check runs only after both dates are present, so a screen with a missing date
        // and an empty fee shows only the date toast.
        var otherFreeYes = true
        for (bean in otherFreeList) {
            if (StringUtil.isEmpty(bean.price)) {
                otherFreeYes = false
                break
            }
        }
        if (!otherFreeYes) {
            showToast("请检查其他费用金额的输入")
            return
        }
        // The move-in and expiry text follow the four fee strings and are sent exactly as the
        // TextViews display them, with no reformatting.
        HttpCenter.getInstance(context).contractHttpTool.httpUploadContract(
            sessionId, id, paymentType, edtTime.text.toString(), editStrings[0], editStrings[1], editStrings[2], editStrings[3],
            tvInTime.text.toString(), tvOutTime.text.toString(), otherFreeList, object : LoadingErrorResultListener(activity) {
                override fun normal(id: Int, obj: JSONObject?, data: Array<Any>?) {
                    if (obj != null) {
                        requestCallBack?.success(obj)
                    }
                }
            }
        )
    }

    /**
     * 上传合同
     */
    fun httpUploadContractV2(
        id: Int, paymentType: Int, edtTime: EditText, edtRent: EditText,
        edtDeposit: EditText, edtWater: EditText, edtElectric: EditText,
        tvInTime: TextView, tvOutTime: TextView,
        name: String?, mobile: String?,
        otherFreeList: List<OtherFreeBean>,
        requestCallBack: RequestCallBack
    ) {
        // Same field order, index layout and check sequence as httpUploadContract.
        val editStrings = EditUtil.getEditsStringAutoTip(activity, edtRent, edtDeposit, edtWater, edtElectric)
            ?: return
        if (paymentType == 1 && StringUtil.isEmpty(edtTime.text.toString())) {
            showToast(edtTime.hint.toString())
            return
        } else if (StringUtil.isEmpty(tvInTime.text.toString())) {
            showToast("请选择入住时间")
            return
        } else if (StringUtil.isEmpty(tvOutTime.text.toString())) {
            showToast("请选择到期时间")
            return
        }
        var otherFreeYes = true
        for (bean in otherFreeList) {
            if (StringUtil.isEmpty(bean.price)) {
                otherFreeYes = false
                break
            }
        }
        if (!otherFreeYes) {
            showToast("请检查其他费用金额的输入")
            return
        }

        // name and mobile are nullable and forwarded as given, without validation, between the
        // dates and the fee list.
        HttpCenter.getInstance(context).contractHttpTool.httpUploadContractV2(
            sessionId, id, paymentType, edtTime.text.toString(), editStrings[0], editStrings[1], editStrings[2], editStrings[3],
            tvInTime.text.toString(), tvOutTime.text.toString(),
            name, mobile,
            otherFreeList, object : LoadingErrorResultListener(activity) {
                // As in the other upload paths, success gets the raw body and no toast is shown
                // here.
                override fun normal(id: Int, obj: JSONObject?, data: Array<Any>?) {
                    if (obj != null) {
                        requestCallBack?.success(obj)
                    }
                }
            }
        )
    }

    /**
     * 编辑上传合同
     */
    fun httpEditUploadContract(
        id: Int, paymentType: Int, edtTime: EditText, edtRent: EditText,
        edtDeposit: EditText, edtWater: EditText, edtElectric: EditText, tvInTime: TextView, tvOutTime: TextView, otherFreeList: List<OtherFreeBean>,
        requestCallBack: RequestCallBack
    ) {
        // Same validation as httpUploadContract; only the tool method called at the end differs.
        val editStrings = EditUtil.getEditsStringAutoTip(activity, edtRent, edtDeposit, edtWater, edtElectric)
            ?: return
        if (paymentType == 1 && StringUtil.isEmpty(edtTime.text.toString())) {
            showToast(edtTime.hint.toString())
            return
        } else if (StringUtil.isEmpty(tvInTime.text.toString())) {
            showToast("请选择入住时间")
            return
        } else if (StringUtil.isEmpty(tvOutTime.text.toString())) {
            showToast("请选择到期时间")
            return
        }
        var otherFreeYes = true
        for (bean in otherFreeList) {
            if (StringUtil.isEmpty(bean.price)) {
                otherFreeYes = false
                break
            }
        }
        if (!otherFreeYes) {
            showToast("请检查其他费用金额的输入")
            return
        }
        // The argument order matches httpUploadContract, with the contract id right after the
        // session id.
        HttpCenter.getInstance(context).contractHttpTool.httpEditUploadContract(
            sessionId, id, paymentType, edtTime.text.toString(), editStrings[0], editStrings[1], editStrings[2], editStrings[3],
            tvInTime.text.toString(), tvOutTime.text.toString(), otherFreeList, object : LoadingErrorResultListener(activity) {
                override fun normal(id: Int, obj: JSONObject?, data: Array<Any>?) {
                    if (obj != null) {
                        requestCallBack?.success(obj)
                    }
                }
            }
        )
    }

    /**
     * 续签合同
     */
    fun renewalContract(
        id: Int, paymentType: Int, edtTime: EditText, edtRent: EditText,
        edtDeposit: EditText, edtWater: EditText, edtElectric: EditText, tvInTime: TextView,
        tvOutTime: TextView, otherFreeList: List<OtherFreeBean>, requestCallBack: RequestCallBack
    ) {
        // Renewal repeats the upload validation inline, so a change to one copy of these checks
        // does not carry over to the others.
        val editStrings = EditUtil.getEditsStringAutoTip(activity, edtRent, edtDeposit, edtWater, edtElectric)
            ?: return
        if (paymentType == 1 && StringUtil.isEmpty(edtTime.text.toString())) {
            showToast(edtTime.hint.toString())
            return
        } else if (StringUtil.isEmpty(tvInTime.text.toString())) {
            showToast("请选择入住时间")
            return
        } else if (StringUtil.isEmpty(tvOutTime.text.toString())) {
            showToast("请选择到期时间")
            return
        }
        var otherFreeYes = true
        for (bean in otherFreeList) {
            if (StringUtil.isEmpty(bean.price)) {
                otherFreeYes = false
                break
            }
        }
        if (!otherFreeYes) {
            showToast("请检查其他费用金额的输入")
            return
        }
        // The dates read here are sent as the new contract period, in the same position as in the
        // upload calls.
        HttpCenter.getInstance(context).contractHttpTool.renewalContract(
            sessionId, id, paymentType, edtTime.text.toString(), editStrings[0], editStrings[1], editStrings[2], editStrings[3],
            tvInTime.text.toString(), tvOutTime.text.toString(), otherFreeList, object : LoadingErrorResultListener(activity) {
                override fun normal(id: Int, obj: JSONObject?, data: Array<Any>?) {
                    if (obj != null) {
                        requestCallBack?.success(obj)
                    }
                }
            }
        )
    }

    /**
     * 获取合同选择信息
     */
    fun httpGetSelectContractDetail(
        contractId: Int,
        requestCallBack: RequestCallBack
    ) {
        // Arguments are passed as contract id then session id, the same order as
        // httpGetContractDetail.
        HttpCenter.getInstance(context).contractHttpTool.httpGetSelectContractDetail(contractId, sessionId,
            object : LoadingErrorResultListener(activity) {
                // A null body again yields no callback, and the response goes to the caller
                // unparsed.
                override fun normal(id: Int, obj: JSONObject?, data: Array<Any>?) {
                    if (obj != null) {
                        requestCallBack?.success(obj)
                    }
                }
            })
    }
}
