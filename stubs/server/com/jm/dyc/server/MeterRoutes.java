// Server replacement: water and electricity readings of the rooms, the readings' records, and the bills
// an overdue reading sends (MeterCloudApi).
package com.jm.dyc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.jm.dyc.server.HouseRoutes.house;
import static com.jm.dyc.server.HouseRoutes.id;
import static com.jm.dyc.server.HouseRoutes.month;
import static com.jm.dyc.server.HouseRoutes.now;
import static com.jm.dyc.server.HouseRoutes.num;
import static com.jm.dyc.server.HouseRoutes.payDay;
import static com.jm.dyc.server.HouseRoutes.str;

public class MeterRoutes {

    static void register(StubServer s) {
        s.on("housing/resources/selectMyHousingResourceReading", r -> {
            int accountId = id(r.user());
            boolean water = r.intParam("type", 0) == 0;
            String kind = water ? "Water" : "Electricity";
            int state = r.intParam("state", -1);
            JsonArray data = new JsonArray();
            for (JsonObject house : s.find("house", h -> num(h, "accountId") == accountId
                    && str(h, "apartmentId").equals(r.param("apartmentId")))) {
                JsonObject now = reading(s, id(house), month());
                boolean copied = now != null && now.has("this" + kind + "Reading");
                JsonObject contract = s.byId("contract", str(house, "contractId"));
                int days = contract == null ? -1 : payDay(contract) - Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                if (state == 0 && copied || state == 1 && !copied || state >= 2 && (copied || days < 0 || days > state - 1)) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", id(house));
                row.addProperty("resourceId", id(house));
                row.addProperty("contractId", num(house, "contractId"));
                row.addProperty("name", str(house, "name"));
                row.addProperty("roomNumber", str(house, "roomNumber"));
                row.addProperty("isCopy", copied ? 1 : 0);
                row.addProperty("isEdit", 0);
                JsonObject last = lastReading(s, id(house), kind);
                if (copied) {
                    row.addProperty("last" + kind + "Reading", plain(now.get("last" + kind + "Reading").getAsDouble()));
                    row.addProperty("this" + kind + "Reading", plain(now.get("this" + kind + "Reading").getAsDouble()));
                } else if (last != null) {
                    row.addProperty("last" + kind + "Reading", plain(last.get("this" + kind + "Reading").getAsDouble()));
                }
                row.addProperty("isGenerateWaterBill", now == null ? 0 : num(now, "isGenerateWaterBill"));
                row.addProperty("isGenerateElectricityBill", now == null ? 0 : num(now, "isGenerateElectricityBill"));
                row.addProperty("isEditWater", false);
                row.addProperty("isEditEelctric", false);
                data.add(row);
            }
            return data;
        });
        s.on("housing/resources/readingMeter", r -> {
            int accountId = id(r.user());
            JsonArray waterArray = r.array("waterArray");
            JsonArray electricityArray = r.array("electricityArray");
            if (waterArray.size() + electricityArray.size() == 0) {
                throw new StubServer.Fail("请输入抄表读数");
            }
            List<Object[]> entries = new ArrayList<>();
            for (int t = 0; t < 2; t++) {
                String kind = t == 0 ? "Water" : "Electricity";
                for (JsonElement e : t == 0 ? waterArray : electricityArray) {
                    JsonObject item = e.getAsJsonObject();
                    JsonObject house = s.first("house", h -> num(h, "accountId") == accountId
                            && id(h) == num(item, "resourceId"));
                    if (house == null) {
                        throw new StubServer.Fail("房源不存在");
                    }
                    JsonObject now = reading(s, id(house), month());
                    if (now != null && now.has("this" + kind + "Reading")) {
                        throw new StubServer.Fail(str(house, "name") + "本月已抄表，一个月只能抄表一次");
                    }
                    if (str(item, "this" + kind + "Reading").isEmpty()) {
                        throw new StubServer.Fail("请输入" + str(house, "name") + "的本次读数");
                    }
                    double current = Double.parseDouble(str(item, "this" + kind + "Reading"));
                    JsonObject before = lastReading(s, id(house), kind);
                    double last = before != null ? before.get("this" + kind + "Reading").getAsDouble()
                            : str(item, "last" + kind + "Reading").isEmpty() ? current
                            : Double.parseDouble(str(item, "last" + kind + "Reading"));
                    if (current < last) {
                        throw new StubServer.Fail("本次读数不能小于上次读数");
                    }
                    entries.add(new Object[]{house, kind, last, current});
                }
            }
            JsonObject answer = new JsonObject();
            for (String list : new String[]{"normalWaterResourceList", "normalElectricityResourceList",
                    "expireWaterResourceList", "expireElectricityResourceList"}) {
                answer.add(list, new JsonArray());
            }
            List<JsonObject> overdue = new ArrayList<>();
            for (Object[] entry : entries) {
                JsonObject house = (JsonObject) entry[0];
                String kind = (String) entry[1];
                JsonObject row = reading(s, id(house), month());
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("accountId", accountId);
                    row.addProperty("resourceId", id(house));
                    row.addProperty("month", month());
                    row.addProperty("isGenerateWaterBill", 0);
                    row.addProperty("isGenerateElectricityBill", 0);
                    row.addProperty("waterUpdateTime", "");
                    row.addProperty("electricityUpdateTime", "");
                    s.insert("meterReading", row);
                }
                row.addProperty("last" + kind + "Reading", (double) entry[2]);
                row.addProperty("this" + kind + "Reading", (double) entry[3]);
                row.addProperty(kind.toLowerCase() + "UpdateTime", now());
                JsonObject contract = s.byId("contract", str(house, "contractId"));
                boolean late = num(house, "isLive") == 1 && contract != null
                        && Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > payDay(contract)
                        && BillRoutes.monthlyBill(s, id(house)) == null;
                answer.getAsJsonArray((late ? "expire" : "normal") + kind + "ResourceList").add(str(house, "name"));
                if (late && !overdue.contains(house)) {
                    overdue.add(house);
                }
            }
            for (JsonObject house : overdue) {
                BillRoutes.overdueBill(s, house, reading(s, id(house), month()));
            }
            r.desc("抄表成功");
            return answer;
        });
        s.on("water/meter/selectWaterMeterRecord", r -> s.page(r, records(s, r, "Water")));
        s.on("electricity/meter/selectElectricityMeterRecord", r -> s.page(r, records(s, r, "Electricity")));
    }

    private static List<JsonObject> records(StubServer s, StubServer.Request r, String kind) {
        JsonObject house = house(s, r, r.param("resourceId"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject reading : s.find("meterReading", m -> num(m, "resourceId") == id(house) && m.has("this" + kind + "Reading"))) {
            rows.add(0, record(reading, kind));
        }
        return rows;
    }

    static JsonObject record(JsonObject reading, String kind) {
        double current = reading.get("this" + kind + "Reading").getAsDouble();
        JsonObject row = new JsonObject();
        row.addProperty("reading", current);
        row.addProperty("increaseReading", current - reading.get("last" + kind + "Reading").getAsDouble());
        row.addProperty("createTime", str(reading, kind.toLowerCase() + "UpdateTime"));
        return row;
    }

    /** The house's readings of one month ("yyyy-MM"), or null. */
    static JsonObject reading(StubServer s, int houseId, String month) {
        return s.first("meterReading", m -> num(m, "resourceId") == houseId && str(m, "month").equals(month));
    }

    /** The latest reading of one kind ("Water" / "Electricity"). */
    static JsonObject lastReading(StubServer s, int houseId, String kind) {
        JsonObject last = null;
        for (JsonObject m : s.find("meterReading", m -> num(m, "resourceId") == houseId && m.has("this" + kind + "Reading"))) {
            last = m;
        }
        return last;
    }

    private static String plain(double reading) {
        return reading == Math.rint(reading) ? String.valueOf((long) reading) : String.valueOf(reading);
    }
}
