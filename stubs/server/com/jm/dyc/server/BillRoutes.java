// Server replacement: the landlord's bills (BillCloudApi except bill/pay): first and monthly bills,
// reminders, offline payment, and the data a new bill is made from.
package com.jm.dyc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static com.jm.dyc.server.HouseRoutes.house;
import static com.jm.dyc.server.HouseRoutes.id;
import static com.jm.dyc.server.HouseRoutes.mine;
import static com.jm.dyc.server.HouseRoutes.money;
import static com.jm.dyc.server.HouseRoutes.month;
import static com.jm.dyc.server.HouseRoutes.now;
import static com.jm.dyc.server.HouseRoutes.num;
import static com.jm.dyc.server.HouseRoutes.str;

public class BillRoutes {

    static void register(StubServer s) {
        s.on("bill/selectMyBill", r -> {
            int accountId = id(r.user());
            boolean unpaid = r.intParam("state", 0) == 0;
            return s.page(r, newestFirst(s.find("bill", b -> num(b, "landlordId") == accountId && num(b, "sent") == 1
                    && (num(b, "state") == 0) == unpaid)));
        });
        s.on("bill/selectBillByContractId", r -> {
            int accountId = id(r.user());
            return s.page(r, newestFirst(s.find("bill", b -> num(b, "landlordId") == accountId && num(b, "sent") == 1
                    && str(b, "contractId").equals(r.param("contractId")))));
        });
        s.on("bill/selectUnPaiedBill", r -> {
            int accountId = id(r.user());
            return s.first("bill", b -> num(b, "landlordId") == accountId && num(b, "sent") == 1 && num(b, "state") == 0
                    && str(b, "contractId").equals(r.param("contractId")));
        });
        s.on("bill/selectIsFirstBill", r -> {
            JsonObject contract = mine(s, r, "contract", r.param("contractId"), "合同不存在");
            return s.first("bill", b -> num(b, "contractId") == id(contract) && num(b, "type") == 0 && num(b, "sent") == 1) == null;
        });
        s.on("bill/callBill", r -> {
            JsonObject bill = unpaid(s, r, r.param("id"));
            bill.addProperty("callCount", num(bill, "callCount") + 1);
            bill.addProperty("callTime", now());
            r.desc("已发送催缴通知");
            return null;
        });
        s.on("bill/isOffLinePay", r -> {
            JsonObject bill = unpaid(s, r, r.param("billId"));
            bill.addProperty("state", 2);
            bill.addProperty("payTime", now());
            r.desc("已线下缴费成功");
            return null;
        });
        s.on("bill/sendBill", r -> {
            JsonObject house = house(s, r, r.param("resourceId"));
            JsonObject bill = draft(s, house, r.param("contractId"));
            if (r.param("type").equals("MANUAL_OFF_LINE_PAY_0")) {
                bill.addProperty("state", 2);
                bill.addProperty("payTime", now());
                r.desc("已线下缴费");
            } else {
                r.desc("账单已发送");
            }
            bill.addProperty("sent", 1);
            bill.addProperty("createTime", now());
            return bill;
        });
        s.on("bill/createBill", r -> {
            JsonObject house = house(s, r, r.param("resourceId"));
            JsonObject bill;
            if (r.intParam("type", 1) == 0) {
                bill = draft(s, house, str(house, "contractId"));
                bill.addProperty("rent", money(r.param("rent")));
                bill.addProperty("deposit", 0.0);
            } else {
                JsonObject contract = s.byId("contract", str(house, "contractId"));
                if (num(house, "isLive") != 1 || contract == null) {
                    throw new StubServer.Fail("房源未关联租客");
                }
                if (monthlyBill(s, id(house)) != null) {
                    throw new StubServer.Fail("本月已经发送过账单了");
                }
                double rent = money(r.require("rent", "请输入房租"));
                bill = newBill(s, house, contract, 1);
                bill.addProperty("rent", rent);
                JsonObject reading = MeterRoutes.reading(s, id(house), month());
                for (String kind : new String[]{"Water", "Electricity"}) {
                    String charge = kind.toLowerCase() + "Charge";
                    if (!r.param(charge).isEmpty()) {
                        bill.addProperty(charge, money(r.param(charge)));
                        bill.addProperty(kind.toLowerCase() + "Rate", money(r.param(kind.toLowerCase() + "Rate")));
                        bill.addProperty("this" + kind + "Reading", money(r.param("this" + kind + "Reading")));
                        bill.addProperty("last" + kind + "Reading", money(r.param("last" + kind + "Reading")));
                        months(bill, kind);
                        if (reading != null) {
                            reading.addProperty("isGenerate" + kind + "Bill", 1);
                        }
                    }
                }
            }
            JsonArray fees = new JsonArray();
            for (JsonElement e : r.array("otherFeeArray")) {
                JsonObject item = e.getAsJsonObject();
                if (num(bill, "type") == 0 && str(item, "name").equals("押金")) {
                    bill.addProperty("deposit", money(str(item, "price")));
                } else {
                    fees.add(fee(str(item, "name"), money(str(item, "price"))));
                }
            }
            bill.add("billOtherFeeList", fees);
            total(bill);
            if (!r.param("realName").isEmpty()) {
                bill.addProperty("realName", r.param("realName"));
                bill.addProperty("mobile", r.param("mobile"));
            }
            bill.addProperty("sent", 1);
            bill.addProperty("createTime", now());
            r.desc("账单已发送");
            return bill;
        });
        s.on("bill/selectCreateBillMessage", r -> {
            JsonObject house = house(s, r, r.param("resourceId"));
            JsonObject contract = s.byId("contract", str(house, "contractId"));
            if (contract == null) {
                throw new StubServer.Fail("房源未关联租客");
            }
            JsonObject data = contract.deepCopy();
            data.addProperty("name", str(house, "name"));
            JsonObject tenant = new JsonObject();
            JsonObject account = s.byId("account", str(house, "tenantAccountId"));
            tenant.addProperty("id", account == null ? 0 : id(account));
            tenant.addProperty("realName", account == null ? str(house, "requestName") : str(account, "realName"));
            tenant.addProperty("mobile", account == null ? str(house, "requestMobile") : str(account, "mobile"));
            data.add("tenantAccount", tenant);
            JsonObject reading = MeterRoutes.reading(s, id(house), month());
            if (reading != null) {
                JsonObject meter = reading.deepCopy();
                for (String key : new String[]{"thisWaterReading", "lastWaterReading", "thisElectricityReading", "lastElectricityReading"}) {
                    if (!meter.has(key)) {
                        meter.addProperty(key, 0.0);
                    }
                }
                data.add("meterReading", meter);
            }
            return data;
        });
        s.on("bill/selectIsSendBillByMonth", r -> monthlyBill(s, id(house(s, r, r.param("resourceId")))) != null);
    }

    /** This month's monthly bill of the house, or null. */
    static JsonObject monthlyBill(StubServer s, int houseId) {
        return s.first("bill", b -> num(b, "resourceId") == houseId && num(b, "type") == 1 && str(b, "month").equals(month()));
    }

    /** The first bill of a new contract (rent, deposit, other fees): kept unsent until the landlord sends it. */
    static void firstBill(StubServer s, JsonObject house, JsonObject contract, String realName, String mobile) {
        JsonObject bill = newBill(s, house, contract, 0);
        bill.addProperty("realName", realName);
        bill.addProperty("mobile", mobile);
        bill.addProperty("rent", contract.get("rent").getAsDouble());
        bill.addProperty("deposit", contract.get("deposit").getAsDouble());
        JsonArray fees = new JsonArray();
        for (JsonElement e : contract.getAsJsonArray("contractOtherFeeList")) {
            fees.add(fee(str(e.getAsJsonObject(), "name"), e.getAsJsonObject().get("price").getAsDouble()));
        }
        bill.add("billOtherFeeList", fees);
        total(bill);
    }

    /** A reading made after the pay day: the month's bill goes to the tenant at once. */
    static void overdueBill(StubServer s, JsonObject house, JsonObject reading) {
        JsonObject contract = s.byId("contract", str(house, "contractId"));
        JsonObject bill = newBill(s, house, contract, 1);
        bill.addProperty("rent", contract.get("rent").getAsDouble());
        for (String kind : new String[]{"Water", "Electricity"}) {
            if (reading.has("this" + kind + "Reading")) {
                double use = reading.get("this" + kind + "Reading").getAsDouble() - reading.get("last" + kind + "Reading").getAsDouble();
                double rate = contract.get(kind.toLowerCase() + "Rate").getAsDouble();
                bill.addProperty(kind.toLowerCase() + "Rate", rate);
                bill.addProperty(kind.toLowerCase() + "Charge", Math.round(use * rate * 100) / 100.0);
                bill.add("this" + kind + "Reading", reading.get("this" + kind + "Reading"));
                bill.add("last" + kind + "Reading", reading.get("last" + kind + "Reading"));
                months(bill, kind);
                reading.addProperty("isGenerate" + kind + "Bill", 1);
            }
        }
        JsonArray fees = new JsonArray();
        for (JsonElement e : contract.getAsJsonArray("contractOtherFeeList")) {
            if (num(e.getAsJsonObject(), "paymentCycle") == 1) {
                fees.add(fee(str(e.getAsJsonObject(), "name"), e.getAsJsonObject().get("price").getAsDouble()));
            }
        }
        bill.add("billOtherFeeList", fees);
        total(bill);
        bill.addProperty("sent", 1);
    }

    private static JsonObject newBill(StubServer s, JsonObject house, JsonObject contract, int type) {
        JsonObject landlord = s.byId("account", str(house, "accountId"));
        JsonObject tenant = s.byId("account", str(contract, "tenantAccountId"));
        JsonObject bill = new JsonObject();
        bill.addProperty("accountId", num(contract, "tenantAccountId"));
        bill.addProperty("landlordId", num(house, "accountId"));
        JsonObject landLord = new JsonObject();
        landLord.addProperty("realName", str(landlord, "realName"));
        landLord.addProperty("mobile", str(landlord, "mobile"));
        bill.add("landLord", landLord);
        bill.addProperty("contractId", id(contract));
        bill.addProperty("resourceId", id(house));
        bill.addProperty("resourceName", str(house, "name"));
        bill.addProperty("name", str(house, "name"));
        bill.addProperty("realName", str(tenant, "realName"));
        bill.addProperty("mobile", str(tenant, "mobile"));
        bill.addProperty("type", type);
        bill.addProperty("state", 0);
        bill.addProperty("sent", 0);
        bill.addProperty("month", month());
        bill.addProperty("createTime", now());
        for (String key : new String[]{"payTime", "transId", "otherName", "callTime",
                "lastWaterMonth", "thisWaterMonth", "lastElectricityMonth", "thisElectricityMonth"}) {
            bill.addProperty(key, "");
        }
        for (String key : new String[]{"rent", "deposit", "waterCharge", "waterRate", "thisWaterReading", "lastWaterReading",
                "electricityCharge", "electricityRate", "thisElectricityReading", "lastElectricityReading"}) {
            bill.addProperty(key, 0.0);
        }
        bill.add("billOtherFeeList", new JsonArray());
        bill.addProperty("callCount", 0);
        s.insert("bill", bill);
        bill.addProperty("billNo", "ZD" + now().replaceAll("\\D", "").substring(0, 8) + String.format("%06d", id(bill)));
        return bill;
    }

    /** The unsent first bill of the contract (made now when the contract has none). */
    private static JsonObject draft(StubServer s, JsonObject house, String contractId) {
        JsonObject contract = s.byId("contract", contractId);
        if (contract == null || num(contract, "resourceId") != id(house)) {
            throw new StubServer.Fail("合同不存在");
        }
        if (s.first("bill", b -> num(b, "contractId") == id(contract) && num(b, "type") == 0 && num(b, "sent") == 1) != null) {
            throw new StubServer.Fail("首期账单已发送");
        }
        if (s.first("bill", b -> num(b, "contractId") == id(contract) && num(b, "type") == 0) == null) {
            JsonObject tenant = s.byId("account", str(contract, "tenantAccountId"));
            firstBill(s, house, contract, tenant == null ? str(house, "requestName") : str(tenant, "realName"),
                    tenant == null ? str(house, "requestMobile") : str(tenant, "mobile"));
        }
        return s.first("bill", b -> num(b, "contractId") == id(contract) && num(b, "type") == 0);
    }

    private static JsonObject unpaid(StubServer s, StubServer.Request r, String id) {
        JsonObject bill = mine(s, r, "bill", id, "账单不存在");
        if (num(bill, "sent") == 0) {
            throw new StubServer.Fail("账单尚未发送");
        }
        if (num(bill, "state") != 0) {
            throw new StubServer.Fail("账单已支付");
        }
        return bill;
    }

    private static void months(JsonObject bill, String kind) {
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        bill.addProperty("this" + kind + "Month", month());
        bill.addProperty("last" + kind + "Month", new java.text.SimpleDateFormat("yyyy-MM").format(last.getTime()));
    }

    private static JsonObject fee(String name, double price) {
        JsonObject fee = new JsonObject();
        fee.addProperty("name", name);
        fee.addProperty("price", price);
        return fee;
    }

    private static void total(JsonObject bill) {
        double others = 0;
        StringBuilder names = new StringBuilder();
        for (JsonElement e : bill.getAsJsonArray("billOtherFeeList")) {
            others += e.getAsJsonObject().get("price").getAsDouble();
            names.append(names.length() == 0 ? "" : "、").append(str(e.getAsJsonObject(), "name"));
        }
        double price = others;
        for (String key : new String[]{"rent", "deposit", "waterCharge", "electricityCharge"}) {
            price += bill.get(key).getAsDouble();
        }
        bill.addProperty("otherFeePrice", Math.round(others * 100) / 100.0);
        bill.addProperty("otherName", names.toString());
        bill.addProperty("price", Math.round(price * 100) / 100.0);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        Collections.reverse(rows);
        return rows;
    }
}
