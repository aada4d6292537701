/*
 * Lets the user pick one ContractBean from a list and reports its position. initDialogView wires
 * cancel and confirm and builds a RecyclerView whose adapter is bound to the dialog's own
 * ArrayList. setContractListData refills that same list in place. Tapping a row stores its
 * position in currentSelectIndex and redraws the list, and confirm passes that index to the
 * RequestCallBack before dismissing.
 */
package com.jm.dyc.widget.dialog

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.utils.LayoutManagerTool
import com.jm.core.common.widget.adapter.listadapter.BaseRecyclerAdapter
import com.jm.core.common.widget.adapter.viewholder.ViewHolder
import com.jm.dyc.R
import com.jm.dyc.bean.ContractBean

class ImportFreeModuleDialog(context: Context) : BaseCustomDialog(context) {
    private var list: ArrayList<ContractBean>? = null
    private var requestCallBack: RequestCallBack? = null
    private var recyclerView: RecyclerView? = null
    internal var adapter: BaseRecyclerAdapter<ContractBean>? = null
    /**
     * -1 means no row is chosen; confirm sends -1 unchanged if the user never tapped a row.
     */
    internal var currentSelectIndex = -1

    override fun requestLayoutId(): Int {
        return R.layout.dialog_import_free_module
    }

    override fun initDialogView(view: View?) {
        view!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        recyclerView = view.findViewById(com.jm.api.R.id.recyclerView)
        initRecyclerView()
    }

    fun setContractListData(mList: List<ContractBean>) {
        // Copies the rows into the list the adapter already holds instead of replacing it, so the
        // adapter sees them. Before initRecyclerView has created the list, this call does nothing.
        val list = this.list
        if (list != null) {
            list.clear()
            list.addAll(mList)
            adapter?.notifyDataSetChanged()
        }
    }

    fun setSelectListener(requestCallBack: RequestCallBack) {
        this.requestCallBack = requestCallBack
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_cancel -> {
                dismiss()
            }
            R.id.tv_confirm -> {
                requestCallBack?.success(currentSelectIndex)
                dismiss()
            }
        }
    }

    private fun initRecyclerView() {
        list = ArrayList()
        LayoutManagerTool.Builder(activity, recyclerView)
            .canScroll(true)
            .build().linearLayoutMgr()
        this.adapter = object : BaseRecyclerAdapter<ContractBean>(
            activity,
            R.layout.item_import_free_module,
            list
        ) {
            override fun convert(
                holder: ViewHolder,
                bean: ContractBean,
                position: Int
            ) {
                val tvNume = holder.getView<TextView>(R.id.tv_module_nume)
                tvNume.text = bean.name
                // The row at currentSelectIndex gets the ydy_btn_gx_nor icon and every other row
                // gets ydy_btn_gx, so a full redraw moves the mark.
                if (currentSelectIndex == position) {
                    tvNume.setCompoundDrawablesWithIntrinsicBounds(
                        activity.resources.getDrawable(R.drawable.ydy_btn_gx_nor), null, null, null
                    )
                } else {
                    tvNume.setCompoundDrawablesWithIntrinsicBounds(
                        activity.resources.getDrawable(R.drawable.ydy_btn_gx), null, null, null
                    )
                }
                tvNume.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Tapping the row that is already selected does nothing, so a choice can
                        // change but never be cleared. For example, tapping row 2 while row 0 is
                        // selected sets the index to 2 and rebinds every row.
                        if (position != currentSelectIndex) {
                            currentSelectIndex = position
                            adapter?.notifyDataSetChanged()
                        }
                    }
                })
            }
        }

        // findViewById returns null when the layout lacks that id, so setup fails here with a
        // NullPointerException.
        if (recyclerView == null) {
            throw NullPointerException()
        }
        recyclerView!!.setAdapter(adapter)
    }
}
