/*
 * Builds parameter maps for user account requests and posts them through the shared HttpTool,
 * mostly as form posts; the image upload goes as multipart. Calls that need a session return
 * before any request when checkSessionIdNull returns true, and the listener then gets no callback
 * at all, not even state. Answers reach the listener on the main thread through HttpTool.
 */
package com.jm.dyc.http.tool

import com.jm.core.common.http.okhttp.ResultListener
import com.jm.dyc.http.HttpTool
import com.jm.dyc.http.api.UserCloudApi

import java.io.File
import java.util.HashMap

class UserHttpTool private constructor(httpTool: HttpTool) : BaseHttpTool(httpTool) {

    companion object {
        /**
         * One instance for the process; only the first HttpTool passed to getInstance is kept, and
         * later ones are ignored.
         */
        private var userHttpTool: UserHttpTool? = null
        fun getInstance(httpTool: HttpTool): UserHttpTool {
            if (userHttpTool == null) {
                userHttpTool = UserHttpTool(httpTool)
            }
            // The cast only turns the nullable field into the non-null return type; the field was
            // set just above if it was null.
            return userHttpTool as UserHttpTool
        }
    }

    /**
     * 注册
     * @param password md5 后的密码
     * @param otherPhone 其他联系电话，可为空
     */
    fun httpRegister(realName: String, idCard: String, mobile: String, password: String, code: String, otherPhone: String, resultListener: ResultListener) {
        // HashMap keeps no order, so the form fields go out in no fixed order and are matched by
        // name.
        val paramsMap = HashMap<String, String>()
        paramsMap["realName"] = realName
        paramsMap["idCard"] = idCard
        paramsMap["mobile"] = mobile
        paramsMap["password"] = password
        paramsMap["code"] = code
        // An empty otherPhone is still sent as an empty field; only null values are dropped, and
        // this signature does not allow null.
        paramsMap["otherPhone"] = otherPhone
        httpTool.httpLoadPost(UserCloudApi.REGISTER, paramsMap, resultListener)
    }

    /**
     * 登录
     * @param type 登录方式 ("Mobile")
     */
    fun httpLogin(mobile: String, password: String, type: String, otherId: String?, unionId: String?, otherHead: String?, resultListener: ResultListener) {
        val paramsMap = HashMap<String, String>()
        paramsMap["mobile"] = mobile
        paramsMap["password"] = password
        paramsMap["type"] = type
        // The third-party fields are added only when they are non-null, so a plain mobile login
        // sends just mobile, password and type.
        otherId?.let { paramsMap["otherId"] = it }
        unionId?.let { paramsMap["unionId"] = it }
        otherHead?.let { paramsMap["otherHead"] = it }
        httpTool.httpLoadPost(UserCloudApi.LOGIN, paramsMap, resultListener)
    }

    /**
     * 第三方授权登录
     * @param type 0 微信 2 QQ
     */
    fun httpAuthorize(otherId: String, unionId: String, otherHead: String, type: Int, resultListener: ResultListener) {
        val paramsMap = HashMap<String, String>()
        paramsMap["otherId"] = otherId
        paramsMap["unionId"] = unionId
        paramsMap["otherHead"] = otherHead
        // The form carries only strings, so type goes out as its decimal text: 2 becomes "2".
        paramsMap["type"] = type.toString()
        httpTool.httpLoadPost(UserCloudApi.AUTHORIZE, paramsMap, resultListener)
    }

    /**
     * 获取验证码
     * @param type 用途 (Register / Binding / Cash ...)
     */
    fun httpGetCode(mobile: String, type: String, resultListener: ResultListener) {
        val paramsMap = HashMap<String, String>()
        paramsMap["mobile"] = mobile
        paramsMap["type"] = type
        httpTool.httpLoadPost(UserCloudApi.GET_CODE, paramsMap, resultListener)
    }

    /**
     * 第三方登录绑定手机号
     * @param type 第三方账号类型 (weChatId / qqId)
     */
    fun httpBindMobile(realName: String, idCard: String, mobile: String, otherHead: String, otherId: String, unionId: String, code: String, type: String, otherPhone: String, resultListener: ResultListener) {
        val paramsMap = HashMap<String, String>()
        paramsMap["realName"] = realName
        paramsMap["idCard"] = idCard
        paramsMap["mobile"] = mobile
        paramsMap["otherHead"] = otherHead
        paramsMap["otherId"] = otherId
        paramsMap["unionId"] = unionId
        paramsMap["code"] = code
        paramsMap["type"] = type
        // Every value here is required by the signature, so all nine fields are always sent, empty
        // strings included.
        paramsMap["otherPhone"] = otherPhone
        httpTool.httpLoadPost(UserCloudApi.BIND_MOBILE, paramsMap, resultListener)
    }

    /**
     * 修改用户信息，为 null 的项不修改
     */
    fun httpEditUserInfo(sessionId: String, avatar: String?, nick: String?, resultListener: ResultListener) {
        // When this returns true nothing is sent and resultListener is never called.
        if (checkSessionIdNull(sessionId)) return
        val paramsMap = HashMap<String, String>()
        paramsMap["sessionId"] = sessionId
        // With both avatar and nick null, only the sessionId is posted.
        avatar?.let { paramsMap["avatar"] = it }
        nick?.let { paramsMap["nick"] = it }
        httpTool.httpLoadPost(UserCloudApi.EDIT_USER_INFO, paramsMap, resultListener)
    }

    /**
     * 上传图片，data 为图片地址
     */
    fun httpUploadImage(file: File, resultListener: ResultListener) {
        // Goes through the multipart path and sends no session id.
        httpTool.httpUploadImage(UserCloudApi.UPLOAD_IMAGE, file, resultListener)
    }

    /**
     * 协议及说明，data.content 为富文本
     * @param type 3 会员协议 4 钻石会员升级 5 铂金会员升级 6 提现说明 8 解除关联须知
     */
    fun httpZCXY(type: Int, resultListener: ResultListener) {
        val paramsMap = HashMap<String, String>()
        paramsMap["type"] = type.toString()
        httpTool.httpLoadPost(UserCloudApi.ZCXY, paramsMap, resultListener)
    }

    /**
     * 按手机号查询租客
     */
    fun httpGetUserInfoByPhone(sessionId: String, mobile: String, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) return
        val paramsMap = HashMap<String, String>()
        paramsMap["sessionId"] = sessionId
        paramsMap["mobile"] = mobile
        httpTool.httpLoadPost(UserCloudApi.USER_INFO_BY_PHONE, paramsMap, resultListener)
    }

    /**
     * 找回密码
     * @param password md5 后的新密码
     */
    fun httpFindPsw(mobile: String, password: String, code: String, resultListener: ResultListener) {
        val paramsMap = HashMap<String, String>()
        paramsMap["mobile"] = mobile
        paramsMap["password"] = password
        paramsMap["code"] = code
        // Sent without a session; the request is identified by mobile and code alone.
        httpTool.httpLoadPost(UserCloudApi.FIND_PSW, paramsMap, resultListener)
    }

    /**
     * 修改密码（短信验证）
     * @param password md5 后的新密码
     */
    fun httpAlterPsw(sessionId: String, mobile: String, password: String, code: String, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) return
        val paramsMap = HashMap<String, String>()
        paramsMap["sessionId"] = sessionId
        paramsMap["mobile"] = mobile
        paramsMap["password"] = password
        paramsMap["code"] = code
        // Needs both the session and the sms code; the mobile is sent as passed, not taken from
        // UserData.
        httpTool.httpLoadPost(UserCloudApi.ALTER_PSW, paramsMap, resultListener)
    }

    /**
     * 退出登录
     */
    fun httpLogout(sessionId: String, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) return
        val paramsMap = HashMap<String, String>()
        paramsMap["sessionId"] = sessionId
        // Only posts the request; UserData is left as it is.
        httpTool.httpLoadPost(UserCloudApi.LOGOUT, paramsMap, resultListener)
    }

    /**
     * 注销账号
     */
    fun httpDestroyAccount(sessionId: String, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) return
        val paramsMap = HashMap<String, String>()
        paramsMap["sessionId"] = sessionId
        httpTool.httpLoadPost(UserCloudApi.DESTROY_ACCOUNT, paramsMap, resultListener)
    }

    /**
     * 意见反馈
     * @param contact 联系方式，可为空
     */
    fun httpSubmitSuggest(sessionId: String, content: String, contact: String, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) return
        val paramsMap = HashMap<String, String>()
        paramsMap["sessionId"] = sessionId
        paramsMap["content"] = content
        // An empty contact still goes out as an empty field, since only null values are dropped.
        paramsMap["contact"] = contact
        httpTool.httpLoadPost(UserCloudApi.SUBMIT_SUGGEST, paramsMap, resultListener)
    }

    /**
     * 检查新版本，data 为 VersionBean
     */
    fun httpCheckVersion(resultListener: ResultListener) {
        val paramsMap = HashMap<String, String>()
        // Posts an empty form with no session, so it can run before sign-in.
        httpTool.httpLoadPost(UserCloudApi.CHECK_VERSION, paramsMap, resultListener)
    }

    /**
     * 获取用户信息，data 为 UserInfoBean
     */
    fun httpGetUserInfo(sessionId: String, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId)) return
        val paramsMap = HashMap<String, String>()
        paramsMap["sessionId"] = sessionId
        httpTool.httpLoadPost(UserCloudApi.USER_INFO, paramsMap, resultListener)
    }
}
