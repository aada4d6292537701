// Server replacement: VIP levels and prices, the landlord's VIP, VIP orders and their WeChat pay request,
// and configure values (VipCloudApi, bill/pay). Only a test's paid() call grants an order.
package com.jm.dyc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.UUID;

import static com.jm.dyc.server.MessageRoutes.flag;
import static com.jm.dyc.server.MessageRoutes.id;
import static com.jm.dyc.server.MessageRoutes.own;
import static com.jm.dyc.server.MessageRoutes.text;

public class VipRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] PRICES = {"year", "six", "three", "one"};
    private static final int[] MONTHS = {12, 6, 3, 1};

    static void register(StubServer s) {
        s.on("vip/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject level : s.table("vipLevel")) {
                JsonObject bean = new JsonObject();
                bean.addProperty("id", flag(level, "type"));
                for (String price : PRICES) {
                    bean.addProperty(price, level.get(price).getAsDouble());
                }
                list.add(bean);
            }
            return list;
        });
        s.on("vip/myVip", r -> {
            JsonObject user = r.user();
            List<JsonObject> holders = own(s, "apartment", user);
            holders.add(user);
            int level = 0;
            String end = "";
            for (JsonObject holder : holders) {
                if (level(holder) > level || level(holder) == level && level > 0 && text(holder, "endTime").compareTo(end) > 0) {
                    level = level(holder);
                    end = text(holder, "endTime");
                }
            }
            int quota = 0;
            for (JsonObject apartment : own(s, "apartment", user)) {
                quota += flag(apartment, "sumHouse");
            }
            int houses = own(s, "house", user).size();
            JsonObject vip = MessageRoutes.unread(s, user);
            vip.addProperty("id", id(user));
            vip.addProperty("accountId", id(user));
            vip.addProperty("amount", user.get("amount").getAsDouble());
            vip.addProperty("createTime", text(user, "createTime"));
            vip.addProperty("giftsDay", 0);
            vip.addProperty("houseNumber", houses);
            vip.addProperty("surplusNumber", Math.max(0, quota - houses));
            vip.addProperty("idCard", text(user, "idCard"));
            vip.addProperty("nick", text(user, "nick").isEmpty() ? text(user, "realName") : text(user, "nick"));
            vip.addProperty("payPwd", "");
            vip.addProperty("sex", flag(user, "sex"));
            vip.addProperty("version", 0);
            vip.addProperty("vipLevel", level);
            vip.addProperty("vipExpireTime", end);
            return vip;
        });
        s.on("vip/calculateVipPrice", r -> deduction(s, holder(s, r), r.intParam("type", 0)));
        s.on("vip/createVipOrder", r -> {
            JsonObject holder = holder(s, r);
            int type = r.intParam("type", 0);
            int month = r.intParam("month", 0);
            if (level(holder) == 2 && type == 1) {
                throw new StubServer.Fail("您现在是铂金公寓无法续费低级公寓");
            }
            double price = Math.max(0, round(price(s, type, month) - deduction(s, holder, type)));
            JsonObject order = new JsonObject();
            order.addProperty("accountId", id(r.user()));
            order.addProperty("apartmentId", r.intParam("apartmentId", 0));
            order.addProperty("type", type);
            order.addProperty("month", month);
            order.addProperty("price", price);
            order.addProperty("state", 0);
            order.addProperty("createTime", MessageRoutes.now());
            s.insert("vipOrder", order);
            order.addProperty("orderNo", "VIP" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + id(order));
            return order;
        });
        s.on("bill/pay", r -> {
            JsonObject user = r.user();
            JsonObject order = s.first("vipOrder", o -> text(o, "orderNo").equals(r.param("orderNo")) && flag(o, "accountId") == id(user));
            if (order == null) {
                throw new StubServer.Fail("订单不存在");
            }
            if (flag(order, "state") == 1) {
                throw new StubServer.Fail("订单已支付");
            }
            if (!r.param("payType").equals("1")) {
                throw new StubServer.Fail("暂不支持该支付方式");
            }
            JsonObject pay = new JsonObject();
            pay.addProperty("appid", "wx0000000000000000");
            pay.addProperty("partnerid", "0000000000");
            pay.addProperty("prepayid", "wx" + text(order, "orderNo"));
            pay.addProperty("package", "Sign=WXPay");
            pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // This sign is only a hash of the JSON text, not a WeChat Pay signature made with a
            // merchant key, so WeChat would not accept this pay request.
            pay.addProperty("sign", Integer.toHexString(pay.toString().hashCode()).toUpperCase());
            pay.addProperty("orderNo", text(order, "orderNo"));
            return pay;
        });
        s.on("configure/selectConfigure", r -> {
            JsonObject value = configure(s, r.param("name"));
            if (value == null) {
                throw new StubServer.Fail("暂无配置");
            }
            return value;
        });
    }

    /**
     * For tests only (the pay stand-in answers unpaid): marks the order paid and grants it to its apartment
     * (vipLevel, endTime + months, sumHouse = the level's quota), or with apartmentId 0 to the account
     * (vipLevel, endTime), and records the payment among the landlord's transactions.
     */
    public static void paid(StubServer s, String orderNo) {
        synchronized (s) {
            JsonObject order = s.first("vipOrder", o -> text(o, "orderNo").equals(orderNo));
            order.addProperty("state", 1);
            int type = flag(order, "type");
            int apartmentId = flag(order, "apartmentId");
            JsonObject holder = s.byId(apartmentId == 0 ? "account" : "apartment",
                    String.valueOf(apartmentId == 0 ? flag(order, "accountId") : apartmentId));
            LocalDateTime from = level(holder) == type ? LocalDateTime.parse(text(holder, "endTime"), TIME) : LocalDateTime.now();
            holder.addProperty("vipLevel", type);
            holder.addProperty("endTime", from.plusMonths(flag(order, "month")).format(TIME));
            if (apartmentId != 0) {
                holder.addProperty("sumHouse", flag(level(s, type), "sumHouse"));
            }
            JsonObject record = new JsonObject();
            record.addProperty("accountId", flag(order, "accountId"));
            record.addProperty("createTime", MessageRoutes.now());
            record.addProperty("genre", 1);
            record.addProperty("name", type == 2 ? "铂金会员" : "钻石会员");
            record.addProperty("orderNo", orderNo);
            record.addProperty("payType", 1);
            record.addProperty("price", order.get("price").getAsDouble());
            record.addProperty("remark", flag(order, "month") + "个月");
            record.addProperty("type", 2);
            s.insert("transaction", record);
        }
    }

    static JsonObject configure(StubServer s, String name) {
        return s.first("configure", c -> text(c, "name").equals(name));
    }

    /** The apartment of the request's apartmentId, or the account itself when it is 0. */
    private static JsonObject holder(StubServer s, StubServer.Request r) {
        JsonObject user = r.user();
        if (r.intParam("apartmentId", 0) == 0) {
            return user;
        }
        JsonObject apartment = s.byId("apartment", r.param("apartmentId"));
        if (apartment == null || flag(apartment, "accountId") != id(user)) {
            throw new StubServer.Fail("公寓不存在");
        }
        return apartment;
    }

    /** The VIP level in force: 0 once endTime has passed. */
    private static int level(JsonObject holder) {
        String end = text(holder, "endTime");
        return end.isEmpty() || end.compareTo(MessageRoutes.now()) <= 0 ? 0 : flag(holder, "vipLevel");
    }

    private static JsonObject level(StubServer s, int type) {
        JsonObject level = s.first("vipLevel", l -> flag(l, "type") == type);
        if (level == null) {
            throw new StubServer.Fail("请选择会员套餐");
        }
        return level;
    }

    private static double price(StubServer s, int type, int month) {
        for (int i = 0; i < MONTHS.length; i++) {
            if (MONTHS[i] == month) {
                return level(s, type).get(PRICES[i]).getAsDouble();
            }
        }
        throw new StubServer.Fail("请选择会员套餐");
    }

    /** What the days left of another current level are worth: its year price / 365 per day. */
    private static double deduction(StubServer s, JsonObject holder, int type) {
        int current = level(holder);
        if (current == 0 || current == type) {
            return 0.0;
        }
        long days = Duration.between(LocalDateTime.now(), LocalDateTime.parse(text(holder, "endTime"), TIME)).toDays();
        return round(price(s, current, 12) / 365 * days);
    }

    private static double round(double money) {
        return Math.round(money * 100) / 100.0;
    }
}
