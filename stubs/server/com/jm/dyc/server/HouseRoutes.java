// Server replacement: apartments, houses (rooms), tenants and tenant links (HouseCloudApi,
// MyApartmentCloudApi), with the helpers the other route files share.
package com.jm.dyc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HouseRoutes {

    static void register(StubServer s) {
        apartments(s);
        houses(s);
        tenants(s);
    }

    private static void apartments(StubServer s) {
        s.on("housing/resources/saveHousingApartment", r -> {
            JsonObject user = r.user();
            String name = r.require("apartmentName", "请输入公寓名称");
            r.require("sheng", "请选择房源地址");
            JsonObject apartment;
            if (r.param("id").isEmpty()) {
                apartment = newApartment(s, r, user, name);
            } else {
                apartment = mine(s, r, "apartment", r.param("id"), "公寓不存在");
                if (refresh(s, apartment).get("isLive").getAsString().equals("1")) {
                    throw new StubServer.Fail("暂不能修改信息");
                }
                r.desc("修改成功");
            }
            fillApartment(r, apartment, name);
            for (JsonObject house : s.find("house", h -> num(h, "apartmentId") == id(apartment))) {
                copyRegion(apartment, house);
                house.addProperty("name", name + str(house, "roomNumber"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", id(apartment));
            return data;
        });
        StubServer.Route list = r -> {
            int accountId = id(r.user());
            JsonArray data = new JsonArray();
            for (JsonObject a : s.find("apartment", a -> num(a, "accountId") == accountId
                    && (r.param("state").isEmpty() || str(a, "state").equals(r.param("state"))))) {
                data.add(refresh(s, a));
            }
            return data;
        };
        s.on("housing/resources/selectApartmentList", list);
        s.on("housing/resources/selectApartmentNameList", list);
        s.on("housing/resources/getApartmentDetail", r -> {
            JsonObject apartment = refresh(s, mine(s, r, "apartment", r.param("apartmentId"), "公寓不存在")).deepCopy();
            JsonArray resources = new JsonArray();
            for (JsonObject house : s.find("house", h -> num(h, "apartmentId") == id(apartment))) {
                JsonObject row = houseOut(s, house);
                row.addProperty("lastLabelId", num(row, "labelId"));
                resources.add(row);
            }
            apartment.add("resources", resources);
            return apartment;
        });
        s.on("housing/resources/selectAvailableHousingResources", r -> {
            int accountId = id(r.user());
            int free = 0;
            for (JsonObject a : s.find("apartment", a -> num(a, "accountId") == accountId)) {
                free += Math.max(0, num(a, "sumHouse") - num(refresh(s, a), "useHouse"));
            }
            return free;
        });
    }

    private static void houses(StubServer s) {
        s.on("housing/resources/selectIndexHousingResourcesPage", r -> {
            int accountId = id(r.user());
            String keyword = r.param("keyword");
            List<String> labels = r.param("label").isEmpty() ? null : Arrays.asList(r.param("label").split(","));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject house : s.find("house", h -> num(h, "accountId") == accountId)) {
                JsonObject row = houseOut(s, house);
                if ((r.param("apartmentId").isEmpty() || str(row, "apartmentId").equals(r.param("apartmentId")))
                        && (r.param("isLive").isEmpty() || str(row, "isLive").equals(r.param("isLive")))
                        && (labels == null || labels.contains(str(row, "labelId")))
                        && (keyword.isEmpty() || str(row, "name").contains(keyword) || str(row, "realName").contains(keyword)
                        || str(row, "mobile").contains(keyword))) {
                    rows.add(row);
                }
            }
            if (r.intParam("sort", 0) == 1) {
                rows.sort((a, b) -> num(b, "id") - num(a, "id"));
            }
            return s.page(r, rows);
        });
        s.on("housing/resources/createHousingResources", r -> {
            JsonObject user = r.user();
            JsonArray rooms = r.array("roomArray");
            if (rooms.size() == 0) {
                throw new StubServer.Fail("请输入房号");
            }
            JsonObject apartment;
            if (!r.param("apartmentId").isEmpty()) {
                apartment = mine(s, r, "apartment", r.param("apartmentId"), "请选择公寓");
            } else {
                String name = r.require("apartmentName", "请输入公寓名称");
                apartment = s.first("apartment", a -> num(a, "accountId") == id(user) && str(a, "apartmentName").equals(name)
                        && str(a, "sheng").equals(r.param("sheng")) && str(a, "shi").equals(r.param("shi"))
                        && str(a, "qu").equals(r.param("qu")));
                if (apartment == null) {
                    if (freeHouseNumber(s) < rooms.size()) {
                        throw new StubServer.Fail("您当前的可用房源数量为0，请升级会员解锁更多房源");
                    }
                    apartment = newApartment(s, r, user, name);
                }
            }
            JsonObject target = apartment;
            if (num(target, "sumHouse") - s.find("house", h -> num(h, "apartmentId") == id(target)).size() < rooms.size()) {
                throw new StubServer.Fail("可用房源数量不足，请升级会员解锁更多房源");
            }
            List<String> numbers = new ArrayList<>();
            for (JsonElement room : rooms) {
                String number = str(room.getAsJsonObject(), "roomNumber").trim();
                if (number.isEmpty()) {
                    throw new StubServer.Fail("请输入房号");
                }
                if (numbers.contains(number) || s.first("house", h -> num(h, "apartmentId") == id(target)
                        && str(h, "roomNumber").equals(number)) != null) {
                    throw new StubServer.Fail("房号" + number + "已存在");
                }
                numbers.add(number);
            }
            JsonArray data = new JsonArray();
            for (String number : numbers) {
                JsonObject house = new JsonObject();
                house.addProperty("accountId", id(user));
                house.addProperty("apartmentId", id(target));
                house.addProperty("roomNumber", number);
                house.addProperty("name", str(target, "apartmentName") + number);
                copyRegion(target, house);
                house.addProperty("isLive", 0);
                house.addProperty("labelId", 1);
                house.addProperty("state", 0);
                house.addProperty("fzType", 0);
                house.addProperty("fzTime", "");
                house.addProperty("smokeState", -1);
                for (String key : new String[]{"isInstallWaterMeter", "isInstallElectricityMeter", "isInstallSmokeDetector",
                        "contractId", "tenantAccountId", "requestId", "renewalId"}) {
                    house.addProperty(key, 0);
                }
                house.addProperty("requestName", "");
                house.addProperty("requestMobile", "");
                house.addProperty("createTime", now());
                house.addProperty("updateTime", now());
                data.add(s.insert("house", house));
            }
            r.desc("新建成功");
            return data;
        });
        s.on("housing/resources/selectHousingResourcesDetail", r -> detail(s, house(s, r, r.param("id"))));
        s.on("housing/resources/selectHousingResourcesInfo", r -> houseOut(s, house(s, r, r.param("id"))));
        s.on("housing/resources/editHousingResources", r -> {
            JsonObject house = house(s, r, r.param("id"));
            if (num(house, "isLive") == 1 || num(house, "contractId") > 0) {
                throw new StubServer.Fail("绑定了租客，不可修改房源信息");
            }
            String number = r.require("roomNumber", "请输入房号").trim();
            JsonObject apartment = r.param("apartmentId").isEmpty() ? s.byId("apartment", str(house, "apartmentId"))
                    : mine(s, r, "apartment", r.param("apartmentId"), "公寓不存在");
            if (s.first("house", h -> h != house && num(h, "apartmentId") == id(apartment)
                    && str(h, "roomNumber").equals(number)) != null) {
                throw new StubServer.Fail("房号" + number + "已存在");
            }
            if (id(apartment) != num(house, "apartmentId")
                    && num(apartment, "sumHouse") <= s.find("house", h -> num(h, "apartmentId") == id(apartment)).size()) {
                throw new StubServer.Fail("可用房源数量不足，请升级会员解锁更多房源");
            }
            // The full edit form also sends the room's own name, region, address and apartment
            // name; a name that is still the apartment name and room number follows them.
            boolean named = !r.param("name").isEmpty()
                    && !r.param("name").equals(str(house, "apartmentName") + str(house, "roomNumber"));
            house.addProperty("apartmentId", id(apartment));
            house.addProperty("roomNumber", number);
            copyRegion(apartment, house);
            for (String key : new String[]{"apartmentName", "sheng", "shi", "qu", "address"}) {
                if (!r.param(key).isEmpty()) {
                    house.addProperty(key, r.param(key));
                }
            }
            for (String key : new String[]{"shengId", "shiId", "quId"}) {
                if (!r.param(key).isEmpty()) {
                    house.addProperty(key, r.intParam(key, 0));
                }
            }
            house.addProperty("name", named ? r.param("name") : str(house, "apartmentName") + number);
            house.addProperty("updateTime", now());
            r.desc("修改成功");
            return null;
        });
        s.on("housing/resources/setFaultHousingResources", r -> {
            JsonObject house = house(s, r, r.param("id"));
            if (r.intParam("isLive", 0) == 0) {
                if (num(house, "isLive") != 2) {
                    throw new StubServer.Fail("该房源不是故障房源");
                }
                house.addProperty("isLive", 0);
                r.desc("已解除故障");
            } else {
                if (num(house, "isLive") != 0 || num(house, "contractId") > 0) {
                    throw new StubServer.Fail("房源已关联租客，不可设为故障");
                }
                house.addProperty("isLive", 2);
                r.desc("已设为故障房源");
            }
            house.addProperty("updateTime", now());
            return null;
        });
        s.on("housing/resources/delHousingResource", r -> {
            JsonObject house = house(s, r, r.param("id"));
            if (num(house, "isLive") == 1 || num(house, "contractId") > 0) {
                throw new StubServer.Fail("房源已关联租客，不可删除");
            }
            s.table("house").remove(house);
            s.table("tenant").removeIf(t -> num(t, "resourceId") == id(house));
            r.desc("删除成功");
            return null;
        });
        s.on("housing/resources/selectIsCopyMeter", r -> MeterRoutes.reading(s, id(house(s, r, r.param("id"))), month()) != null);
    }

    private static void tenants(StubServer s) {
        s.on("tenant/createTenant", r -> {
            JsonObject house = house(s, r, r.param("resourceId"));
            JsonObject tenant = new JsonObject();
            tenant.addProperty("accountId", num(house, "accountId"));
            tenant.addProperty("resourceId", id(house));
            tenant.addProperty("type", 1);
            s.insert("tenant", fillTenant(r, tenant));
            r.desc("添加成功");
            return null;
        });
        s.on("tenant/editTenant", r -> {
            fillTenant(r, mine(s, r, "tenant", r.param("id"), "租客不存在"));
            r.desc("修改成功");
            return null;
        });
        s.on("tenant/deleteTenant", r -> {
            JsonObject tenant = mine(s, r, "tenant", r.param("id"), "租客不存在");
            if (num(tenant, "type") == 0) {
                throw new StubServer.Fail("租客不可删除，请解除关联");
            }
            s.table("tenant").remove(tenant);
            r.desc("删除成功");
            return null;
        });
        s.on("association/request/sendAssociationRequest", r -> {
            JsonObject house = house(s, r, r.param("resourceId"));
            JsonObject request = s.byId("association", str(house, "requestId"));
            if (request != null && num(request, "state") == 1) {
                throw new StubServer.Fail("租客已确认关联");
            }
            if (request == null) {
                if (num(house, "isLive") != 0) {
                    throw new StubServer.Fail("该房源不可关联租客");
                }
                JsonObject tenant = s.byId("account", r.param("tenantAccountId"));
                if (tenant == null) {
                    throw new StubServer.Fail("租客信息不存在");
                }
                request = association(s, house, 0, 0, str(tenant, "realName"), str(tenant, "mobile"));
                house.addProperty("requestId", id(request));
            }
            request.addProperty("sendCount", num(request, "sendCount") + 1);
            request.addProperty("sendTime", now());
            r.desc("发送成功");
            return null;
        });
        s.on("association/request/disAssociation", r -> {
            JsonObject request = mine(s, r, "association", r.param("requestId"), "关联不存在");
            JsonObject house = s.byId("house", str(request, "resourceId"));
            for (JsonObject other : s.find("association", a -> num(a, "resourceId") == id(house) && num(a, "state") < 2)) {
                other.addProperty("state", 2);
                JsonObject contract = s.byId("contract", str(other, "contractId"));
                if (contract != null) {
                    contract.addProperty("state", 1);
                }
            }
            s.table("bill").removeIf(b -> num(b, "resourceId") == id(house) && num(b, "sent") == 0);
            s.table("tenant").removeIf(t -> num(t, "resourceId") == id(house));
            house.addProperty("isLive", 0);
            for (String key : new String[]{"contractId", "tenantAccountId", "requestId", "renewalId"}) {
                house.addProperty(key, 0);
            }
            house.addProperty("requestName", "");
            house.addProperty("requestMobile", "");
            house.addProperty("updateTime", now());
            r.desc("解除成功");
            return null;
        });
        s.on("association/request/disRenewal", r -> {
            JsonObject request = mine(s, r, "association", r.param("requestId"), "续租申请不存在");
            if (num(request, "type") != 1 || num(request, "state") != 0) {
                throw new StubServer.Fail("续租申请不存在");
            }
            request.addProperty("state", 2);
            s.table("contract").remove(s.byId("contract", str(request, "contractId")));
            s.byId("house", str(request, "resourceId")).addProperty("renewalId", 0);
            r.desc("解除成功");
            return null;
        });
    }

    /** The tenant's answer in the tenant app to a link (type 0) or renewal (type 1) request: a test's call. */
    public static synchronized void accept(StubServer s, int requestId) {
        JsonObject request = s.byId("association", String.valueOf(requestId));
        JsonObject house = s.byId("house", str(request, "resourceId"));
        JsonObject tenant = UserRoutes.account(s, str(request, "mobile"));
        if (tenant == null) {
            throw new IllegalStateException("no tenant account " + str(request, "mobile"));
        }
        request.addProperty("state", 1);
        request.addProperty("tenantAccountId", id(tenant));
        JsonObject contract = s.byId("contract", str(request, "contractId"));
        contract.addProperty("tenantAccountId", id(tenant));
        contract.addProperty("state", 0);
        if (num(request, "type") == 1) {
            s.byId("contract", str(house, "contractId")).addProperty("state", 1);
            house.addProperty("renewalId", 0);
        } else {
            house.addProperty("isLive", 1);
        }
        house.addProperty("contractId", id(contract));
        house.addProperty("tenantAccountId", id(tenant));
        for (JsonObject bill : s.find("bill", b -> num(b, "contractId") == id(contract))) {
            bill.addProperty("accountId", id(tenant));
            bill.addProperty("realName", str(tenant, "realName"));
            bill.addProperty("mobile", str(tenant, "mobile"));
        }
    }

    /** A pending link (type 0) or renewal (type 1) request. */
    static JsonObject association(StubServer s, JsonObject house, int type, int contractId, String name, String mobile) {
        JsonObject tenant = UserRoutes.account(s, mobile);
        JsonObject request = new JsonObject();
        request.addProperty("accountId", num(house, "accountId"));
        request.addProperty("resourceId", id(house));
        request.addProperty("contractId", contractId);
        request.addProperty("type", type);
        request.addProperty("state", 0);
        request.addProperty("name", name);
        request.addProperty("mobile", mobile);
        request.addProperty("tenantAccountId", tenant == null ? 0 : id(tenant));
        request.addProperty("sendCount", 0);
        request.addProperty("createTime", now());
        s.insert("association", request);
        if (type == 0) {
            house.addProperty("requestName", name);
            house.addProperty("requestMobile", mobile);
            house.addProperty("tenantAccountId", num(request, "tenantAccountId"));
        }
        return request;
    }

    private static JsonObject fillTenant(StubServer.Request r, JsonObject tenant) {
        tenant.addProperty("name", r.require("name", "请输入姓名"));
        tenant.addProperty("mobile", r.require("mobile", "请输入手机号"));
        tenant.addProperty("idCardFront", r.param("idCardFront"));
        tenant.addProperty("idCardReverse", r.param("idCardReverse"));
        return tenant;
    }

    // ---- output ----

    /** A house row as FirstPageItemBean / EditHouseDetailBean / ResourcesBean read it. */
    static JsonObject houseOut(StubServer s, JsonObject house) {
        JsonObject row = house.deepCopy();
        JsonObject smoke = s.first("smokeDetector", d -> num(d, "resourceId") == id(house));
        row.addProperty("smokeState", smoke == null ? -1 : num(smoke, "state"));
        if (smoke != null) {
            row.addProperty("isInstallSmokeDetector", 1);
        }
        JsonObject tenant = s.byId("account", str(house, "tenantAccountId"));
        row.addProperty("realName", tenant == null ? str(house, "requestName") : str(tenant, "realName"));
        row.addProperty("mobile", tenant == null ? str(house, "requestMobile") : str(tenant, "mobile"));
        row.addProperty("labelId", label(s, house));
        house.addProperty("labelId", num(row, "labelId"));
        return row;
    }

    private static int label(StubServer s, JsonObject house) {
        JsonObject request = s.byId("association", str(house, "requestId"));
        JsonObject contract = s.byId("contract", str(house, "contractId"));
        if (request != null && num(request, "state") == 0) {
            return 6;
        }
        if (num(house, "renewalId") > 0) {
            return 9;
        }
        if (num(house, "isLive") != 1 || contract == null) {
            return 1;
        }
        if (s.first("bill", b -> num(b, "contractId") == id(contract) && num(b, "sent") == 1 && num(b, "state") == 0) != null) {
            return 2;
        }
        if (s.first("repairOrder", o -> num(o, "resourceId") == id(house) && num(o, "state") == 0) != null) {
            return 3;
        }
        String today = now().substring(0, 10);
        String expire = str(contract, "expireTime");
        if (expire.compareTo(today) < 0) {
            return 5;
        }
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.DAY_OF_MONTH, 30);
        if (expire.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(soon.getTime())) <= 0) {
            return 4;
        }
        boolean firstSent = s.first("bill", b -> num(b, "contractId") == id(contract) && num(b, "sent") == 1) != null;
        if (!firstSent || Calendar.getInstance().get(Calendar.DAY_OF_MONTH) >= payDay(contract)
                && BillRoutes.monthlyBill(s, id(house)) == null) {
            return 8;
        }
        return 1;
    }

    private static JsonObject detail(StubServer s, JsonObject house) {
        JsonObject data = houseOut(s, house);
        JsonObject smoke = s.first("smokeDetector", d -> num(d, "resourceId") == id(house));
        if (smoke != null) {
            JsonObject detector = new JsonObject();
            detector.addProperty("name", str(smoke, "name"));
            detector.addProperty("state", num(smoke, "state"));
            data.add("smokeDetector", detector);
        }
        for (String kind : new String[]{"Water", "Electricity"}) {
            JsonArray list = new JsonArray();
            JsonObject last = MeterRoutes.lastReading(s, id(house), kind);
            if (last != null) {
                JsonObject before = new JsonObject();
                before.addProperty("reading", last.get("last" + kind + "Reading").getAsDouble());
                before.addProperty("increaseReading", 0.0);
                before.addProperty("createTime", "");
                list.add(before);
                list.add(MeterRoutes.record(last, kind));
            }
            data.add(kind.toLowerCase() + "MeterRecordList", list);
        }
        JsonArray tenants = new JsonArray();
        for (JsonObject tenant : s.find("tenant", t -> num(t, "resourceId") == id(house))) {
            tenants.add(tenant);
        }
        data.add("tenantList", tenants);
        JsonObject account = s.byId("account", str(house, "tenantAccountId"));
        if (account != null) {
            JsonObject tenantAccount = new JsonObject();
            tenantAccount.addProperty("id", id(account));
            tenantAccount.addProperty("realName", str(account, "realName"));
            tenantAccount.addProperty("mobile", str(account, "mobile"));
            data.add("tenantAccount", tenantAccount);
        }
        JsonObject contract = s.byId("contract", str(house, "contractId"));
        if (contract != null) {
            data.add("contract", contract);
            JsonObject bill = null;
            for (JsonObject b : s.find("bill", b -> num(b, "contractId") == id(contract))) {
                bill = b;
            }
            if (bill != null) {
                JsonObject out = bill.deepCopy();
                out.addProperty("readInfo", MeterRoutes.reading(s, id(house), month()) != null);
                data.add("bill", out);
            }
        }
        JsonObject order = null;
        for (JsonObject o : s.find("repairOrder", o -> num(o, "resourceId") == id(house))) {
            order = o;
        }
        if (order != null) {
            data.add("repairOrder", order);
        }
        return data;
    }

    private static JsonObject refresh(StubServer s, JsonObject apartment) {
        List<JsonObject> rooms = s.find("house", h -> num(h, "apartmentId") == id(apartment));
        apartment.addProperty("useHouse", rooms.size());
        apartment.addProperty("isLive", rooms.stream().anyMatch(h -> num(h, "isLive") == 1 || num(h, "contractId") > 0) ? "1" : "0");
        return apartment;
    }

    private static JsonObject newApartment(StubServer s, StubServer.Request r, JsonObject user, String name) {
        JsonObject apartment = new JsonObject();
        apartment.addProperty("accountId", id(user));
        fillApartment(r, apartment, name);
        apartment.addProperty("vipLevel", 0);
        apartment.addProperty("endTime", "");
        apartment.addProperty("sumHouse", freeHouseNumber(s));
        apartment.addProperty("createTime", now());
        apartment.addProperty("state", 0);
        apartment.addProperty("isFree", 1);
        apartment.addProperty("isLive", "0");
        return s.insert("apartment", apartment);
    }

    private static void fillApartment(StubServer.Request r, JsonObject apartment, String name) {
        apartment.addProperty("apartmentName", name);
        for (String key : new String[]{"sheng", "shi", "qu", "address"}) {
            apartment.addProperty(key, r.param(key));
        }
        for (String key : new String[]{"shengId", "shiId", "quId"}) {
            apartment.addProperty(key, r.intParam(key, 0));
        }
    }

    private static void copyRegion(JsonObject apartment, JsonObject house) {
        for (String key : new String[]{"apartmentName", "sheng", "shi", "qu", "address", "shengId", "shiId", "quId"}) {
            house.add(key, apartment.get(key));
        }
    }

    private static int freeHouseNumber(StubServer s) {
        JsonObject row = s.first("configure", c -> str(c, "name").equals("freeHouseNumber"));
        return row == null ? 0 : Integer.parseInt(str(row, "value"));
    }

    // ---- shared helpers ----

    static JsonObject house(StubServer s, StubServer.Request r, String id) {
        return mine(s, r, "house", id, "房源不存在");
    }

    /** The row of the table with this id that belongs to the signed-in landlord. */
    static JsonObject mine(StubServer s, StubServer.Request r, String table, String id, String missing) {
        int accountId = id(r.user());
        JsonObject row = s.byId(table, id);
        if (row == null || num(row, table.equals("bill") ? "landlordId" : "accountId") != accountId) {
            throw new StubServer.Fail(missing);
        }
        return row;
    }

    /** The day of the month the rent is due: the fixed day, or the check-in day. */
    static int payDay(JsonObject contract) {
        return num(contract, "paymentType") == 1 ? num(contract, "paymentTime")
                : Integer.parseInt(str(contract, "checkInTime").substring(8, 10));
    }

    static int id(JsonObject row) {
        return row.get("id").getAsInt();
    }

    static int num(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() || value.getAsString().isEmpty() ? 0 : (int) value.getAsDouble();
    }

    static String str(JsonObject row, String key) {
        JsonElement value = row == null ? null : row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static double money(String value) {
        return value.isEmpty() ? 0.0 : Double.parseDouble(value);
    }


    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String month() {
        return now().substring(0, 7);
    }
}
