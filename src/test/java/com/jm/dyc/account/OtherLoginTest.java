/*
 * Covers WeChat and QQ sign-in, with the account each tap answers with set on WeChatLogin or
 * QQLogin beforehand. An unknown WeChat id opens OtherLoginBindAct, whose save checks the ID card
 * and then the code before an account linked to that id is created; a QQ tap with no account set
 * ends in a cancelled toast, and a QQ id already on an account goes straight to Main2Act. A WeChat
 * account held without a mobile first binds one through BindMobileAct, after which another WeChat
 * tap signs in directly.
 */
package com.jm.dyc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.jm.dyc.AppTest;
import com.jm.dyc.R;
import com.jm.dyc.bean.UserData;
import com.jm.dyc.server.UserRoutes;
import com.jm.dyc.ui.login.act.LoginAct;
import com.jm.dyc.ui.login.act.OtherLoginBindAct;
import com.jm.dyc.ui.main.act.Main2Act;
import com.jm.dyc.ui.setting.act.BindMobileAct;
import com.jm.dyc.ui.setting.act.BindMobileSuccessAct;
import com.tencent.mm.WeChatLogin;
import com.tencent.tauth.QQLogin;

import org.junit.Test;

public class OtherLoginTest extends AppTest {

    @Test
    public void newWeChatAccountIsCompletedThenOpensTheMainScreen() {
        // Sets open id, union id and avatar URL for the next WeChat tap.
        WeChatLogin.setTestAccount("wx-open-1", "union-1", "http://head/1.jpg");
        LoginAct login = openLogin();
        click(login, R.id.iv_weixin_login);
        // Which screen opens depends on the server's answer, so wait for a started intent before
        // reading it.
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        OtherLoginBindAct bind = next(login, OtherLoginBindAct.class);

        type(bind, R.id.edit_name, "王五");
        type(bind, R.id.edit_identity, "110105194912310021");
        type(bind, R.id.edit_mobile, "13600000000");
        type(bind, R.id.edit_code, "0000");
        click(bind, R.id.btn_save);
        untilToast("请检查输入的身份证号");
        // Same digits ending in X instead of 1: this passes the ID-card check, so the code check
        // comes next.
        type(bind, R.id.edit_identity, "11010519491231002X");
        click(bind, R.id.btn_save);
        untilToast("请先获取验证码");

        click(bind, R.id.btn_get_code);
        untilToast("获取验证码成功");
        type(bind, R.id.edit_code, UserRoutes.code(server, "13600000000", "Binding"));
        click(bind, R.id.btn_save);
        until(() -> shadowOf(bind).peekNextStartedActivity() != null);
        next(bind, Main2Act.class);
        assertEquals("13600000000", UserData.getInstance().getMobile());
        // The created account holds the WeChat open id, so the bind linked the two.
        JsonObject account = server.first("account", a -> a.get("mobile").getAsString().equals("13600000000"));
        assertEquals("wx-open-1", account.get("weChatId").getAsString());
    }

    @Test
    public void qqSignInIsCancelledUnlessAnAccountAnswersThenKnownGoesStraightToMain() {
        JsonObject account = landlord("13800000000", "123456");
        account.addProperty("qqId", "qq-open-1");
        LoginAct login = openLogin();
        click(login, R.id.iv_qq_login);
        // No QQ account was set, so the tap ends as a cancelled authorisation and nothing opens.
        untilToast("授权取消");
        assertNull(shadowOf(login).getNextStartedActivity());

        QQLogin.setTestAccount("qq-open-1", "union-2", "http://head/2.jpg");
        click(login, R.id.iv_qq_login);
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, Main2Act.class);
        assertEquals("13800000000", UserData.getInstance().getMobile());
    }

    @Test
    public void weChatAccountWithoutAMobileBindsOneThenSignsIn() {
        // Empty mobile and password: the account is reachable only through its WeChat id.
        server.seed("account", "{\"mobile\":\"\",\"password\":\"\",\"realName\":\"赵六\",\"idCard\":\"\",\"avatar\":\"\","
                + "\"vipLevel\":0,\"amount\":0,\"weChatId\":\"wx-open-2\"}");
        WeChatLogin.setTestAccount("wx-open-2", "union-3", "http://head/3.jpg");
        LoginAct login = openLogin();
        click(login, R.id.iv_weixin_login);
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        // A known WeChat account with no mobile is sent to bind one rather than to Main2Act.
        BindMobileAct bind = next(login, BindMobileAct.class);
        type(bind, R.id.edit_mobile, "13700000000");
        click(bind, R.id.tv_code);
        untilToast("获取验证码成功");
        type(bind, R.id.edit_code, UserRoutes.code(server, "13700000000", "Binding"));
        click(bind, R.id.tv_save);
        until(() -> shadowOf(bind).peekNextStartedActivity() != null);
        BindMobileSuccessAct success = next(bind, BindMobileSuccessAct.class);
        assertEquals("13700000000", text(success, R.id.tv_mobile));
        click(success, R.id.tv_save);
        assertTrue(success.isFinishing());

        WeChatLogin.setTestAccount("wx-open-2", "union-3", "http://head/3.jpg");
        click(login, R.id.iv_weixin_login);
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, Main2Act.class);
        // The name is the seeded one and the mobile the one just bound, so both belong to the same
        // account.
        assertEquals("赵六", UserData.getInstance().getRealName());
        assertEquals("13700000000", UserData.getInstance().getMobile());
    }
}
