/*
 * Collects the endpoints for contract templates, uploaded contracts, renewal and automatic bill
 * sending, plus one association request path, each built from a relative path by getHttpUrl.
 */
package com.jm.dyc.http.api

class ContractCloudApi : BaseCloudApi() {
    /**
     * The names mix upper-case and camelCase forms, but each is an ordinary val built the same
     * way, and the trailing semicolons on the first two have no effect.
     */
    companion object {
        // 获取模版列表
        val CONTRACT_LIST = getHttpUrl("contract/template/selectTemplatePage");
        // 合同模版详情
        val CONTRACT_DETAIL = getHttpUrl("contract/template/selectTemplateDetail");
        // 创建合同模版
        val CREATE_CONTRACT = getHttpUrl("contract/template/createContractTemplate")
        // 修改合同模版
        val EDIT_CONTRACT = getHttpUrl("contract/template/editContractTemplate")

        // 设置自动推送账单
        val SET_AUTO_SEND = getHttpUrl("contract/setAutoSendBill")

        // 上传合同
        val UPLOAD_CONTRACT = getHttpUrl("contract/uploadContract")

        // 新增关联请求
        val addAssociationRequest = getHttpUrl("association/request/addAssociationRequest")

        // 更新上传合同
        val EDIT_UPLOAD_CONTRACT = getHttpUrl("contract/editContract")
        // 获取上传合同详情
        val SELECT_CONTRACT_DETAIL = getHttpUrl("contract/selectContractDetail")

        // 续签合同
        val renewalContract = getHttpUrl("contract/renewalContract")
    }
}
