/*
 * Wraps house-resource HTTP requests and home-page pop-up dialogs in one helper bound to a
 * context. Each request method sends the session id to houseHttpTool with a
 * LoadingErrorResultListener, and passes the JSONObject to the caller's RequestCallBack only when
 * the response is non-null. httpGetHouseResourceNum chains the house-count request into either
 * opening CreateMultiHouseAct or showing an upgrade dialog. Notices are sent by msgType to one of
 * three MySpecificDialog layouts, and withHouseAlarmShowTv turns an alarm code into label text,
 * colour and an optional icon.
 */
package com.jm.dyc.ui.main.util

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.widget.TextView

import com.jm.api.util.RequestCallBack
import com.jm.api.widget.MySpecificDialog
import com.jm.core.common.tools.base.ColorUtil
import com.jm.dyc.R
import com.jm.dyc.bean.PopNoticeBean
import com.jm.dyc.bean.UserData
import com.jm.dyc.http.HttpCenter
import com.jm.dyc.listener.LoadingErrorResultListener
import com.jm.dyc.ui.frstPage.act.CreateMultiHouseAct
import com.jm.dyc.ui.frstPage.act.HouseDetailAct
import com.jm.dyc.ui.frstPage.act.RepairOrderAct
import com.jm.dyc.ui.mine.act.MyBillAct
import com.jm.dyc.ui.mine.act.UpgradeVipAct
import com.jm.dyc.utils.xp.XPBaseUtil

import java.util.ArrayList

import org.json.JSONObject

class FirstPageUtil(context: Context) : XPBaseUtil(context) {
    /**
     * 获取我的房源
     */
    fun httpGetHouseResource(
        pageNumber: Int,
        pageSize: Int,
        apartmentName: String,
        keyword: String,
        sort: Int,
        isLive: Int,
        label: String,
        requestCallBack: RequestCallBack
    ) {
        // The session id is read once into a local. If it is null or empty, the method returns
        // before any request is made, so requestCallBack is never called and the caller gets no
        // reply at all.
        val sessionId = sessionId
        if (TextUtils.isEmpty(sessionId)) {
            return
        }
        // The paging, filter and sort arguments are sent to the server unchanged, with no range or
        // value checks here.
        HttpCenter.getInstance(context).houseHttpTool.getMyHouseResource(
            sessionId,
            pageNumber,
            pageSize,
            apartmentName,
            keyword,
            sort,
            isLive,
            label,
            object :
                LoadingErrorResultListener(context) {
                // An empty state override replaces the inherited start and finish handling for
                // this request only. httpGetHouseNameList and httpGetCanUseHouseNum keep the
                // listener's default state behaviour.
                override fun state(threadRunId: Int, started: Boolean, vararg otherArgs: Any?) {

                }

                override fun normal(threadRunId: Int, obj: JSONObject?, vararg otherArgs: Any?) {
                    // A null response body means success is simply not called, and no other path
                    // reports that case back to the caller.
                    if (requestCallBack != null && obj != null) {
                        requestCallBack.success(obj)
                    }
                }
            })
    }

    /**
     * 房源名称列表
     */
    fun httpGetHouseNameList(requestCallBack: RequestCallBack) {
        // Unlike httpGetHouseResource, this method does not check for an empty session; the
        // session id is sent as it is.
        HttpCenter.getInstance(context).houseHttpTool
            .getMyHouseNameList(sessionId,
                object : LoadingErrorResultListener(context) {

                    override fun normal(threadRunId: Int, obj: JSONObject?, vararg otherArgs: Any?) {
                        // Any exception thrown inside the caller's success handler is caught and
                        // printed here, so it does not reach the listener. The other request
                        // methods do not wrap the callback this way.
                        try {
                            if (requestCallBack != null && obj != null) {
                                requestCallBack.success(obj)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
    }

    // 房源名称列表不分页
    fun selectApartmentList(requestCallBack: RequestCallBack) {
        HttpCenter.getInstance(context).houseHttpTool
            .selectApartmentList(sessionId,
                object : LoadingErrorResultListener(context) {
                    override fun state(threadRunId: Int, started: Boolean, vararg otherArgs: Any?) {

                    }

                    override fun normal(threadRunId: Int, obj: JSONObject?, vararg otherArgs: Any?) {
                        if (requestCallBack != null && obj != null) {
                            requestCallBack.success(obj)
                        }
                    }
                })
    }

    // 查询可用房源数量
    fun httpGetCanUseHouseNum(
        requestCallBack: RequestCallBack,
    ) {

        HttpCenter.getInstance(context).houseHttpTool
            .getHouseNum(sessionId,
                object : LoadingErrorResultListener(context) {
                    override fun normal(threadRunId: Int, obj: JSONObject?, vararg otherArgs: Any?) {
                        if (requestCallBack != null && obj != null) {
                            requestCallBack.success(obj)
                        }
                    }
                })
    }

    // 房源数量
    fun httpGetHouseResourceNum() {
        // Two steps happen in order: first the count of usable houses is fetched, then this
        // callback decides which screen or dialog to show.
        httpGetCanUseHouseNum(object :
            RequestCallBack() {

            override fun success(result: Any?) {
                // The cast holds because httpGetCanUseHouseNum only forwards a non-null
                // JSONObject. optInt returns 0 when "data" is missing or not numeric. For example,
                // data=3 opens CreateMultiHouseAct, while data=0 or an absent field shows the
                // upgrade dialog.
                if ((result as JSONObject).optInt("data") > 0) {
                    CreateMultiHouseAct.actionStart(activity)
                } else {
                    showNoHouseResourceUseDialog()
                }
            }
        })
    }

    /**
     * 无可用房源，弹出框
     */
    fun showNoHouseResourceUseDialog() {
        // This is a two-button dialog. The left button only closes it; the right button opens
        // UpgradeVipAct with the user's current VIP level and 0, then closes.
        val dialog = MySpecificDialog.Builder(activity)
            .strMessage("您当前的可用房源数量为0，请升级会员解锁更多房源")
            .strLeft("取消")
            .strRight("前往升级")
            .myDialogCallBack(object :
                MySpecificDialog.MyDialogCallBack {
                override fun onLeftBtnFun(dialogInterface: Dialog?) {
                    dialogInterface?.dismiss()

                }

                override fun onRightBtnFun(dialogInterface: Dialog?) {
                    // The upgrade screen is started before the dialog is dismissed, so the dialog
                    // closes even after the new activity has been launched.
                    UpgradeVipAct.actionStart(activity, UserData.getInstance().getVipLevel(), 0)
                    dialogInterface?.dismiss()

                }
            })
            .buildDialog()
        dialog.showDialog()
    }

    /**
     * 房源因vip过期而冻结，弹出框
     */
    fun showVipHouseResourceFrozenDialog() {
        // The flow and buttons are the same as the no-available-house dialog; only the message and
        // the right-hand label differ.
        val dialog = MySpecificDialog.Builder(activity)
            .strMessage("您的房源因会员到期而冻结，续费后自动解锁")
            .strLeft("取消")
            .strRight("前往续费")
            .myDialogCallBack(object :
                MySpecificDialog.MyDialogCallBack {
                override fun onLeftBtnFun(dialogInterface: Dialog?) {
                    dialogInterface?.dismiss()

                }

                override fun onRightBtnFun(dialogInterface: Dialog?) {
                    UpgradeVipAct.actionStart(activity, UserData.getInstance().getVipLevel(), 0)
                    dialogInterface?.dismiss()

                }
            })
            .buildDialog()
        dialog.showDialog()
    }

    /**
     * 房源被平台冻结，弹出框
     */
    fun showServerHouseResourceFrozenDialog() {
        // There is only one centre button, and it just dismisses the dialog; no navigation
        // follows.
        val dialog = MySpecificDialog.Builder(activity)
            .strMessage("该房源已被平台冻结，请联系平台管理员解冻")
            .strCenter("知道了")
            .myDialogCenterCallBack(object :
                MySpecificDialog.MyDialogCenterCallBack {
                override fun onCenterBtnFun(dialogInterface: Dialog?) {
                    dialogInterface?.dismiss()
                }
            })
            .buildDialog()
        dialog.showDialog()
    }

    /**
     * 弹框通知
     */
    fun showPopNoticeDialog(dialogList: ArrayList<PopNoticeBean>) {
        if (dialogList.isEmpty()) {
            return
        }
        // Every bean gets its own dialog, built and shown in list order. The loop does not wait
        // for an earlier dialog to close, so several notices can be open at once.
        for (bean in dialogList) {
            showDialog(bean)
        }
    }

    private fun showDialog(bean: PopNoticeBean) {
        // Types 0, 1, 3 and 4 use the titled bill layout, 2 uses the renewal layout, and 5 uses
        // the acknowledge-only device layout. Any other msgType shows nothing.
        when (bean.msgType) {
            0, 1, 3, 4 -> {
                showBillPopNoticeDialog(bean)
            }
            2 -> {
                showVipPopNoticeDialog(bean)
            }
            5 -> {
                showDevicePopNoticeDialog(bean)
            }
            else -> {
            }
        }
    }

    /**
     * （待缴账单，入住账单）
     * （入住退房申请）
     *（3、维修工单；）
     * （4逾期账单）
     */
    private fun showBillPopNoticeDialog(bean: PopNoticeBean) {
        val dialog = MySpecificDialog.Builder(activity)
            .strTitle(bean.title)
            .strMessage(bean.content)
            .strCenter("查看详情")
            .myDialogCenterCallBack(object :
                MySpecificDialog.MyDialogCenterCallBack {
                override fun onCenterBtnFun(dialogInterface: Dialog?) {
                    dialogInterface?.dismiss()
                    // The dialog is dismissed before navigation. Type 0 opens the bill list, 1
                    // opens the house detail and 3 opens the repair order. Type 4 matches no
                    // branch, so for that type the button only closes the dialog.
                    if (bean.msgType == 0) {
                        MyBillAct.actionStart(activity)
                    } else if (bean.msgType == 1) {
                        // bean.ids is passed as the target identifier for both the house detail
                        // and the repair order screens.
                        HouseDetailAct.actionStart(activity, bean.ids)
                    } else if (bean.msgType == 3) {
                        RepairOrderAct.actionStart(activity, bean.ids)
                    }

                }
            })
            .buildDialog()
        dialog.showDialog()
    }

    /**
     * This is used for msgType 5. It shows a title and content with a single button that only
     * dismisses.
     */
    private fun showDevicePopNoticeDialog(bean: PopNoticeBean) {
        val dialog = MySpecificDialog.Builder(activity)
            .strTitle(bean.title)
            .strMessage(bean.content)
            .strCenter("我知道了")
            .myDialogCenterCallBack(object :
                MySpecificDialog.MyDialogCenterCallBack {
                override fun onCenterBtnFun(dialogInterface: Dialog?) {
                    dialogInterface?.dismiss()
                }
            })
            .buildDialog()
        dialog.showDialog()
    }

    /**
     * （2会员续费提醒）
     */
    fun showVipPopNoticeDialog(popNoticeBean: PopNoticeBean) {
        // Unlike the bill layout, this dialog sets no title; only the notice content is shown,
        // with the same cancel and renew buttons as the other upgrade dialogs.
        val dialog = MySpecificDialog.Builder(activity)
            .strMessage(popNoticeBean.content)
            .strLeft("取消")
            .strRight("前往续费")
            .myDialogCallBack(object :
                MySpecificDialog.MyDialogCallBack {
                override fun onLeftBtnFun(dialogInterface: Dialog?) {
                    dialogInterface?.dismiss()

                }

                override fun onRightBtnFun(dialogInterface: Dialog?) {
                    UpgradeVipAct.actionStart(activity, UserData.getInstance().getVipLevel(), 0)
                    dialogInterface?.dismiss()

                }
            })
            .buildDialog()
        dialog.showDialog()
    }


    //自带图标右侧 房源设备告警显示
    fun withHouseAlarmShowTv(tvAlarm: TextView, alarmState: Int) {
        // Colour and drawable are reset first, so a TextView that earlier showed state 1 does not
        // keep the red text and icon after a later call with another state.
        ColorUtil.setTextColor(tvAlarm, R.color.black)
        tvAlarm.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

        //告警状态：-1-未安装；0-正常；1-报警；2-低压；3-离线；7-测试
        when (alarmState) {
            -1 -> tvAlarm.text = "未安装"
            0 -> tvAlarm.text = "正常"
            // Only state 1 changes the text colour and adds an icon, placed at the end (right)
            // side of the text.
            1 -> {
                tvAlarm.text = "报警"
                ColorUtil.setTextColor(tvAlarm, R.color.colorFF1C1C)
                tvAlarm.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    context.resources.getDrawable(R.drawable.sy_icon_jb), null
                )
            }
            2 -> tvAlarm.text = "低压"
            3 -> tvAlarm.text = "离线"
            // Codes not listed here, such as 4, 5 or 6, match no branch. In that case the text
            // keeps whatever it showed before, while the colour and icon have already been reset.
            7 -> tvAlarm.text = "测试"
        }
    }


}
