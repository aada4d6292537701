/*
 * Sends house-creation requests through the HttpCenter house tool, either from province, city and
 * district names with optional ids, an address, an apartment name and a list of extra rooms, or
 * from an apartment id with extra rooms. Both methods attach the sessionId and reply through a
 * LoadingErrorResultListener. That listener passes a normal result to the caller's
 * RequestCallBack.success only when a JSON object came back.
 */
package com.jm.dyc.ui.frstPage.util

import android.content.Context

import com.jm.api.util.RequestCallBack
import com.jm.dyc.bean.OtherRoomBean
import com.jm.dyc.http.HttpCenter
import com.jm.dyc.listener.LoadingErrorResultListener
import com.jm.dyc.utils.xp.XPBaseUtil

import org.json.JSONObject

/**
 * @desc 创建新房源
 */
class CreateNewHouseUtil(context: Context) : XPBaseUtil(context) {

    /**
     * 创建房源
     */
    fun httpCreateHouseResource(
        sheng: String,
        shi: String,
        qu: String,
        address: String?,
        apartmentName: String,
        shengId: Int?,
        shiId: Int?,
        quId: Int?,
        otherRoomList: List<OtherRoomBean>,
        requestCallBack: RequestCallBack
    ) {
        // The nullable address and region ids are forwarded as they are, so a null reaches
        // createHouse unchanged.
        HttpCenter.getInstance(context).houseHttpTool.createHouse(sessionId,sheng,shi,qu,address,apartmentName,shengId,shiId,  quId, otherRoomList,
            object : LoadingErrorResultListener(context) {
                override fun normal(id: Int, obj: JSONObject?, data: Array<Any>?) {
                    requestCallBack?.run {

                        // A normal reply with a null JSON body never reaches the caller, because
                        // success is the only callback invoked here.
                        obj?.run {
                            success(obj)
                        }

                    }
                }

            }
        )


    }


    /**
     * 创建房源
     */
    fun httpCreateHouseResource(
        apartmentId: String?,otherRoomList: List<OtherRoomBean>,  requestCallBack: RequestCallBack
    ) {
        // This overload sends only the apartment id and rooms, and a null apartmentId is forwarded
        // unchanged.
        HttpCenter.getInstance(context).houseHttpTool.createHouse(sessionId,apartmentId,otherRoomList,
            object : LoadingErrorResultListener(context) {
                override fun normal(id: Int, obj: JSONObject?, data: Array<Any>?) {
                    requestCallBack?.run {

                        obj?.run {
                            success(obj)
                        }

                    }
                }

            }
        )


    }


}
