/*
 * Sends two profile requests through the user HTTP tool. httpUploadImage uploads an image file and
 * passes the response's "data" string to the callback. httpEditUserInfo sends a head URL and, on
 * success, updates the cached user, the saved user-info JSON and event listeners before calling
 * finish().
 */
package com.jm.dyc.ui.mine.util

import android.content.Context

import com.jm.api.util.RequestCallBack
import com.jm.api.util.SharedAccount
import com.jm.dyc.bean.UserData
import com.jm.dyc.config.MessageEvent
import com.jm.dyc.http.HttpCenter
import com.jm.dyc.listener.LoadingErrorResultListener
import com.jm.dyc.utils.xp.XPBaseUtil

import java.io.File

import org.json.JSONObject

class EditHeadUitl(context:Context) :XPBaseUtil(context){

    fun httpUploadImage(file:File,requestCallBack: RequestCallBack){
        HttpCenter.getInstance(context).getUserHttpTool().httpUploadImage(file,object : LoadingErrorResultListener(context){
            override fun normal(id: Int, obj: JSONObject?, vararg data: Any?) {
                if (requestCallBack!=null){
                    // optString yields an empty string when "data" is missing, and a null response
                    // passes null.
                    requestCallBack.success(obj?.optString("data"))
                }
            }
        })

    }

    fun httpEditUserInfo(headUrl:String){
        HttpCenter.getInstance(context).getUserHttpTool().httpEditUserInfo(getSessionId(),headUrl,null, object : LoadingErrorResultListener(activity){
            override fun normal(id: Int, obj: JSONObject?, vararg data: Any?) {
                showToast("修改成功")
                UserData.getInstance().avatar = headUrl
                // Rewrites the stored user-info JSON with only the avatar key replaced, so the
                // other saved fields survive; if the stored text cannot be parsed, the JSONObject
                // constructor throws.
                SharedAccount.getInstance(context).saveUserInfo(JSONObject(SharedAccount.getInstance(context).userInfo).put("avatar", headUrl).toString())
                postEvent(MessageEvent.EDIT_HEAD_SUCCESS,headUrl)
                finish()

            }

        })
    }
}
