/*
 * Shows a drop-down list of floor labels and tracks one selected row by index. The index is
 * reported to the listener when the popup's content view loses focus. The init block builds the
 * popup before the list, because the adapter setup reads recyclerView_room, which initPopupWindow
 * looks up. Callers fill the list with setSelectData, may preset the highlight with refreshIndex,
 * and open it with show. currentIndex is shared by the adapter, its row click handler and the
 * focus listener.
 */
package com.jm.dyc.widget.popupWindow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.base.ColorUtil
import com.jm.core.common.tools.base.PixelsTools
import com.jm.core.common.tools.utils.LayoutManagerTool
import com.jm.core.common.widget.adapter.listadapter.BaseRecyclerAdapter
import com.jm.core.common.widget.adapter.viewholder.ViewHolder
import com.jm.core.common.widget.popupwindow.BasePopupWindow
import com.jm.core.common.widget.scrollview.NoScrollRecyclerView
import com.jm.dyc.R
import com.jm.dyc.utils.xp.XPBaseUtil

/**
 * description 楼层选择弹窗，关闭时回调当前选中的楼层索引
 */
class SelectFloorPopupWindow(context:Context):XPBaseUtil(context),View.OnClickListener {
    private var basePopupWindow: BasePopupWindow? = null
    private var root: LinearLayout? = null
    private var requestListener: RequestCallBack? = null
    //楼层
    private var  recyclerView_room: NoScrollRecyclerView?=null
    //当前选中的楼层索引
    private var currentIndex=-1
    private var adapterRoom: BaseRecyclerAdapter<Any>? = null
    private val listRoom=ArrayList<Any>()

    init {
        initPopupWindow()
        initRoomRecyclerView()
    }

    /**
     * Changes the highlight without closing the popup or calling the listener; an index outside
     * the list matches no row, so nothing turns blue.
     */
    fun refreshIndex(index:Int){
        this.currentIndex=index
        adapterRoom?.notifyDataSetChanged()
    }

    fun setSelectListener(requestListener: RequestCallBack) {
        this.requestListener = requestListener
    }

    private fun initPopupWindow(){
        basePopupWindow = BasePopupWindow(context)
        val contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_select_floor_layout, null)
        root=contentView.findViewById(R.id.root)
        contentView.findViewById<View>(R.id.view_room_source_bottom).setOnClickListener(this@SelectFloorPopupWindow)
        recyclerView_room=contentView.findViewById(R.id.recyclerView_room)
        basePopupWindow!!.contentView = contentView

        basePopupWindow!!.width = PixelsTools.getWidthPixels(context)

        basePopupWindow!!.setShowAlpha(1.0f)
        // The listener gets whatever currentIndex holds when focus is lost, including -1 if
        // nothing was chosen.
        basePopupWindow!!.getContentView().onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (!hasFocus&& requestListener !=null){
                requestListener?.success(currentIndex)
            }
        }
    }

    private fun initRoomRecyclerView() {
        LayoutManagerTool.Builder(activity, recyclerView_room)
            .canScroll(true)
            .build()
            .linearLayoutMgr()

        adapterRoom = object : BaseRecyclerAdapter<Any>(activity, R.layout.item_first_page_room, listRoom) {
            override fun convert(holder: ViewHolder, bean: Any, position: Int) {
                holder.setText(R.id.rb_room_source_type, bean.toString())
                val textView = holder.getView<TextView>(R.id.rb_room_source_type)
                // The whole list is rebound on each change, so the old highlight is recolored back
                // to color333333.
                if (position == currentIndex){
                    ColorUtil.setTextColor(textView, R.color.color4185FF)
                }else{
                    ColorUtil.setTextColor(textView, R.color.color333333)
                }
                holder.setOnRootClickListener(View.OnClickListener {
                   // With currentIndex 2, tapping row 2 is ignored and the popup stays open, while
                   // tapping row 0 sets the index to 0, redraws and dismisses.
                   if (currentIndex!=position){
                       currentIndex=position
                       adapterRoom!!.notifyDataSetChanged()
                       basePopupWindow!!.dismiss()
                   }
                })
            }
        }

        recyclerView_room!!.adapter = adapterRoom
        adapterRoom!!.notifyDataSetChanged()
    }

    /**
     * The selected index is kept, so after loading a shorter list currentIndex may match no row.
     */
    fun setSelectData(dataList:ArrayList<String>){
        listRoom.clear()
        listRoom.addAll(dataList)
        adapterRoom?.notifyDataSetChanged()
    }

    fun show(showView:View?){
        if (null == basePopupWindow) {
            initPopupWindow()
        }
        basePopupWindow!!.showAsDropDown(showView)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            // Closes the popup without changing the selection.
            R.id.view_room_source_bottom->{
                basePopupWindow!!.dismiss()
            }
        }
    }
}
