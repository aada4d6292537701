package com.jm.dyc.ui.mine.fgm

import android.view.View
import android.widget.TextView

import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.image.GlideUtil
import com.jm.core.common.tools.tools.GsonUtil
import com.jm.core.common.widget.imageview.CircleImageView
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarFragment
import com.jm.dyc.bean.MyVipBean
import com.jm.dyc.bean.UserData
import com.jm.dyc.config.MessageEvent
import com.jm.dyc.ui.mine.act.ContractInformationMouldAct
import com.jm.dyc.ui.mine.act.InformationAct
import com.jm.dyc.ui.mine.act.MyApartmentAct
import com.jm.dyc.ui.mine.act.MyBillAct
import com.jm.dyc.ui.mine.act.MyDeviceAct
import com.jm.dyc.ui.mine.act.MyWalletAct
import com.jm.dyc.ui.mine.act.RepairBillAct
import com.jm.dyc.ui.mine.act.VipCenterAct
import com.jm.dyc.ui.mine.util.MyVipUtil
import com.jm.dyc.ui.setting.act.SettingAct
import com.jm.dyc.ui.setting.act.SubmitSuggestAct

import org.json.JSONObject

/**
 * 我的
 */
class MineFgm : MyTitleBarFragment(), View.OnClickListener {

    private var myVipUtil: MyVipUtil? = null
    private var myVipBean: MyVipBean? = null
    private var rootView: View? = null

    override fun layoutResID(): Int = R.layout.fragment_mine

    override fun initTitle() {
        hideTitleBar()
    }

    override fun initViewAndUtil(view: View?) {
        rootView = view
        myVipUtil = MyVipUtil(activity)
        for (id in intArrayOf(R.id.llHead, R.id.tvMyApartment, R.id.tvMyDevice, R.id.tvRepairBill, R.id.tvContractMould,
                R.id.tvMyBill, R.id.tvMyWallet, R.id.tvVipCenter, R.id.tvSuggest, R.id.tvSetting)) {
            view!!.findViewById<View>(id).setOnClickListener(this)
        }
        GlideUtil.loadImage(activity, UserData.getInstance().avatar, R.drawable.my_pic_mrtx, view!!.findViewById<CircleImageView>(R.id.cvImageview))
        view.findViewById<TextView>(R.id.tvName).text = UserData.getInstance().realName
    }

    override fun initNetLink() {
    }

    override fun onResume() {
        super.onResume()
        myVipUtil?.httpGetMyVipInfo(object : RequestCallBack() {
            override fun success(obj: Any?) {
                myVipBean = GsonUtil.gsonToBean((obj as JSONObject).optJSONObject("data"), MyVipBean::class.java)
                myVipBean?.let {
                    rootView!!.findViewById<TextView>(R.id.tvVipGrade).text = when (it.vipLevel) {
                        VipCenterAct.DIAMOND_GRADE -> "钻石会员"
                        VipCenterAct.PLATINUM_GRADE -> "铂金会员"
                        else -> "普通会员"
                    }
                }
            }
        })
    }

    override fun onEventCallBack(event: MessageEvent?) {
        super.onEventCallBack(event)
        if (event?.id == MessageEvent.EDIT_HEAD_SUCCESS) {
            GlideUtil.loadImage(activity, event.message[0] as String, R.drawable.my_pic_mrtx, rootView!!.findViewById<CircleImageView>(R.id.cvImageview))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llHead -> InformationAct.actionStart(activity, myVipBean?.idCard)
            R.id.tvMyApartment -> MyApartmentAct.actionStart(activity)
            R.id.tvMyDevice -> MyDeviceAct.actionStart(activity)
            R.id.tvRepairBill -> RepairBillAct.actionStart(activity)
            R.id.tvContractMould -> ContractInformationMouldAct.actionStart(activity)
            R.id.tvMyBill -> MyBillAct.actionStart(activity)
            R.id.tvMyWallet -> MyWalletAct.actionStart(activity)
            R.id.tvVipCenter -> VipCenterAct.actionStart(activity)
            R.id.tvSuggest -> SubmitSuggestAct.actionStart(activity)
            R.id.tvSetting -> SettingAct.actionStart(activity)
        }
    }
}
