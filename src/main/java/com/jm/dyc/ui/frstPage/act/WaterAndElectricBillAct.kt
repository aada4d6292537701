/*
 * Shows the bills produced after a meter reading. actionStart packs a ReadingMeterReturnBean into
 * the launch Bundle under "returnBean", initData reads it back, and initViewAndUtil binds the
 * views and then hands the bean to initUi. initUi joins each of four resource-name lists into a
 * string separated by 、. It uses those strings to fill the normal water and electricity bill text
 * and to show or hide the matching hints. Overdue names are shown in red inside a fixed notice
 * rendered with Html.fromHtml, and the two buttons either return to the main screen or post
 * CONTINUE_READING and close this screen.
 */
package com.jm.dyc.ui.frstPage.act

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView

import com.jm.api.util.IntentUtil
import com.jm.core.common.tools.base.StringUtil
import com.jm.dyc.R
import com.jm.dyc.base.MyTitleBarActivity
import com.jm.dyc.bean.ReadingMeterReturnBean
import com.jm.dyc.config.MessageEvent
import com.jm.dyc.config.change.DataConfig

class WaterAndElectricBillAct : MyTitleBarActivity(), View.OnClickListener {

    /**
     * Set only from the launch Bundle in initData. initViewAndUtil dereferences it with !!, so it
     * must be populated before the views are built or the activity throws.
     */
    private var returnBean: ReadingMeterReturnBean? = null
    /**
     * Kept as fields because initUi writes the overdue notices into them or hides them, while the
     * normal-bill views are looked up on the spot instead.
     */
    private var tvWaterDelayHint: TextView? = null
    private var tvElectricDelayHint: TextView? = null

    override fun initViewAndUtil() {
        tvWaterDelayHint = findViewById(R.id.tv_water_delay_hint)
        tvElectricDelayHint = findViewById(R.id.tv_electric_delay_hint)
        findViewById<TextView>(R.id.tv_continue_reading).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_back_home).setOnClickListener(this)
        initUi(returnBean!!)
    }

    /**
     * 给控件赋值
     */
    private fun initUi(bean: ReadingMeterReturnBean?) {
        // There is one builder per list, and each ends up holding that list's names separated by 、
        // or stays empty when its list is empty.
        var waterName = StringBuilder("")
        var eleName = StringBuilder("")

        var waterDelayName = StringBuilder("")
        var eleDelayName = StringBuilder("")
        bean?.let {
            //  用、拼接正常水费账单的名称
            if (it.normalWaterResourceList.isNotEmpty()) {
                // Every name is followed by 、, so the trailing separator is trimmed further down:
                // ["A","B"] gives "A、B、" here and "A、B" after the trim.
                for (i in it.normalWaterResourceList.indices) {
                    waterName.append(it.normalWaterResourceList[i]+"、")
                }
            }
            //  用、拼接正常电费账单的名称
            if (it.normalElectricityResourceList.isNotEmpty()) {
                for (i in it.normalElectricityResourceList.indices) {
                    eleName.append(it.normalElectricityResourceList[i] + "、")
                }
            }
            //  用、拼接逾期水费账单的名称
            if (it.expireWaterResourceList.isNotEmpty()) {
                for (i in it.expireWaterResourceList.indices) {
                    waterDelayName.append(it.expireWaterResourceList[i]+"、")
                }
            }
            //  用、拼接逾期电费账单的名称
            if (it.expireElectricityResourceList.isNotEmpty()) {
                for (i in it.expireElectricityResourceList.indices) {
                    eleDelayName.append(it.expireElectricityResourceList[i]+"、")
                }
            }

            // Removes only the last character, the trailing 、. The emptiness check keeps
            // deleteCharAt from being called with -1 when the list had no names.
            if (waterName.isNotEmpty()) {
                waterName.deleteCharAt(waterName.length - 1)
            }
            if (eleName.isNotEmpty()) {
                eleName.deleteCharAt(eleName.length - 1)
            }
            if (waterDelayName.isNotEmpty()) {
                waterDelayName.deleteCharAt(waterDelayName.length - 1)
            }
            if (eleDelayName.isNotEmpty()) {
                eleDelayName.deleteCharAt(eleDelayName.length - 1)
            }
            findViewById<TextView>(R.id.tv_water_bill).text = waterName.toString()
            findViewById<TextView>(R.id.tv_electric_bill).text = eleName.toString()

            // The normal hint is shown only when at least one name was joined, and is set to GONE
            // otherwise, so an empty bill line carries no hint.
            if (!StringUtil.isEmpty(waterName.toString())) {
                findViewById<TextView>(R.id.tv_water_normal_hint).visibility = View.VISIBLE
            }else{
                findViewById<TextView>(R.id.tv_water_normal_hint).visibility = View.GONE
            }
            if (!StringUtil.isEmpty(eleName.toString())) {
                findViewById<TextView>(R.id.tv_electric_normal_hint).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_electric_normal_hint).visibility = View.GONE
            }
            if (!StringUtil.isEmpty(waterDelayName.toString())) {
                // The overdue names are placed in a red font tag inside the fixed notice and
                // rendered as HTML, so only the names appear in red.
                val waterDelayHint = "其中" + "<font color=" + "'#FF1C1C'" + ">" + waterDelayName.toString() + "</font>" + "因逾期抄表，账单已直接发送至租客！"
                tvWaterDelayHint?.text = Html.fromHtml(waterDelayHint)
            } else {
                // With no overdue water names, the notice view is hidden rather than left blank.
                tvWaterDelayHint?.visibility = View.GONE
            }
            if (!StringUtil.isEmpty(eleDelayName.toString())) {
                val eleDelayHint = "其中" + "<font color=" + "'#FF1C1C'" + ">" + eleDelayName.toString() + "</font>" + "因逾期抄表，账单已直接发送至租客！"
                tvElectricDelayHint?.text = Html.fromHtml(eleDelayHint)
            } else {
                tvElectricDelayHint?.visibility = View.GONE
            }
        }
    }

    override fun initNetLink() {
    }

    override fun layoutResID(): Int {
        return R.layout.activity_water_and_electric_bill
    }

    override fun initTitle() {
        setTitle(true, "水电账单")
        setStatusBarBlackFont()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_back_home -> {
                // Leaves this screen through DataConfig.turnToMain rather than finish, so the user
                // lands on the main screen instead of the previous one.
                DataConfig.turnToMain(getActivity())
            }
            R.id.tv_continue_reading -> {
                // Posts CONTINUE_READING and then closes this screen; unlike the home button, it
                // starts no navigation itself.
                postEvent(MessageEvent.CONTINUE_READING)
                finish()
            }
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // Reads the bean under the same "returnBean" key that actionStart writes, and a null
        // bundle throws through !!.
        returnBean = bundle!!.getParcelable("returnBean")
    }

    companion object {
        /**
         * @params context
         * @params returnBean 抄表完成后返回的实体（用来显示账单）
         */
        fun actionStart(context: Context, returnBean: ReadingMeterReturnBean) {
            // The bean must travel under the "returnBean" key because initData reads exactly that
            // key.
            val bundle = Bundle().apply {
                putParcelable("returnBean", returnBean)
            }
            IntentUtil.intentToActivity(context, WaterAndElectricBillAct::class.java, bundle)
        }
    }
}
