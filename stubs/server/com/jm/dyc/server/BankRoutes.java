// Server replacement: the landlord's bank cards, wallet records and cash-out (BankCloudApi).
package com.jm.dyc.server;

import com.google.gson.JsonObject;

import static com.jm.dyc.server.MessageRoutes.flag;
import static com.jm.dyc.server.MessageRoutes.id;
import static com.jm.dyc.server.MessageRoutes.newest;
import static com.jm.dyc.server.MessageRoutes.own;
import static com.jm.dyc.server.MessageRoutes.text;

public class BankRoutes {

    static void register(StubServer s) {
        s.on("bank/pageAccount", r -> s.page(r, newest(own(s, "bankCard", r.user()))));
        s.on("bank/save", r -> {
            JsonObject user = r.user();
            JsonObject card = new JsonObject();
            card.addProperty("accountId", id(user));
            card.addProperty("bankNick", r.require("bankNick", "请输入持卡人姓名"));
            card.addProperty("bankAccount", r.require("bankAccount", "请输入银行卡号"));
            card.addProperty("bankName", r.require("bankName", "请输入开户银行"));
            card.addProperty("createTime", MessageRoutes.now());
            card.addProperty("state", 0);
            boolean first = own(s, "bankCard", user).isEmpty();
            s.insert("bankCard", card);
            if (first || r.param("state").equals("1")) {
                choose(s, user, card);
            }
            r.desc("添加成功");
            return null;
        });
        s.on("bank/changeChoice", r -> {
            choose(s, r.user(), card(s, r, r.param("accountBankId"), "银行卡不存在"));
            r.desc("设置成功");
            return null;
        });
        s.on("bank/delete", r -> {
            s.table("bankCard").remove(card(s, r, r.param("accountBankId"), "银行卡不存在"));
            r.desc("删除成功");
            return null;
        });
        s.on("bank/getChoice", r -> s.first("bankCard", c -> flag(c, "accountId") == id(r.user()) && flag(c, "state") == 1));
        s.on("transaction/selectByTransactionPage", r -> {
            JsonObject user = r.user();
            String type = r.param("type");
            String genre = r.param("genre");
            String time = r.param("time");
            return s.page(r, newest(s.find("transaction", t -> flag(t, "accountId") == id(user)
                    && (type.isEmpty() || text(t, "type").equals(type))
                    && (genre.isEmpty() || text(t, "genre").equals(genre))
                    && text(t, "createTime").startsWith(time))));
        });
        s.on("cash/applyCash", r -> {
            JsonObject user = r.user();
            JsonObject card = card(s, r, r.param("bankCardId"), "请先添加银行卡");
            double money;
            try {
                money = Double.parseDouble(r.param("money"));
            } catch (NumberFormatException e) {
                throw new StubServer.Fail("请输入提现金额");
            }
            JsonObject min = VipRoutes.configure(s, "minCashMoney");
            if (min != null && money < min.get("value").getAsDouble()) {
                throw new StubServer.Fail("提现金额不能低于最低提现金额" + min.get("value").getAsString());
            }
            double amount = user.get("amount").getAsDouble();
            if (money > amount) {
                throw new StubServer.Fail("提现金额不能大于最大提现余额");
            }
            UserRoutes.checkCode(s, text(user, "mobile"), "Cash", r.param("code"));
            user.addProperty("amount", Math.round((amount - money) * 100) / 100.0);
            String bankAccount = text(card, "bankAccount").replace(" ", "");
            JsonObject record = new JsonObject();
            record.addProperty("accountId", id(user));
            record.addProperty("createTime", MessageRoutes.now());
            record.addProperty("genre", 1);
            record.addProperty("name", "提现");
            record.addProperty("orderNo", "CASH" + System.currentTimeMillis());
            record.addProperty("payType", 0);
            record.addProperty("price", money);
            record.addProperty("remark", text(card, "bankName") + "(" + bankAccount.substring(Math.max(0, bankAccount.length() - 4)) + ")");
            record.addProperty("type", 1);
            s.insert("transaction", record);
            r.desc("提现申请已提交");
            return null;
        });
    }

    private static JsonObject card(StubServer s, StubServer.Request r, String cardId, String missing) {
        JsonObject card = s.byId("bankCard", cardId);
        if (card == null || flag(card, "accountId") != id(r.user())) {
            throw new StubServer.Fail(missing);
        }
        return card;
    }

    private static void choose(StubServer s, JsonObject user, JsonObject card) {
        for (JsonObject other : own(s, "bankCard", user)) {
            other.addProperty("state", other == card ? 1 : 0);
        }
    }
}
