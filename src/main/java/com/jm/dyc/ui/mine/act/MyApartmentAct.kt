/*
 * Lists the user's apartments in a pull-to-refresh list and opens the detail or add screen from
 * it. initViewAndUtil creates the request helper, then initRecyclerView binds an adapter to the
 * shared list and hands both to XPRefreshLoadUtil, whose callback calls loadData on refresh or
 * load-more. loadData replaces the list contents with the response's "data" array, notifies the
 * adapter and stops the refresh indicator. The list is also reloaded each time the activity
 * restarts, such as after coming back from another screen.
 */
package com.jm.dyc.ui.mine.act

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.jm.api.util.IntentUtil
import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.base.PixelsTools
import com.jm.core.common.tools.tools.GsonUtil
import com.jm.core.common.tools.utils.LayoutManagerTool
import com.jm.core.common.widget.adapter.listadapter.BaseRecyclerAdapter
import com.jm.core.common.widget.adapter.viewholder.ViewHolder
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.bean.ApartmentBean
import com.jm.dyc.ui.mine.util.MyApartmentUtil
import com.jm.dyc.utils.xp.XPRefreshLoadUtil

import kotlinx.android.synthetic.main.activity_my_apartment.*

import org.json.JSONObject

/**
 * 我的公寓
 */
class MyApartmentAct : MyTitleBarActivity(),View.OnClickListener{

    /**
     * Single backing list shared by the adapter and XPRefreshLoadUtil; loadData mutates it in
     * place, so both keep reading the same instance.
     */
    private val list=ArrayList<ApartmentBean>()
    private var myApartmentUtil:MyApartmentUtil?=null
    private var xpRefreshLoadUtil: XPRefreshLoadUtil<ApartmentBean>? = null
    private var adapter: BaseRecyclerAdapter<ApartmentBean>? = null

    companion object {
        fun actionStart(context: Context) {
            val bundle = Bundle()
            IntentUtil.intentToActivity(context, MyApartmentAct::class.java, bundle)
        }
    }

    override fun layoutResID(): Int {
        return R.layout.activity_my_apartment
    }

    override fun initViewAndUtil() {
        // Must be set before initRecyclerView: loadData reaches the helper through a safe call, so
        // a refresh arriving earlier would send no request and show no error.
        myApartmentUtil= MyApartmentUtil(getActivity())
        initRecyclerView()
        tv_add.setOnClickListener (this)
    }

    /**
     * No request is made here; data arrives through the refresh callback and onRestart.
     */
    override fun initNetLink() {

    }

    override fun initTitle() {
        setStatusBarBlackFont()
        setTitle(true,"我的公寓")
    }

    private fun initRecyclerView(){
        //刷新和加载更多
        xpRefreshLoadUtil = XPRefreshLoadUtil(
            getActivity(),
            refreshLayout
        )
        LayoutManagerTool.Builder(getActivity(), recyclerView)
                .canScroll(true)
                .paddingBottom(PixelsTools.dip2Px(getActivity(), 10f))
                .build()
                .linearLayoutMgr()
        adapter=object :BaseRecyclerAdapter<ApartmentBean>(getActivity(),R.layout.item_my_apartment,list){
            override fun convert(holder: ViewHolder, bean: ApartmentBean, position: Int) {
                //公寓名称
                val text_apartment_name_item=holder.getView<TextView>(R.id.text_name)
                //地址
                val text_address=holder.getView<TextView>(R.id.text_address)
                //总房数
                val text_all=holder.getView<TextView>(R.id.text_all)
                //剩余可用
                val text_have=holder.getView<TextView>(R.id.text_have)
                //到期时间
                val text_time=holder.getView<TextView>(R.id.text_time)
                val image_level=holder.getView<ImageView>(R.id.image_level)

                // The province, city, district and street parts are joined with no separator.
                text_address.text=getStr(bean.sheng)+getStr(bean.shi)+getStr(bean.qu)+getStr(bean.address)
                text_apartment_name_item.text=getStr(bean.apartmentName)
                text_all.text="总房源："+bean.sumHouse+"个"
                // Remaining rooms are the total minus the used rooms, clamped at zero; for
                // example, sumHouse 10 and useHouse 12 give -2, which is shown as 剩余可用房源：0个.
                var more= bean.sumHouse- bean.useHouse

                if(more<0){
                    more=0
                }
                text_have.text="剩余可用房源："+more+"个"
                text_time.text="到期时间："+getStr(bean.endTime)

                //点击
                holder.getView<LinearLayout>(R.id.layout_item).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        // The id is passed as text; the detail screen later parses it back with
                        // Integer.parseInt for the VIP upgrade.
                        MyApartmentDetailAct.actionStart(getActivity(),"${bean.id}")
                    }
                })
                // re stays 0 for any vipLevel other than 0, 1 or 2, and setImageResource(0) leaves
                // the badge empty.
                var re=0
                //vip级别（0普通会员，1钻石vip，2铂金vip）
                when(bean.vipLevel){
                    0->re=R.drawable.my_icon_pthy
                    1->re=R.drawable.hyzx_pic_zs
                    2->re=R.drawable.hyzx_pic_gbj
                }
                image_level.setImageResource(re)
            }
        }
        recyclerView!!.adapter=adapter

        // Every refresh or load-more callback ignores page and pageSize and reloads the whole
        // list, so paging never appends.
        xpRefreshLoadUtil!!.startRefresh(list, adapter, object : XPRefreshLoadUtil.RefreshLoadCallBack {
            override fun httpListRecord(page: Int, pageSize: Int) {
                loadData()
            }
        })
        // Notifies the adapter of the still-empty list; rows appear only after loadData succeeds.
        adapter!!.notifyDataSetChanged()
    }

    private fun loadData(){
        myApartmentUtil?.selectApartmentList(object :RequestCallBack(){
            override fun success(t: Any?) {
                // Assumes the callback delivers a JSONObject; any other type throws
                // ClassCastException.
                val result = t as JSONObject
                val data = result.optJSONArray("data")
                val newList = GsonUtil.gsonToList(
                    data,
                    ApartmentBean::class.java
                )
                // Clearing before addAll makes each load replace the rows, so repeated refreshes
                // do not duplicate entries.
                list.clear()
                list.addAll(newList)
                adapter?.notifyDataSetChanged()
                // The indicator is stopped only in this success path.
                xpRefreshLoadUtil?.stopRefreshLoad()
            }
        })
    }

    override fun onRestart() {
        super.onRestart()
        loadData()
    }

    override fun onClick(v: View?) {
        if(v==null){
            return
        }
        when(v.id){
            R.id.tv_add->{
                // Passes null where the detail screen passes the loaded bean.
                AddApartmentAct.actionStart(getActivity(),null)
            }
        }
    }
}
