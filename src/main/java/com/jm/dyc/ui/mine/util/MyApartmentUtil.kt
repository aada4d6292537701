/*
 * Builds String-keyed parameter maps for apartment requests and sends them, with the session id,
 * through HttpCenter's apartment tool. Each method passes the response JSON to the caller's
 * RequestCallBack only when the response object is non-null, so a null body leaves the callback
 * uncalled.
 */
package com.jm.dyc.ui.mine.util

import android.content.Context

import com.jm.api.util.RequestCallBack
import com.jm.dyc.http.HttpCenter
import com.jm.dyc.listener.LoadingErrorResultListener
import com.jm.dyc.utils.xp.XPBaseUtil

import java.util.HashMap

import org.json.JSONObject

class MyApartmentUtil(context: Context) : XPBaseUtil(context){

    fun saveHousingApartment(id:String?,name:String?, sheng:String?,
                             shi:String?,qu:String?,address:String?, shengId:Int?,
                             shiId:Int?,quId:Int?, requestCallBack: RequestCallBack){
        var map = HashMap<String, String>()
        // The id key is added only for a non-null id, so a request without one carries no id field
        // at all.
        if (id != null){
            map["id"] = id.toString()
        }
        // toString on a nullable value yields the text "null", so shengId = null is sent as
        // shengId = "null" rather than being left out.
        map["apartmentName"] = name.toString()
        map["sheng"] = sheng.toString()
        map["shi"] = shi.toString()
        map["qu"] = qu.toString()
        map["address"] = address.toString()
        map["shengId"] = shengId.toString()
        map["shiId"] = shiId.toString()
        map["quId"] = quId.toString()
        var httpTool =  HttpCenter.getInstance(context)
        httpTool.getMyApartment().saveHousingApartment(sessionId,map,object : LoadingErrorResultListener(context){
            override fun normal(id: Int, obj: JSONObject?, vararg data: Any?) {

                if (obj!=null){
                    if (requestCallBack!=null){
                        requestCallBack.success(obj)
                    }
                }
            }

        })
    }

    fun selectApartmentList(requestCallBack: RequestCallBack){
        // No parameters beyond the session id are sent, because the map stays empty.
        var map = HashMap<String, String>()
        var httpTool =  HttpCenter.getInstance(context)
        httpTool.getMyApartment().selectApartmentList(sessionId,map,object : LoadingErrorResultListener(context){
            override fun normal(id: Int, obj: JSONObject?, vararg data: Any?) {
                if (obj!=null){
                    if (requestCallBack!=null){
                        requestCallBack.success(obj)
                    }
                }
            }

        })
    }

    fun getApartmentDetail(apartmentId:String?,requestCallBack: RequestCallBack){
        var map = HashMap<String, String>()
        // A null apartmentId is sent as the string "null".
        map["apartmentId"] = apartmentId.toString()
        var httpTool =  HttpCenter.getInstance(context)
        httpTool.getMyApartment().getApartmentDetail(sessionId,map,object : LoadingErrorResultListener(context){
            override fun normal(id: Int, obj: JSONObject?, vararg data: Any?) {
                if (obj!=null){
                    if (requestCallBack!=null){
                        requestCallBack.success(obj)
                    }
                }
            }

        })

    }
}
