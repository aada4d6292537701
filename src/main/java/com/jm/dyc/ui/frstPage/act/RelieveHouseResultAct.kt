/*
 * Shows the outcome of a house-release request and then closes itself. The outcome comes in as the
 * boolean extra "isRelieve", which actionStart writes into the bundle and initData reads back into
 * isSuccess. withResultShowUi turns it into an image and a caption. A delayed handler message
 * closes the screen three seconds later, and the back button closes it at once. Both paths post
 * MessageEvent.RELIEVE_SUCCESS whatever the outcome was.
 */
package com.jm.dyc.ui.frstPage.act

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jm.api.util.IntentUtil
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.config.MessageEvent

/**
 * activity - 解除房源 - 解除成功/解除失败
 */
class RelieveHouseResultAct : MyTitleBarActivity(), View.OnClickListener {

    override fun initViewAndUtil() {
        ivRelieveResult = findViewById(R.id.iv_relieve_reuslt)
        tvRelieveResult = findViewById(R.id.tv_relieve_result)
        findViewById<TextView>(R.id.tv_back_house_detail).setOnClickListener(this)

        // The result view is filled before the countdown is scheduled, so the three seconds begin
        // with the outcome already on screen.
        withResultShowUi()
        sentHandlerMessage()
    }

    /**
     * 倒计时3s
     */
    private fun sentHandlerMessage() {
        // The message carries only COUNT_DOWN as its what code, which handleMessage checks before
        // finishing.
        handler.sendEmptyMessageDelayed(COUNT_DOWN, 3000)
    }

    override fun initTitle() {
        setTitle(true, "解除房源")
        setStatusBarBlackFont()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_back_house_detail -> {
                handler.removeMessages(COUNT_DOWN)
                finish()
                postEvent(MessageEvent.RELIEVE_SUCCESS)
            }
        }
    }

    /**
     * desc:控制页面展示
     */
    private fun withResultShowUi() {
        if (isSuccess) {
            ivRelieveResult?.setBackgroundResource(R.drawable.pic_cg)
            tvRelieveResult?.text = "解除成功"
        } else {
            ivRelieveResult?.setBackgroundResource(R.drawable.pic_sb)
            tvRelieveResult?.text = "解除失败"
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // The !! throws when the activity is started with no extras, and getBoolean gives false if
        // the key is missing.
        isSuccess = bundle!!.getBoolean("isRelieve")
    }


    /**
     * desc:是否解除成功
     */
    private var isSuccess = true
    private var ivRelieveResult: ImageView? = null
    private var tvRelieveResult: TextView? = null


    companion object {

        /**
         * Used as both the Message.what sent in sentHandlerMessage and the code removed in
         * onClick.
         */
        val COUNT_DOWN = 1

        fun actionStart(context: Context, isRelieve: Boolean) {
            // The key "isRelieve" must match the one read in initData.
            IntentUtil.intentToActivity(context, RelieveHouseResultAct::class.java, Bundle().apply {
                putBoolean("isRelieve", isRelieve)
            })
        }

    }

    override fun layoutResID(): Int {
        return R.layout.activity_relieve_house_result
    }

    override fun initNetLink() {

    }

    /**
     * desc:延迟倒计时
     */
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        // Both the timer and the back button run finish() and postEvent; the button drops the
        // timer first, so the event is posted once.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == COUNT_DOWN) {
                finish()
                postEvent(MessageEvent.RELIEVE_SUCCESS)
            }
        }
    }

}
