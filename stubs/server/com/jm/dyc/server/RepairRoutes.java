// Server replacement: the tenants' repair orders as their landlord sees and handles them (RepairOrderApi).
package com.jm.dyc.server;

import com.google.gson.JsonObject;

import static com.jm.dyc.server.MessageRoutes.flag;
import static com.jm.dyc.server.MessageRoutes.id;
import static com.jm.dyc.server.MessageRoutes.newest;

public class RepairRoutes {

    static void register(StubServer s) {
        s.on("repair/order/selectMyRepairOrder", r -> {
            int landlord = id(r.user());
            boolean history = r.intParam("state", 0) == 2;
            return s.page(r, newest(s.find("repairOrder", o -> flag(o, "landlordId") == landlord
                    && (flag(o, "state") == 2) == history)));
        });
        s.on("repair/order/selectRepairOrderByContractId", r -> {
            int landlord = id(r.user());
            String contractId = r.param("contractId");
            int state = r.intParam("state", -1);
            return s.page(r, newest(s.find("repairOrder", o -> flag(o, "landlordId") == landlord
                    && MessageRoutes.text(o, "contractId").equals(contractId) && (state == -1 || flag(o, "state") == state))));
        });
        s.on("repair/order/editRepairOrderState", r -> {
            JsonObject order = order(s, r);
            int state = r.intParam("state", -1);
            if (state != flag(order, "state") + 1 || state > 2) {
                throw new StubServer.Fail("维修单状态不可修改");
            }
            order.addProperty("state", state);
            order.addProperty(state == 1 ? "dealTime" : "updateTime", MessageRoutes.now());
            return null;
        });
        s.on("repair/order/delRepairOrder", r -> {
            s.table("repairOrder").remove(order(s, r));
            r.desc("删除成功");
            return null;
        });
    }

    private static JsonObject order(StubServer s, StubServer.Request r) {
        int landlord = id(r.user());
        JsonObject order = s.byId("repairOrder", r.param("id"));
        if (order == null || flag(order, "landlordId") != landlord) {
            throw new StubServer.Fail("维修单不存在");
        }
        return order;
    }
}
