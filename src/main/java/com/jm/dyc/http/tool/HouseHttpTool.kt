/*
 * Builds request parameters for house listings, rooms and tenants and passes each set to the
 * shared HttpTool, which sends the request and reports the outcome through the caller's
 * ResultListener. Every public method first calls checkSessionIdNull from BaseHttpTool and returns
 * without sending anything when it reports true. Every map carries sessionId. Optional list
 * filters are dropped when empty or -1, while nullable fields elsewhere are always sent as text.
 * Only the two createHouse overloads use the JSON post, turning rooms into a roomArray string
 * through the two private helpers.
 */
package com.jm.dyc.http.tool

import com.jm.core.common.http.okhttp.ResultListener
import com.jm.core.common.tools.base.StringUtil
import com.jm.dyc.bean.OtherRoomBean
import com.jm.dyc.http.HttpTool
import com.jm.dyc.http.api.HouseCloudApi
import org.json.JSONArray
import org.json.JSONObject

class HouseHttpTool private constructor(httpTool: HttpTool) : BaseHttpTool(httpTool) {

    companion object {

        /**
         * Holds the one instance, built on the first getInstance call and returned by every later
         * call.
         */
        private var houseHttpTool: HouseHttpTool? = null


        fun getInstance(httpTool: HttpTool): HouseHttpTool {

            // Once the instance exists, the httpTool passed in later calls is ignored and the
            // first one stays in use.
            if (houseHttpTool == null) {
                houseHttpTool = HouseHttpTool(httpTool)
            }

            return houseHttpTool!!
        }
    }


    /*
    * 房源列表  空字符串或 -1 的筛选条件不传
    * */
    fun getMyHouseResource(sessionId: String, pageNumber: Int, pageSize: Int,
                           apartmentId: String, keyword: String, sort: Int, isLive: Int, label: String, resultListener: ResultListener) {

        // When this check is true, no request is made and this method never calls resultListener.
        if (checkSessionIdNull(sessionId))
            return
        val map = HashMap<String, String>()
        map["sessionId"] = sessionId
        map["pageNumber"] = pageNumber.toString()
        map["pageSize"] = pageSize.toString()

        // Blank text filters and -1 numeric filters are left out of the map. For example,
        // apartmentId "", keyword "a", sort -1, isLive 1 and label "" send only sessionId,
        // pageNumber, pageSize, keyword=a and isLive=1.
        if (!StringUtil.isEmpty(apartmentId))
            map["apartmentId"] = apartmentId

        if (!StringUtil.isEmpty(keyword))
            map["keyword"] = keyword

        if (sort != -1)
            map["sort"] = sort.toString()

        if (isLive != -1)
            map["isLive"] = isLive.toString()

        if (!StringUtil.isEmpty(label))
            map["label"] = label

        httpTool.httpLoadPost(HouseCloudApi.HOUSE_RESOURCE, map, resultListener)
    }


    /*
  * 房产列表
  * */
    fun getMyHouseNameList(sessionId: String, resultListener: ResultListener) {

        if (checkSessionIdNull(sessionId))
            return
        val map = HashMap<String, String>()
        map["sessionId"] = sessionId

        httpTool.httpLoadPost(HouseCloudApi.HOUSE_NAME_LIST, map, resultListener)
    }

    /*
    * 房产公寓列表
    * */
    fun selectApartmentList(sessionId: String,  resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId))
            return
        val map = HashMap<String, String>()
        map["sessionId"] = sessionId
        // state is always sent as "0"; callers cannot change it.
        map["state"] = "0"
        httpTool.httpLoadPost(HouseCloudApi.selectApartmentList, map, resultListener)
    }

    /*
    * 获取可用房源数
    * */
    fun getHouseNum(sessionId: String, resultListener: ResultListener) {

        if (checkSessionIdNull(sessionId))
            return
        val map = HashMap<String, String>()
        map["sessionId"] = sessionId

        httpTool.httpLoadPost(HouseCloudApi.AVAILABEL_HOUSE_NUM, map, resultListener)
    }

    /*
    * 获取房源详情
    * */
    fun getHouseDetail(sessionId: String, id: Int, resultListener: ResultListener) {

        if (checkSessionIdNull(sessionId))
            return
        val map = HashMap<String, String>()
        map["sessionId"] = sessionId
        map["id"] = id.toString()

        httpTool.httpLoadPost(HouseCloudApi.HOUSE_DETAIL, map, resultListener)

    }

    /*
    * id 作为 requestId 传递
    * */
    fun disRenewal(sessionId: String, id: Int, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId))
            return
        val map = HashMap<String, String>()
        map["sessionId"] = sessionId
        // The id argument goes out under the key requestId, not id.
        map["requestId"] = id.toString()

        httpTool.httpLoadPost(HouseCloudApi.disRenewal, map, resultListener)

    }


    /*
* 房源列表新增房源
* */
    fun createHouse(sessionId: String,
                    sheng: String, shi: String, qu: String,
                    address: String?, apartmentName: String,
                    shengId: Int?, shiId: Int?, quId: Int?,
                    otherRoomList: List<OtherRoomBean>,
                    resultListener: ResultListener) {

        if (checkSessionIdNull(sessionId))
            return
        val map = HashMap<String, String>()
        map["sessionId"] = sessionId

        map["sheng"] = sheng
        map["shi"] = shi
        map["qu"] = qu
        // toString on a nullable value never fails. A null address, shengId, shiId or quId is sent
        // as the four-letter text "null", not omitted.
        map["address"] = address.toString()
        map["apartmentName"] = apartmentName
        map["shengId"] = shengId.toString()
        map["shiId"] = shiId.toString()
        map["quId"] = quId.toString()

        // An empty room list leaves roomArray out of the map entirely rather than sending "[]".
        if (!otherRoomList.isEmpty()) {
            map["roomArray"] = withOtherRoomListGetJsonData(otherRoomList)
        }

        // This uses the JSON post, unlike the form posts in the other methods, and goes to the
        // same CREATE_HOUSE endpoint as the shorter overload.
        httpTool.httpLoadPostJson(HouseCloudApi.CREATE_HOUSE, map, resultListener)

    }
    /*
* 房源列表新增房源
* 房号 roomNumber
* */
    fun createHouse(sessionId: String, apartmentId: String?,
                    otherRoomList: List<OtherRoomBean>,
                    resultListener: ResultListener) {

        if (checkSessionIdNull(sessionId))
            return
        val map = HashMap<String, String>()
        map["sessionId"] = sessionId
        // A null apartmentId is sent as the text "null".
        map["apartmentId"] = apartmentId.toString()

        if (!otherRoomList.isEmpty()) {

            map["roomArray"] = withOtherRoomListGetJsonData(otherRoomList)
        }

        httpTool.httpLoadPostJson(HouseCloudApi.CREATE_HOUSE, map, resultListener)
    }

    /*
* 房间集合转为 JSON 数组字符串
* */
    private fun withOtherRoomListGetJsonData(otherRoomBeanList: List<OtherRoomBean>): String {
        // Keeps list order. Rooms "101" and "102" become
        // [{"roomNumber":"101"},{"roomNumber":"102"}], and an empty list gives "[]".
        val array = JSONArray()
        for (otherRoomBean in otherRoomBeanList) {
            array.put(withBeanGetJsonObject(otherRoomBean))
        }
        return array.toString()
    }

    /*
    * 单个房间生成 JSON 对象, 只含 roomNumber
    * */
    private fun withBeanGetJsonObject(otherRoomBean: OtherRoomBean): JSONObject {
        val jsonObject = JSONObject()
        // Any exception from put is swallowed, so a room can end up as an empty object instead of
        // stopping the whole request.
        try {
            jsonObject.put("roomNumber", otherRoomBean.roomNumber)
        } catch (e: Exception) {
        }
        return jsonObject
    }

    /**
     * Sends every field whether or not it is set. The nullable name, sheng, shi, qu, address and
     * ID values become "null" when absent. roomNumber is a single string here, not the roomArray
     * used on create.
     */
    fun httpEditHouse(sessionId: String, id: Int, name: String?, sheng: String?,
                      shi: String?, qu: String?, address: String?, apartmentName: String,
                      shengId: Int?, shiId: Int?, quId: Int?,
                      roomNumber: String, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId))
            return
        val map = HashMap<String, String>()
        map["sessionId"] = sessionId
        map["id"] = id.toString()
        map["name"] = name.toString()

        map["sheng"] = sheng.toString()
        map["shi"] = shi.toString()
        map["qu"] = qu.toString()

        map["address"] = address.toString()
        map["apartmentName"] = apartmentName
        map["shengId"] = shengId.toString()
        map["shiId"] = shiId.toString()
        map["quId"] = quId.toString()

        map["roomNumber"] = roomNumber

        httpTool.httpLoadPost(HouseCloudApi.EDIT_HOUSE, map, resultListener)
    }

    /**
     * This overload posts to the same EDIT_HOUSE endpoint with only apartmentId and roomNumber. A
     * null apartmentId is sent as "null".
     */
    fun httpEditHouse(sessionId: String, id: Int, apartmentId: String?,
                      roomNumber: String, resultListener: ResultListener) {

        if (checkSessionIdNull(sessionId))
            return
        val map = HashMap<String, String>()
        map["sessionId"] = sessionId
        map["id"] = id.toString()
        map["apartmentId"] = apartmentId.toString()
        map["roomNumber"] = roomNumber

        httpTool.httpLoadPost(HouseCloudApi.EDIT_HOUSE, map, resultListener)
    }
    /*
* 编辑 获取房源数据
* */

    fun getEditHouseDetail(sessionId: String, id: Int, resultListener: ResultListener) {

        if (checkSessionIdNull(sessionId))
            return
        val map = HashMap<String, String>()
        map["sessionId"] = sessionId
        map["id"] = id.toString()

        // Reads the house through GET_EDIT_HOUSE_DETAIL, a separate endpoint from HOUSE_DETAIL in
        // getHouseDetail, although both take the same sessionId and id parameters.
        httpTool.httpLoadPost(HouseCloudApi.GET_EDIT_HOUSE_DETAIL, map, resultListener)
    }


    /*
    * 设置故障房源 isLive
    * */
    fun setFaultHouse(sessionId: String, id: Int, isLive: Int, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId))
            return
        val map = HashMap<String, String>()
        map["sessionId"] = sessionId
        map["id"] = id.toString()
        // isLive is sent exactly as given. Unlike the list filter, -1 is not dropped here.
        map["isLive"] = isLive.toString()

        httpTool.httpLoadPost(HouseCloudApi.SET_FAULT_HOUSE, map, resultListener)

    }

    /*
* 删除房源
* */
    fun deleteHouse(sessionId: String, id: Int, resultListener: ResultListener) {

        if (checkSessionIdNull(sessionId))
            return
        val map = HashMap<String, String>()
        map["sessionId"] = sessionId
        map["id"] = id.toString()

        // Only the house id is sent; this code does not touch related tenants.
        httpTool.httpLoadPost(HouseCloudApi.DELETE_HOUSE, map, resultListener)
    }

    /*
* 修改租客信息  传入租客id
* */
    fun editTenant(sessionId: String, name: String, mobile: String,
                   idCardFront: String, idCardReverse: String, id: Int, resultListener: ResultListener) {

        if (checkSessionIdNull(sessionId))
            return
        val map = HashMap<String, String>()
        map["sessionId"] = sessionId
        map["name"] = name
        map["mobile"] = mobile
        map["idCardFront"] = idCardFront
        map["idCardReverse"] = idCardReverse
        // The edit is keyed by the tenant's own id, while addTenant ties the new tenant to a house
        // through resourceId.
        map["id"] = id.toString()
        httpTool.httpLoadPost(HouseCloudApi.EDIT_TENANT, map, resultListener)

    }

    /*
* 添加租客
* */

    fun addTenant(sessionId: String, name: String, mobile: String,
                  idCardFront: String, idCardReverse: String, resourceId: Int, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId))
            return
        val map = HashMap<String, String>()
        map["sessionId"] = sessionId
        map["name"] = name
        map["mobile"] = mobile
        map["idCardFront"] = idCardFront
        map["idCardReverse"] = idCardReverse
        // resourceId is the house the new tenant is attached to. All text fields are sent as
        // given, including empty strings.
        map["resourceId"] = resourceId.toString()

        httpTool.httpLoadPost(HouseCloudApi.CREATE_TENANT, map, resultListener)
    }

    /*
* 删除租客
* */

    fun deleteTenant(sessionId: String, id: Int, resultListener: ResultListener) {

        if (checkSessionIdNull(sessionId))
            return

        val map = HashMap<String, String>()
        map["sessionId"] = sessionId
        map["id"] = id.toString()

        // Removes the tenant record by id. deleteRelativeRenter instead removes only the link,
        // keyed by requestId.
        httpTool.httpLoadPost(HouseCloudApi.DELETE_TENANT, map, resultListener)
    }

    /*
* 关联租客
* resourceId  房源id
* tenantAccountId 租客id
* */
    fun relativeRenter(sessionId: String, resourceId: Int, tenantAccountId: Int, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId))
            return
        val map = HashMap<String, String>()
        map["sessionId"] = sessionId
        map["resourceId"] = resourceId.toString()
        // Links an existing tenant account to a house by sending both ids. It creates no tenant
        // data.
        map["tenantAccountId"] = tenantAccountId.toString()
        httpTool.httpLoadPost(HouseCloudApi.RELATIVE_RENTER, map, resultListener)

    }

    /*
    * 解除关联租客
    * */
    fun deleteRelativeRenter(sessionId: String, requestId: Int, resultListener: ResultListener) {
        if (checkSessionIdNull(sessionId))
            return
        val map = HashMap<String, String>()
        map["sessionId"] = sessionId
        // Unlinking is keyed by requestId under that same key name, not by the house or tenant
        // ids.
        map["requestId"] = requestId.toString()
        httpTool.httpLoadPost(HouseCloudApi.DELETE_RELATIVE, map, resultListener)

    }

    /*
* 房源是否有抄表数据
* */
    fun findIsReadingWE(sessionId: String, id: Int, resultListener: ResultListener) {

        if (checkSessionIdNull(sessionId))
            return
        val map = HashMap<String, String>()
        map["sessionId"] = sessionId
        map["id"] = id.toString()
        // Sends only the house id; the answer about meter-reading data comes back through
        // resultListener.
        httpTool.httpLoadPost(HouseCloudApi.IS_READING_WE, map, resultListener)
    }

}
