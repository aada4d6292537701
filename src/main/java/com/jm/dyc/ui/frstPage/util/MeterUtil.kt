/*
 * Wraps the meter-reading requests of the HttpCenter meter tool: paged water and electric record
 * lists for one resource, a reading query by name, type and state, and the commit of entered
 * readings. Every call adds the sessionId and answers through a LoadingErrorResultListener that
 * hands a non-null JSON reply to RequestCallBack.success. A null reply reaches no caller method.
 * Before committing, the code keeps only the reading rows marked as edited and converts them into
 * separate water and electric parameter beans.
 */
package com.jm.dyc.ui.frstPage.util

import android.content.Context

import com.jm.api.util.RequestCallBack
import com.jm.dyc.bean.ReadingElectricBean
import com.jm.dyc.bean.ReadingMeterBean
import com.jm.dyc.bean.ReadingWaterBean
import com.jm.dyc.http.HttpCenter
import com.jm.dyc.listener.LoadingErrorResultListener
import com.jm.dyc.utils.xp.XPBaseUtil

import org.json.JSONObject

/**
 *@desc 抄表
 */
class MeterUtil(context: Context) : XPBaseUtil(context) {


    /**
     * 水表列表
     */
    fun httpGetWaterMeterRecordList(
        pageNumber: Int,
        pageSize: Int,
        resourceId: Int,
        requestCallBack: RequestCallBack
    ) {
        // sessionId goes after the paging and resource arguments here, whereas the commit request
        // takes it first.
        HttpCenter.getInstance(context).meterHttpTool.httpGetWaterMeterRecord(pageNumber, pageSize, resourceId,sessionId,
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


    /**
     * 电表列表
     */
    fun httpGetElectricMeterRecordList(
        pageNumber: Int,
        pageSize: Int,
        resourceId: Int,
        requestCallBack: RequestCallBack
    ) {
        // The arguments are in the same order as the water list request.
        HttpCenter.getInstance(context).meterHttpTool.httpGetElectricMeterRecord(pageNumber, pageSize, resourceId, sessionId,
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



    /**
     * 抄表
     */
     fun httpReadingWaterAndElectirc(name: String,type: Int,state: Int, requestCallBack: RequestCallBack) {

         // name, type and state are passed through without checks, and httpReadingWaterAndElectric
         // decides what they mean.
         HttpCenter.getInstance(context).meterHttpTool.httpReadingWaterAndElectric(name, type,state,sessionId,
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



    /**
     * 确认抄表
     */
    fun commitReadingMeterData(
        waterList: List<ReadingMeterBean>,
        electricList: List<ReadingMeterBean>,
        requestCallBack: RequestCallBack
    ) {
        // Both lists start empty on every call, so nothing from an earlier commit is sent again.
        var waterParamsList: MutableList<ReadingWaterBean> = mutableListOf()
        var electricParamsList: MutableList<ReadingElectricBean> = mutableListOf()

        waterParamsList.clear()
        electricParamsList.clear()
        if (waterList.isNotEmpty()) {
            for (item in waterList) {
                // 仅仅将水费发生过变化的数据，做为参数传递进去
                if (item.isEditWater) {
                    // Missing fields fall back to 0 for ids and flags and to "0" for readings. For
                    // example, a row with id 12, no bill flag, last reading "35" and no current
                    // reading becomes ReadingWaterBean(12, 0, "35", resourceId or 0, "0").
                    waterParamsList.add(
                        ReadingWaterBean(
                            item?.id?:0,
                            item?.isGenerateWaterBill?:0,
                            item?.lastWaterReading?:"0",
                            item?.resourceId?:0,
                            item?.thisWaterReading?:"0"
                        )
                    )
                }
            }
        }

        // Electric rows are filtered by their own edit flag, so a row edited only for water adds
        // nothing to this list.
        if (electricList.isNotEmpty()) {
            for (item in electricList) {
                // 仅仅将电费发生过变化的数据，做为参数传递进去
                if (item.isEditEelctric) {
                    // This uses the same defaults as the water bean, built from the electricity
                    // fields of the row.
                    electricParamsList.add(
                        ReadingElectricBean(
                            item?.id?:0,
                            item?.isGenerateElectricityBill?:0,
                            item?.lastElectricityReading?:"0",
                            item?.resourceId?:0,
                            item?.thisElectricityReading?:"0"
                        )
                    )
                }
            }

        }


        // The request is sent even when no row was edited, and it then carries two empty lists.
        HttpCenter.getInstance(context).meterHttpTool.httpCommitReadingWaterAndElectirc(sessionId, waterParamsList, electricParamsList,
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
