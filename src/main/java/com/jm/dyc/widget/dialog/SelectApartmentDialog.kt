/*
 * Shows apartment names on a wheel at the bottom of the screen, at full screen width, and reports
 * the chosen row. setData copies each ApartmentBean's apartmentName into list and gives the list
 * to the wheel. The wheel is only updated if wheelView already exists, so initDialogView must run
 * before setData. The wheel's selection listener keeps position current, and tv_finish passes that
 * index to methodCallBack.first before closing the dialog.
 */
package com.jm.dyc.widget.dialog

import android.content.Context
import android.view.View
import android.widget.TextView

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.view.WheelView
import com.jm.core.common.tools.base.PixelsTools
import com.jm.core.common.widget.dialog.MyCustomDialog
import com.jm.dyc.R
import com.jm.dyc.bean.ApartmentBean
import com.jm.dyc.listener.MethodCallBack

import java.util.ArrayList

/**
 * @Description: 选择房间号码Dialog
 */
class SelectApartmentDialog(context: Context?) : BaseCustomDialog(context) {
    /**
     * Names are appended, so each setData call adds to the rows already held; position is an index
     * into this list.
     */
    var list: ArrayList<String> = ArrayList()
    private var position = 0
    var methodCallBack: MethodCallBack? = null
    private var wheelView: WheelView? = null

    override fun onClick(v: View?) {
        // Any click that reaches here only closes the dialog, because the when has no branches.
        dismiss()
        when (v?.id) {
        }
    }

    override fun requestLayoutId(): Int {
        return R.layout.dialog_select_apartment
    }

    override fun requestDialogGravity(): MyCustomDialog.DialogGravity {
        return MyCustomDialog.DialogGravity.CENTER_BOTTOM
    }

    override fun requestDialogWidth(): Int {
        return PixelsTools.getWidthPixels(context)
    }

    override fun initDialogView(view: View?) {
        if (view == null) {
            return
        }
        wheelView = view.findViewById(R.id.options1)
        // position follows the row the wheel reports as selected.
        wheelView?.setOnItemSelectedListener {
            position = it
        }
        wheelView?.setCyclic(false)
        view.findViewById<TextView>(R.id.tv_finish).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Nothing is reported when methodCallBack is unset, but the dialog still closes.
                if (methodCallBack != null) {
                    methodCallBack?.first(position)
                }
                dismiss()
            }
        })
    }

    fun setSelectPhoneCallback(methodCallBack: MethodCallBack) {
        this.methodCallBack = methodCallBack
    }

    fun setData(list_apartment: ArrayList<ApartmentBean>?) {
        if (list_apartment != null) {
            for (apartmentBean in list_apartment) {
                // A null apartmentName throws here.
                list.add(apartmentBean.apartmentName!!)
            }
        }

        if (list == null) return

        if (wheelView != null) {
            wheelView?.setAdapter(ArrayWheelAdapter(list))
        }

        if (wheelView != null) {
            // Resets the wheel to the first row, and the reported position with it.
            wheelView?.setCurrentItem(0)
            position = 0
        }
    }
}
