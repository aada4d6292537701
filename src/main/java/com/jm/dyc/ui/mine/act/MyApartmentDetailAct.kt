/*
 * Shows one apartment's details: its address, name, VIP level and the names of its resources,
 * loaded by id. The id arrives as a string extra, and initViewAndUtil reads it, builds the adapter
 * and calls loadData. loadData parses the "data" object into detail, fills the views and replaces
 * the resource list. The edit action and the VIP button both read detail and return early while it
 * is null. The screen reloads on restart and closes itself when a PAY_SUCCESS event arrives.
 */
package com.jm.dyc.ui.mine.act

import android.content.Context
import android.os.Bundle
import android.view.View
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
import com.jm.dyc.config.MessageEvent
import com.jm.dyc.ui.mine.util.MyApartmentUtil

import kotlinx.android.synthetic.main.activity_my_apartment_detail.*

import org.json.JSONObject

/**
 * 公寓详情
 */
class MyApartmentDetailAct : MyTitleBarActivity(),View.OnClickListener{

    private val list=ArrayList<ApartmentBean.ResourcesBean>()
    private var adapter: BaseRecyclerAdapter<ApartmentBean.ResourcesBean>? = null
    private var apartmentId: String?=null
    private var myApartmentUtil:MyApartmentUtil?=null
    private var detail:ApartmentBean?=null

    companion object {
        fun actionStart(context: Context,id: String?) {
            val bundle = Bundle()
            // The "$id" template turns a null id into the text "null", so the extra is always
            // present as a string.
            bundle.putString("id", "$id")
            IntentUtil.intentToActivity(context, MyApartmentDetailAct::class.java, bundle)
        }
    }

    override fun layoutResID(): Int {
        return R.layout.activity_my_apartment_detail
    }

    override fun initViewAndUtil() {
        // Throws if the activity is started without extras.
        apartmentId=intent.extras!!.getString("id")
        myApartmentUtil= MyApartmentUtil(getActivity())
        initRecyclerView()
        loadData()
    }

    override fun initNetLink() {

    }

    override fun initTitle() {
        setStatusBarBlackFont()
        setTitle(true,"房源详情","修改信息")
        setRightLayoutClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if(detail==null){
                    return
                }
                // Editing is allowed only when isLive is exactly "0"; any other value, null
                // included, shows the toast instead.
                if(!"0".equals(detail!!.isLive)){
                    showToast("暂不能修改信息")
                    return
                }
                AddApartmentAct.actionStart(getActivity(),detail)
            }

        })

        //升VIP
        text_vip.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if(detail==null){
                    return
                }

                var vipLevel=detail?.vipLevel
                // vipLevel!! throws if the level is missing, and parseInt throws
                // NumberFormatException when the id is not numeric, for example "null".
                UpgradeVipAct.actionStart(getActivity(),vipLevel!!,Integer.parseInt(apartmentId))
            }
        })
    }

    private fun initRecyclerView(){
        LayoutManagerTool.Builder(getActivity(), recycler_view)
            .canScroll(true)
            .paddingBottom(PixelsTools.dip2Px(getActivity(), 10f))
            .build()
            .linearLayoutMgr()
        adapter=object :BaseRecyclerAdapter<ApartmentBean.ResourcesBean>(getActivity(),R.layout.item_my_apartment_detail,list){
            override fun convert(
                holder: ViewHolder,
                bean: ApartmentBean.ResourcesBean,
                position: Int
            ) {
                val textName=holder.getView<TextView>(R.id.text_name)
                textName.text=getStr(bean.name)
            }
        }
        recycler_view!!.adapter=adapter
    }

    private fun loadData(){
        // A null apartmentId would be sent as the text "null".
        myApartmentUtil?.getApartmentDetail(apartmentId.toString(),object :RequestCallBack(){
            override fun success(t: Any?) {
                val result = t as JSONObject
                val data = result.optJSONObject("data")

                // Overwritten on every load; if parsing yields null, the views keep their previous
                // content while the edit and VIP actions stop responding.
                detail = GsonUtil.gsonToBean(
                    data,
                    ApartmentBean::class.java
                )

                if(detail!=null){
                    //地址
                    text_address.text=getStr(detail!!.sheng)+getStr(detail!!.shi)+getStr(detail!!.qu)
                    //名称
                    text_name.text=getStr(detail!!.apartmentName)
                    //详细名称
                    text_address_detail.text=getStr(detail!!.address)

                    list.clear()
                    // A null resources field leaves the list empty after the clear.
                    detail!!.resources?.let {
                        list.addAll(it)
                    }
                    adapter?.notifyDataSetChanged()

                    // For an unknown level, re stays 0 and level stays empty, so both the badge
                    // and the type text are cleared.
                    var re=0
                    var level=""
                    //vip级别（0普通会员，1钻石vip，2铂金vip）
                    when(detail?.vipLevel){
                        0->{
                            re=R.drawable.my_icon_pthy
                            level="普通公寓"
                        }
                        1->{
                            re=R.drawable.hyzx_pic_zs
                            level="钻石公寓"
                        }
                        2->{
                            re=R.drawable.hyzx_pic_gbj
                            level="铂金公寓"
                        }
                    }
                    image_level.setImageResource(re)
                    text_type.text=level
                }
            }
        })
    }

    /**
     * Reloads after returning to this screen, for example from editing or upgrading.
     */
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
                // detail may still be null here if the load has not finished.
                AddApartmentAct.actionStart(getActivity(),detail)
            }
        }
    }

    override fun onEventCallBack(event: MessageEvent?) {
        super.onEventCallBack(event)
        // event!! throws on a null event; any event other than PAY_SUCCESS is ignored.
        if (event!!.id == MessageEvent.PAY_SUCCESS) {
            finish()
        }
    }
}
