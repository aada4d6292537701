// Server replacement: contract templates, contracts of houses, renewals and the tenant link made with a
// contract (ContractCloudApi).
package com.jm.dyc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static com.jm.dyc.server.HouseRoutes.house;
import static com.jm.dyc.server.HouseRoutes.id;
import static com.jm.dyc.server.HouseRoutes.mine;
import static com.jm.dyc.server.HouseRoutes.now;
import static com.jm.dyc.server.HouseRoutes.num;
import static com.jm.dyc.server.HouseRoutes.str;

public class ContractRoutes {

    static void register(StubServer s) {
        s.on("contract/template/selectTemplatePage", r -> {
            int accountId = id(r.user());
            List<JsonObject> rows = s.find("template", t -> num(t, "accountId") == accountId);
            java.util.Collections.reverse(rows);
            return s.page(r, rows);
        });
        s.on("contract/template/selectTemplateDetail", r -> mine(s, r, "template", r.param("id"), "模板不存在"));
        s.on("contract/template/createContractTemplate", r -> {
            JsonObject template = new JsonObject();
            template.addProperty("accountId", id(r.user()));
            template.addProperty("createTime", now());
            template.addProperty("resourceId", 0);
            s.insert("template", fillTemplate(r, template));
            r.desc("保存成功");
            return null;
        });
        s.on("contract/template/editContractTemplate", r -> {
            fillTemplate(r, mine(s, r, "template", r.param("id"), "模板不存在"));
            r.desc("保存成功");
            return null;
        });
        s.on("contract/uploadContract", r -> {
            JsonObject house = house(s, r, r.param("resourceId"));
            if (num(house, "contractId") > 0) {
                throw new StubServer.Fail("该房源已有合同");
            }
            JsonObject contract = newContract(s, r, house, 0);
            house.addProperty("contractId", id(contract));
            r.desc("上传成功");
            return contract;
        });
        s.on("association/request/addAssociationRequest", r -> {
            JsonObject house = house(s, r, r.param("resourceId"));
            if (num(house, "isLive") == 2) {
                throw new StubServer.Fail("故障房源不可关联租客");
            }
            if (num(house, "isLive") == 1 || num(house, "requestId") > 0) {
                throw new StubServer.Fail("该房源已关联租客");
            }
            String name = r.require("name", "请先完善需要关联租客的信息");
            String mobile = r.require("mobile", "请先完善需要关联租客的信息");
            JsonObject contract = newContract(s, r, house, 0);
            JsonObject request = HouseRoutes.association(s, house, 0, id(contract), name, mobile);
            contract.addProperty("tenantAccountId", num(request, "tenantAccountId"));
            house.addProperty("contractId", id(contract));
            house.addProperty("requestId", id(request));
            house.addProperty("updateTime", now());
            JsonObject tenant = new JsonObject();
            tenant.addProperty("accountId", num(house, "accountId"));
            tenant.addProperty("resourceId", id(house));
            tenant.addProperty("type", 0);
            tenant.addProperty("name", name);
            tenant.addProperty("mobile", mobile);
            tenant.addProperty("idCardFront", "");
            tenant.addProperty("idCardReverse", "");
            s.insert("tenant", tenant);
            BillRoutes.firstBill(s, house, contract, name, mobile);
            r.desc("关联请求已发送");
            return contract;
        });
        s.on("contract/editContract", r -> {
            JsonObject contract = mine(s, r, "contract", r.param("id"), "合同不存在");
            fillContract(r, contract);
            r.desc("修改成功");
            return null;
        });
        s.on("contract/selectContractDetail", r -> {
            JsonObject contract = mine(s, r, "contract", r.param("contractId"), "合同不存在").deepCopy();
            for (JsonElement fee : contract.getAsJsonArray("contractOtherFeeList")) {
                fee.getAsJsonObject().addProperty("price", Math.round(fee.getAsJsonObject().get("price").getAsDouble()));
            }
            return contract;
        });
        s.on("contract/renewalContract", r -> {
            JsonObject house = house(s, r, r.param("resourceId"));
            if (num(house, "isLive") != 1) {
                throw new StubServer.Fail("房源未关联租客");
            }
            if (num(house, "renewalId") > 0) {
                throw new StubServer.Fail("已发起续租，请等待租客确认");
            }
            JsonObject contract = newContract(s, r, house, 2);
            contract.addProperty("tenantAccountId", num(house, "tenantAccountId"));
            JsonObject tenant = s.byId("account", str(house, "tenantAccountId"));
            JsonObject request = HouseRoutes.association(s, house, 1, id(contract), str(tenant, "realName"), str(tenant, "mobile"));
            house.addProperty("renewalId", id(request));
            r.desc("续租请求已发送");
            return null;
        });
        s.on("contract/setAutoSendBill", r -> {
            JsonObject contract = mine(s, r, "contract", r.param("contractId"), "合同不存在");
            int auto = r.intParam("isAuto", 0) == 1 ? 1 : 0;
            contract.addProperty("isAutoSend", auto);
            r.desc(auto == 1 ? "已开启自动发送账单" : "已关闭自动发送账单");
            return null;
        });
    }

    /** state 0 in force, 1 ended, 2 renewal waiting for the tenant. */
    private static JsonObject newContract(StubServer s, StubServer.Request r, JsonObject house, int state) {
        JsonObject contract = new JsonObject();
        contract.addProperty("accountId", num(house, "accountId"));
        contract.addProperty("resourceId", id(house));
        contract.addProperty("tenantAccountId", 0);
        contract.addProperty("isAutoSend", 0);
        contract.addProperty("state", state);
        contract.addProperty("createTime", now());
        fillContract(r, contract);
        s.insert("contract", contract);
        for (JsonElement fee : contract.getAsJsonArray("contractOtherFeeList")) {
            fee.getAsJsonObject().addProperty("contractId", id(contract));
        }
        return contract;
    }

    private static void fillContract(StubServer.Request r, JsonObject contract) {
        fillFees(r, contract);
        String checkIn = date(r.require("checkInTime", "请选择入住时间"));
        String expire = date(r.require("expireTime", "请选择到期时间"));
        if (expire.compareTo(checkIn) <= 0) {
            throw new StubServer.Fail("入住时间不能大于到期时间");
        }
        contract.addProperty("checkInTime", checkIn);
        contract.addProperty("expireTime", expire);
        contract.add("contractOtherFeeList", otherFees(r, num(contract, "id")));
    }

    private static JsonObject fillTemplate(StubServer.Request r, JsonObject template) {
        template.addProperty("name", r.require("name", "请输入模板名称"));
        fillFees(r, template);
        template.addProperty("updateTime", now());
        template.add("templateOtherFeeList", otherFees(r, 0));
        return template;
    }

    private static void fillFees(StubServer.Request r, JsonObject row) {
        int type = r.intParam("paymentType", 0);
        if (type == 1 && r.intParam("paymentTime", 0) < 1) {
            throw new StubServer.Fail("请选择缴费日期");
        }
        row.addProperty("paymentType", type);
        row.addProperty("paymentTime", type == 1 ? r.intParam("paymentTime", 0) : 0);
        row.addProperty("rent", HouseRoutes.money(r.require("rent", "请输入租金")));
        row.addProperty("deposit", HouseRoutes.money(r.require("deposit", "请输入押金")));
        row.addProperty("waterRate", HouseRoutes.money(r.require("waterRate", "请输入水费单价")));
        row.addProperty("electricityRate", HouseRoutes.money(r.require("electricityRate", "请输入电费单价")));
    }

    private static JsonArray otherFees(StubServer.Request r, int contractId) {
        JsonArray fees = new JsonArray();
        int n = 0;
        for (JsonElement e : r.array("otherFeeArray")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject fee = new JsonObject();
            fee.addProperty("id", ++n);
            fee.addProperty("contractId", contractId);
            fee.addProperty("name", str(item, "name"));
            fee.addProperty("paymentCycle", num(item, "paymentCycle"));
            fee.addProperty("price", HouseRoutes.money(str(item, "price")));
            fees.add(fee);
        }
        return fees;
    }

    private static String date(String day) {
        return day.length() == 10 ? day + " 00:00:00" : day;
    }
}
