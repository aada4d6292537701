// Server replacement: installed devices, rooms without a device and installation applications
// (the device/application requests of MineCloudApi).
package com.jm.dyc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.jm.dyc.server.MessageRoutes.flag;
import static com.jm.dyc.server.MessageRoutes.id;
import static com.jm.dyc.server.MessageRoutes.newest;
import static com.jm.dyc.server.MessageRoutes.own;

public class DeviceRoutes {

    /** Index = the app's device type: 0 water meter, 1 electricity meter, 2 smoke detector. */
    private static final String[] KINDS = {"waterMeter", "electricityMeter", "smokeDetector"};
    private static final String[] INSTALLED = {"isInstallWaterMeter", "isInstallElectricityMeter", "isInstallSmokeDetector"};

    static void register(StubServer s) {
        s.on("device/application/selectMyDevice", r -> {
            JsonObject devices = new JsonObject();
            for (int i = 0; i < KINDS.length; i++) {
                JsonArray names = new JsonArray();
                for (JsonObject house : own(s, "house", r.user())) {
                    if (flag(house, INSTALLED[i]) == 1) {
                        names.add(house.get("name"));
                    }
                }
                devices.add(KINDS[i] + "List", names);
            }
            return devices;
        });
        s.on("device/application/selectNotInstallRoomList", r -> {
            int type = r.intParam("type", -1);
            if (type < 0 || type >= KINDS.length) {
                throw new StubServer.Fail("设备类型错误");
            }
            JsonObject user = r.user();
            return s.page(r, s.find("house", h -> flag(h, "accountId") == id(user) && flag(h, INSTALLED[type]) != 1));
        });
        s.on("device/application/applyInstallDevice", r -> {
            JsonObject user = r.user();
            JsonObject apply = new JsonObject();
            int chosen = 0;
            for (String kind : KINDS) {
                JsonArray rooms = new JsonArray();
                for (String houseId : r.param(kind).split(",")) {
                    if (houseId.isEmpty()) {
                        continue;
                    }
                    JsonObject house = s.byId("house", houseId);
                    if (house == null || flag(house, "accountId") != id(user)) {
                        throw new StubServer.Fail("房源不存在");
                    }
                    JsonObject room = new JsonObject();
                    room.addProperty("id", id(house));
                    room.add("name", house.get("name"));
                    rooms.add(room);
                }
                chosen += rooms.size();
                apply.addProperty(kind, r.param(kind));
                apply.add(kind + "RoomList", rooms);
            }
            if (chosen == 0) {
                throw new StubServer.Fail("请选择需要安装设备的房源");
            }
            apply.addProperty("accountId", id(user));
            apply.addProperty("name", "设备安装申请");
            apply.addProperty("state", 0);
            apply.addProperty("createTime", MessageRoutes.now());
            apply.addProperty("dealTime", "");
            r.desc("申请已提交");
            return s.insert("deviceApplication", apply);
        });
        s.on("device/application/selectMyDeviceApplication",
                r -> s.page(r, newest(own(s, "deviceApplication", r.user()))));
        s.on("device/application/selectDeviceApplicationDetail",
                r -> MessageRoutes.mine(s, "deviceApplication", r, "申请单不存在"));
    }
}
