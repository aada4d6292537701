// Server replacement: accounts, sessions, SMS codes, uploads, agreements, feedback and versions
// (the requests of UserHttpTool / UserCloudApi).
package com.jm.dyc.server;

import com.google.gson.JsonObject;

import java.util.Random;
import java.util.UUID;

public class UserRoutes {

    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        s.on("account/getCode", r -> {
            String mobile = r.require("mobile", "请输入手机号");
            String type = r.param("type");
            boolean known = account(s, mobile) != null;
            if (type.equals("Register") && known) {
                throw new StubServer.Fail("该手机号已注册");
            }
            if (type.equals("FindPassword") && !known) {
                throw new StubServer.Fail("该手机号未注册");
            }
            // No SMS is sent here: the code only stays in the smsCode table, where code() reads
            // it, while the message still reports it as sent.
            String code = String.format("%04d", RANDOM.nextInt(10000));
            s.table("smsCode").removeIf(c -> c.get("mobile").getAsString().equals(mobile)
                    && c.get("type").getAsString().equals(type));
            JsonObject row = new JsonObject();
            row.addProperty("mobile", mobile);
            row.addProperty("type", type);
            row.addProperty("code", code);
            s.insert("smsCode", row);
            r.desc("验证码已发送");
            return null;
        });
        s.on("account/register", r -> {
            String mobile = r.require("mobile", "请输入手机号");
            checkCode(s, mobile, "Register", r.param("code"));
            if (account(s, mobile) != null) {
                throw new StubServer.Fail("该手机号已注册");
            }
            JsonObject account = new JsonObject();
            account.addProperty("mobile", mobile);
            account.addProperty("password", r.require("password", "请输入密码"));
            account.addProperty("realName", r.param("realName"));
            account.addProperty("idCard", r.param("idCard"));
            account.addProperty("otherPhone", r.param("otherPhone"));
            account.addProperty("avatar", "");
            account.addProperty("vipLevel", 0);
            account.addProperty("amount", 0.0);
            s.insert("account", account);
            r.desc("注册成功");
            return null;
        });
        s.on("account/login", r -> {
            JsonObject account = account(s, r.param("mobile"));
            if (account == null) {
                throw new StubServer.Fail("该手机号未注册");
            }
            if (!account.get("password").getAsString().equals(r.param("password"))) {
                throw new StubServer.Fail("密码错误");
            }
            r.desc("登录成功");
            return session(s, account);
        });
        s.on("account/authorize", r -> {
            String field = r.param("type").equals("2") ? "qqId" : "weChatId";
            String otherId = r.require("otherId", "授权失败");
            JsonObject account = byOtherId(s, field, otherId);
            if (account == null) {
                throw new StubServer.Fail(3, "手机号未绑定");
            }
            if (account.get("mobile").getAsString().isEmpty()) {
                throw new StubServer.Fail(3, "手机号未绑定", publicInfo(account));
            }
            return session(s, account);
        });
        s.on("account/bindMobile", r -> {
            String mobile = r.require("mobile", "请输入手机号");
            checkCode(s, mobile, "Binding", r.param("code"));
            String field = r.param("type").equals("qqId") ? "qqId" : "weChatId";
            String otherId = r.require("otherId", "授权失败");
            JsonObject account = account(s, mobile);
            JsonObject other = byOtherId(s, field, otherId);
            if (other != null && other.get("mobile").getAsString().isEmpty()) {
                if (account != null) {
                    throw new StubServer.Fail("该手机号已绑定其他账号");
                }
                other.addProperty("mobile", mobile);
                r.desc("绑定成功");
                return null;
            }
            if (account == null) {
                account = new JsonObject();
                account.addProperty("mobile", mobile);
                account.addProperty("password", "");
                account.addProperty("realName", r.param("realName"));
                account.addProperty("idCard", r.param("idCard"));
                account.addProperty("otherPhone", r.param("otherPhone"));
                account.addProperty("avatar", r.param("otherHead"));
                account.addProperty("vipLevel", 0);
                account.addProperty("amount", 0.0);
                s.insert("account", account);
            }
            account.addProperty(field, otherId);
            account.addProperty("unionId", r.param("unionId"));
            r.desc("绑定成功");
            return null;
        });
        s.on("account/editUserInfo", r -> {
            JsonObject account = r.user();
            if (!r.param("avatar").isEmpty()) {
                account.addProperty("avatar", r.param("avatar"));
            }
            if (!r.param("nick").isEmpty()) {
                account.addProperty("nick", r.param("nick"));
            }
            r.desc("修改成功");
            return null;
        });
        s.on("file/uploadImage", r -> {
            if (r.file == null) {
                throw new StubServer.Fail("请选择图片");
            }
            return s.saveFile(r.file);
        });
        s.on("agreement/selectAgreement", r -> {
            JsonObject agreement = s.first("agreement", a -> a.get("type").getAsString().equals(r.param("type")));
            if (agreement == null) {
                throw new StubServer.Fail("暂无内容");
            }
            return agreement;
        });
        s.on("account/selectUserInfoByPhone", r -> {
            r.user();
            JsonObject account = account(s, r.param("mobile"));
            return account == null ? null : publicInfo(account);
        });
        s.on("account/findPassword", r -> {
            String mobile = r.require("mobile", "请输入手机号");
            checkCode(s, mobile, "FindPassword", r.param("code"));
            JsonObject account = account(s, mobile);
            if (account == null) {
                throw new StubServer.Fail("该手机号未注册");
            }
            account.addProperty("password", r.require("password", "请输入密码"));
            r.desc("密码已重置");
            return null;
        });
        s.on("account/alterPassword", r -> {
            JsonObject account = r.user();
            checkCode(s, account.get("mobile").getAsString(), "AlterPassword", r.param("code"));
            account.addProperty("password", r.require("password", "请输入密码"));
            r.desc("修改成功");
            return null;
        });
        s.on("account/logout", r -> {
            s.sessions.remove(r.param("sessionId"));
            r.desc("已退出登录");
            return null;
        });
        s.on("account/destroyAccount", r -> {
            JsonObject account = r.user();
            s.table("account").remove(account);
            s.sessions.values().removeIf(a -> a == account);
            r.desc("账号已注销");
            return null;
        });
        s.on("suggest/submitSuggest", r -> {
            JsonObject suggest = new JsonObject();
            suggest.addProperty("accountId", r.user().get("id").getAsInt());
            suggest.addProperty("content", r.require("content", "请输入反馈内容"));
            suggest.addProperty("contact", r.param("contact"));
            s.insert("suggest", suggest);
            r.desc("提交成功");
            return null;
        });
        s.on("version/selectNewVersion", r -> {
            java.util.List<JsonObject> versions = s.table("version");
            return versions.isEmpty() ? null : versions.get(versions.size() - 1);
        });
        s.on("account/selectUserInfo", r -> {
            JsonObject account = r.user();
            JsonObject info = publicInfo(account);
            JsonObject accountUser = new JsonObject();
            accountUser.addProperty("amount", account.get("amount").getAsDouble());
            info.add("accountUser", accountUser);
            return info;
        });
    }

    static JsonObject account(StubServer s, String mobile) {
        return s.first("account", a -> a.get("mobile").getAsString().equals(mobile));
    }

    /** The account signed in before with this WeChat ("weChatId") or QQ ("qqId") id. */
    static JsonObject byOtherId(StubServer s, String field, String otherId) {
        return s.first("account", a -> a.has(field) && a.get(field).getAsString().equals(otherId));
    }

    /** The code last sent to this mobile for this purpose; a test reads it as a person reads the SMS. */
    public static String code(StubServer s, String mobile, String type) {
        JsonObject row = s.first("smsCode", c -> c.get("mobile").getAsString().equals(mobile)
                && c.get("type").getAsString().equals(type));
        return row == null ? null : row.get("code").getAsString();
    }

    static void checkCode(StubServer s, String mobile, String type, String code) {
        String sent = code(s, mobile, type);
        if (sent == null || !sent.equals(code)) {
            throw new StubServer.Fail("验证码错误");
        }
        s.table("smsCode").removeIf(c -> c.get("mobile").getAsString().equals(mobile)
                && c.get("type").getAsString().equals(type));
    }

    private static JsonObject session(StubServer s, JsonObject account) {
        String sessionId = UUID.randomUUID().toString();
        s.sessions.put(sessionId, account);
        JsonObject data = publicInfo(account);
        data.addProperty("sessionId", sessionId);
        return data;
    }

    private static JsonObject publicInfo(JsonObject account) {
        JsonObject data = account.deepCopy();
        data.remove("password");
        return data;
    }
}
