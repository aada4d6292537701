package com.jm.dyc.ui.frstPage.act

import com.jm.api.util.RequestCallBack
import com.jm.core.common.tools.tools.GsonUtil
import com.jm.dyc.bean.CreateContractReturnBean
import com.jm.dyc.config.MessageEvent
import org.json.JSONObject

/**
 * @Description 提交完善后的合同信息的回调
 */
class HttpCommitUploadContractCallBack(val act: UploadAgreementAct) : RequestCallBack() {

    override fun success(obj: Any?) {
        val bean = GsonUtil.gsonToBean((obj as JSONObject).optJSONObject("data"), CreateContractReturnBean::class.java)
        // Post the event before either dialog opens, so other screens refresh whichever choice
        // follows.
        act.postEvent(MessageEvent.UPLOAD_OR_CONTINUE_SUCCESS)
        // Without a created contract there is nothing to bill yet: the tenant finishes by scanning the QR code.
        if (bean != null) {
            act.show(bean.id)
        } else {
            act.showLaunchFirstPay(-1)
        }
    }
}
