// Server replacement: announcements, notices and pop notices, smoke alarms, rental-centre information
// and the unread counts (MineCloudApi, RentalCenterApi), with the row helpers the other routes share.
package com.jm.dyc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MessageRoutes {

    static void register(StubServer s) {
        s.on("announcement/selectAnnouncementPage", r -> {
            r.user();
            return s.page(r, newest(s.table("announcement")));
        });
        s.on("announcement/selectAnnouncementDetail", r -> read(s, r, "announcement", "公告不存在"));
        s.on("information/selectInformationPage", r -> {
            r.user();
            return s.page(r, newest(s.table("information")));
        });
        s.on("information/selectInformationDetail", r -> read(s, r, "information", "资讯不存在"));
        s.on("notice/selectNoticePage", r -> {
            JsonObject page = s.page(r, newest(own(s, "notice", r.user())));
            for (JsonElement notice : page.getAsJsonArray("list")) {
                notice.getAsJsonObject().addProperty("isRead", 1);
            }
            return page;
        });
        s.on("notice/selectPopNotice", r -> {
            JsonArray pop = new JsonArray();
            for (JsonObject notice : own(s, "notice", r.user())) {
                if (flag(notice, "popped") == 0) {
                    notice.addProperty("popped", 1);
                    pop.add(notice);
                }
            }
            return pop;
        });
        s.on("smoke/alarm/selectMyHousingResourceSmokeAlarm", r -> {
            JsonObject latest = null;
            for (JsonObject alarm : own(s, "smokeAlarm", r.user())) {
                if (flag(alarm, "pcIsRead") == 0) {
                    alarm.addProperty("pcIsRead", 1);
                    latest = alarm;
                }
            }
            return latest;
        });
        s.on("smoke/alarm/selectMyHousingResourceSmokeAlarmPage",
                r -> s.page(r, newest(own(s, "smokeAlarm", r.user()))));
        s.on("smoke/alarm/selectSmokeAlarm", r -> {
            JsonObject alarm = mine(s, "smokeAlarm", r, "报警信息不存在");
            alarm.addProperty("isRead", 1);
            return alarm;
        });
        s.on("account/selectMyNotReadNumber", r -> unread(s, r.user()));
    }

    /** The unread counts of the tab badges; vip/myVip carries them too. */
    static JsonObject unread(StubServer s, JsonObject user) {
        JsonObject counts = new JsonObject();
        counts.addProperty("noticeNumber", own(s, "notice", user).stream().filter(n -> flag(n, "isRead") == 0).count());
        counts.addProperty("alarmNumber", own(s, "smokeAlarm", user).stream().filter(a -> flag(a, "isRead") == 0).count());
        counts.addProperty("announcementNumber", s.table("announcement").size() - readBy(s, "announcement", user).size());
        counts.addProperty("informationNumber", s.table("information").size() - readBy(s, "information", user).size());
        return counts;
    }

    private static JsonObject read(StubServer s, StubServer.Request r, String table, String missing) {
        JsonObject user = r.user();
        JsonObject row = s.byId(table, r.param("id"));
        if (row == null) {
            throw new StubServer.Fail(missing);
        }
        int targetId = row.get("id").getAsInt();
        if (readBy(s, table, user).stream().noneMatch(x -> x.get("targetId").getAsInt() == targetId)) {
            JsonObject mark = new JsonObject();
            mark.addProperty("accountId", id(user));
            mark.addProperty("kind", table);
            mark.addProperty("targetId", targetId);
            s.insert("read", mark);
        }
        return row;
    }

    private static List<JsonObject> readBy(StubServer s, String kind, JsonObject user) {
        return s.find("read", x -> x.get("accountId").getAsInt() == id(user) && x.get("kind").getAsString().equals(kind));
    }

    static int id(JsonObject row) {
        return row.get("id").getAsInt();
    }

    /** An int field that may be absent (absent = 0). */
    static int flag(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsInt() : 0;
    }

    static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    /** The rows of the signed-in landlord (accountId). */
    static List<JsonObject> own(StubServer s, String table, JsonObject user) {
        return s.find(table, row -> flag(row, "accountId") == id(user));
    }

    /** The row of the request's id, if it is the signed-in landlord's. */
    static JsonObject mine(StubServer s, String table, StubServer.Request r, String missing) {
        JsonObject user = r.user();
        JsonObject row = s.byId(table, r.param("id"));
        if (row == null || flag(row, "accountId") != id(user)) {
            throw new StubServer.Fail(missing);
        }
        return row;
    }

    static List<JsonObject> newest(List<JsonObject> rows) {
        List<JsonObject> copy = new ArrayList<>(rows);
        Collections.reverse(copy);
        return copy;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
