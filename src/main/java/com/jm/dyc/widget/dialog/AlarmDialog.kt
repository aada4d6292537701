/*
 * Shows a smoke-alarm popup and opens its detail screen on request. initDialogView looks up the
 * text views and wires the detail button. setAlarmData fills the views from a PopSmokeAlarmBean
 * and keeps the bean. Tapping the detail button opens SmokeMessDetailAct with that bean's id, then
 * closes the dialog.
 */
package com.jm.dyc.widget.dialog

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.TextView

import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.base.StringUtil
import com.jm.dyc.R
import com.jm.dyc.bean.PopSmokeAlarmBean
import com.jm.dyc.ui.mine.act.SmokeMessDetailAct

class AlarmDialog(context: Context) : BaseCustomDialog(context) {
    private var tvSmokeName: TextView? = null
    private var tvHouseName: TextView? = null
    private var tvNamePhone: TextView? = null
    private var tvAlarmTime: TextView? = null
    private var requestCallBack: RequestCallBack? = null
    private var popSmokeAlarmBean: PopSmokeAlarmBean? = null

    override fun requestLayoutId(): Int = R.layout.dialog_alarm_layout

    override fun initDialogView(view: View?) {

        tvSmokeName = view!!.findViewById(R.id.tv_smoke_name)
        tvHouseName = view.findViewById(R.id.tv_room_name)
        tvNamePhone = view.findViewById(R.id.tv_phone)
        tvAlarmTime = view.findViewById(R.id.tv_alarm_time)
        view.findViewById<TextView>(R.id.tv_look_detail).setOnClickListener(this)
    }

    /**
     * Each text is a fixed label joined to a bean field. The views are reached with safe calls, so
     * calling this before initDialogView has found them stores the bean but sets no text.
     */
    fun setAlarmData(popSmokeAlarmBean: PopSmokeAlarmBean) {
        this.popSmokeAlarmBean = popSmokeAlarmBean
        tvSmokeName?.text = popSmokeAlarmBean.name + "报警"
        tvHouseName?.text = "房源名称：" + popSmokeAlarmBean.room
        // The tenant line is shown only when both the tenant name and the mobile are non-empty;
        // otherwise it is set to GONE and takes no space.
        if (!StringUtil.isEmpty(popSmokeAlarmBean.tenantName) && !StringUtil.isEmpty(popSmokeAlarmBean.tenantMobile)) {
            tvNamePhone?.visibility = View.VISIBLE
            tvNamePhone?.text =
                Html.fromHtml(popSmokeAlarmBean.tenantName + "：" + "<font color='#4185FF'>" + popSmokeAlarmBean.tenantMobile + "</font>")
        } else {
            tvNamePhone?.visibility = View.GONE
        }
        tvAlarmTime?.text = "预警时间：" + popSmokeAlarmBean.createTime

    }

    fun setCallbackListener(requestCallBack: RequestCallBack) {
        this.requestCallBack = requestCallBack
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.tv_look_detail -> {
                // If no data was ever set, no detail screen opens, but the dialog still dismisses.
                if (popSmokeAlarmBean != null) {
                    SmokeMessDetailAct.actionStart(activity, popSmokeAlarmBean!!.id)
                }
                dismiss()

            }
        }
    }

}
