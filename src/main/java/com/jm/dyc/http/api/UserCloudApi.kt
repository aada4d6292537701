/*
 * Builds the user and account endpoint urls as companion constants by passing each path to
 * getHttpUrl from BaseCloudApi. Each val is computed once, when the companion is first loaded, so
 * later changes to what getHttpUrl returns do not reach these urls.
 */
package com.jm.dyc.http.api

/**
 * 用户相关api
 */
class UserCloudApi : BaseCloudApi() {
    /**
     * Kotlin callers read these as UserCloudApi.REGISTER and so on, without an instance.
     */
    companion object {

        // 注册
        val REGISTER = getHttpUrl("account/register")

        // 手机号登录
        val LOGIN = getHttpUrl("account/login")

        // 第三方授权登录
        val AUTHORIZE = getHttpUrl("account/authorize")

        // 获取短信验证码
        val GET_CODE = getHttpUrl("account/getCode")

        // 第三方登录绑定手机号
        val BIND_MOBILE = getHttpUrl("account/bindMobile")

        // 修改用户信息
        val EDIT_USER_INFO = getHttpUrl("account/editUserInfo")

        // 上传图片
        val UPLOAD_IMAGE = getHttpUrl("file/uploadImage")

        // 协议及说明
        val ZCXY = getHttpUrl("agreement/selectAgreement")

        // 按手机号查询租客
        val USER_INFO_BY_PHONE = getHttpUrl("account/selectUserInfoByPhone")

        // 找回密码
        val FIND_PSW = getHttpUrl("account/findPassword")

        // 修改密码
        val ALTER_PSW = getHttpUrl("account/alterPassword")

        // 退出登录
        val LOGOUT = getHttpUrl("account/logout")

        // 注销账号
        val DESTROY_ACCOUNT = getHttpUrl("account/destroyAccount")

        // 意见反馈
        val SUBMIT_SUGGEST = getHttpUrl("suggest/submitSuggest")

        // 检查新版本
        val CHECK_VERSION = getHttpUrl("version/selectNewVersion")

        // 用户信息
        val USER_INFO = getHttpUrl("account/selectUserInfo")
    }
}
