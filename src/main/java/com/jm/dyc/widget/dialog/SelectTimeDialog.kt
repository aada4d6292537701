/*
 * Builds a time picker from the pickerview library that slides up from the bottom of the screen.
 * The constructor does all the setup in initPickerView, so showDialog can be called right away.
 * Confirm sends the chosen date to the OnTimeSelectListener passed in; the all-time button reports
 * through the RequestCallBack given to setAllBtnCallbackListener.
 */
package com.jm.dyc.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.jm.api.util.RequestCallBack
import com.jm.dyc.R
import com.jm.dyc.utils.xp.XPBaseUtil

import java.util.Calendar

class SelectTimeDialog(context: Context, type: Int, listener: OnTimeSelectListener) :
    XPBaseUtil(context) {
    /**
     * These are the six column flags passed to setType. With HAVE_ALL_BTN only the first two are
     * on; otherwise the first three are on.
     */
    lateinit var showSelectItem: BooleanArray
    private var pvTime: TimePickerView? = null
    private var requestCallBack: RequestCallBack? = null

    companion object {
        val HAVE_ALL_BTN = 0X01
        val NO_ALL_BTN = -0X01
    }

    init {
        initPickerView(listener, type)
    }

    fun setAllBtnCallbackListener(requestCallBack: RequestCallBack) {
        this.requestCallBack = requestCallBack
    }

    private fun initPickerView(listener: OnTimeSelectListener, type: Int) {
        val startDate = Calendar.getInstance()
        // Calendar months start at zero, so the range runs from 1 February 2014 to 28 March 2039.
        startDate[2014, 1] = 1
        val endDate = Calendar.getInstance()
        endDate[2039, 2] = 28
        showSelectItem = if (type == HAVE_ALL_BTN) {
            booleanArrayOf(true, true, false, false, false, false)
        } else {
            booleanArrayOf(true, true, true, false, false, false)
        }
        pvTime = TimePickerBuilder(getContext(), listener)
            .setRangDate(startDate, endDate)
            .setDate(Calendar.getInstance())
            .setDividerColor(context.resources.getColor(R.color.color3D7DFC))
            .setType(showSelectItem)
            .isCenterLabel(true)
            .setLayoutRes(R.layout.my_select_time_dialog_layout) { v ->
                v.findViewById<TextView>(R.id.tv_finish).setOnClickListener {
                    // This makes the picker send its current selection to the listener, then
                    // closes it.
                    pvTime?.returnData()
                    pvTime?.dismiss()
                }
                v.findViewById<TextView>(R.id.tv_all_time).setOnClickListener {
                    // Null means no specific date was picked. The callback is read at click time,
                    // so setting it after construction still works. With no callback set, the
                    // picker just closes.
                    requestCallBack?.success(null)
                    pvTime?.dismiss()
                }
            }
            .build()
        // The all-time button is only made visible here, and only when type is HAVE_ALL_BTN.
        if (type == HAVE_ALL_BTN) {
            pvTime?.findViewById<View>(R.id.tv_all_time)?.visibility = View.VISIBLE
        }
        val mDialog = pvTime!!.dialog
        // When there is a dialog, its container is stretched to full width at the bottom, and its
        // window slides in from below.
        if (mDialog != null) {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            params.leftMargin = 0
            params.rightMargin = 0
            pvTime!!.dialogContainerLayout.layoutParams = params
            val dialogWindow = mDialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim)
                dialogWindow.setGravity(Gravity.BOTTOM)
            }
        }
    }

    fun showDialog() {
        // pvTime is assigned during construction, so this assertion holds.
        pvTime!!.show()
    }
}
