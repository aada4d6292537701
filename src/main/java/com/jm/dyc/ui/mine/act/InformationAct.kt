/*
 * Shows the user's profile: the avatar and real name from UserData, plus a masked ID card number
 * taken from the launch bundle. Tapping the head row opens EditHeadAct. An EDIT_HEAD_SUCCESS event
 * reloads the avatar from the URL carried in the event.
 */
package com.jm.dyc.ui.mine.act

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.jm.api.util.IntentUtil
import com.jm.core.common.tools.base.StringUtil
import com.jm.core.common.tools.image.GlideUtil
import com.jm.core.common.widget.imageview.CircleImageView
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.bean.UserData
import com.jm.dyc.config.MessageEvent

class InformationAct : MyTitleBarActivity(), View.OnClickListener {


    /**
     * Read by initUi. It stays empty until initData copies it from the bundle.
     */
    private var idCardNum: String = ""


    override fun onEventCallBack(event: MessageEvent?) {
        super.onEventCallBack(event)
        if ((event?.id == MessageEvent.EDIT_HEAD_SUCCESS)) {
            // The new avatar URL is expected as the first element of the event's message and is
            // cast to String.
            val url: String = event.message[0] as String
            GlideUtil.loadImage(getActivity(), url, R.drawable.my_pic_mrtx, findViewById<CircleImageView>(R.id.cvImageview))
        }

    }

    override fun layoutResID(): Int = R.layout.activity_information

    override fun initViewAndUtil() {
        findViewById<LinearLayout>(R.id.llHead).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llName).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llIdCard).setOnClickListener(this)
        initUi()
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Uses the key written by actionStart, which always stores a non-null string under it.
        idCardNum = bundle!!.getString("idCardNum")


    }

    override fun initNetLink() {

    }


    private fun initUi() {
        GlideUtil.loadImage(getActivity(), UserData.getInstance().avatar, R.drawable.my_pic_mrtx, findViewById<CircleImageView>(R.id.cvImageview))
        findViewById<TextView>(R.id.tvName).text = UserData.getInstance().realName
        // An empty number leaves the layout's text unchanged. The "0" that actionStart stores for
        // a null number is not empty, so it is still passed to hideIdCard.
        if (!StringUtil.isEmpty(idCardNum)) {
            findViewById<TextView>(R.id.tvIDCard).text = StringUtil.hideIdCard(idCardNum)
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llHead -> {
                //头像修改
                EditHeadAct.actionStart(getActivity())

            }
            R.id.llName -> {
            }
            R.id.llIdCard -> {
            }
        }
    }


    override fun initTitle() {
        setStatusBarBlackFont()
        setTitle(true, "个人信息")

    }

    companion object {
        fun actionStart(context: Context, idCardNum: String?) {
            val bundle: Bundle = Bundle()
            bundle.apply {
                // A null ID card number becomes "0", so initData always finds a string under this
                // key.
                putString("idCardNum", idCardNum ?: "0")
            }
            IntentUtil.intentToActivity(context, InformationAct::class.java, bundle)
        }
    }
}
