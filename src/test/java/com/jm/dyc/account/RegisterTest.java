/*
 * Covers registration from LoginAct. The first test reads the seeded agreement through
 * ProtocolAct, fills the form, requests a code and submits the one StubServer stored, then skips
 * the contract template to Main2Act and checks the saved account. The second test trips the submit
 * checks in order (password length, matching passwords, mobile, ID card, code requested, correct
 * code), each with its toast, and ends with no account stored.
 */
package com.jm.dyc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.jm.dyc.AppTest;
import com.jm.dyc.R;
import com.jm.dyc.bean.UserData;
import com.jm.dyc.server.UserRoutes;
import com.jm.dyc.ui.common.act.ProtocolAct;
import com.jm.dyc.ui.login.act.CreateAgreementAct;
import com.jm.dyc.ui.login.act.LoginAct;
import com.jm.dyc.ui.login.act.RegisterAct;
import com.jm.dyc.ui.main.act.Main2Act;
import com.sina.weibo.sdk.utils.MD5;

import org.junit.Test;

public class RegisterTest extends AppTest {

    /**
     * Accepted by the ID-card check; the same digits ending in 1 are rejected.
     */
    private static final String ID_CARD = "11010519491231002X";

    private RegisterAct openRegister() {
        LoginAct login = openLogin();
        click(login, R.id.tv_register);
        return next(login, RegisterAct.class);
    }

    /**
     * Always types 0000 as the code; tests that must pass the code check type the stored code
     * afterwards.
     */
    private void fill(RegisterAct register, String idCard, String mobile, String psw, String repPsw) {
        type(register, R.id.edit_name, "李四");
        type(register, R.id.edit_identity, idCard);
        type(register, R.id.edit_mobile, mobile);
        type(register, R.id.edit_psw, psw);
        type(register, R.id.edit_rep_pws, repPsw);
        type(register, R.id.edit_code, "0000");
    }

    @Test
    public void registerLogsInAndSkipsTheTemplateToTheMainScreen() {
        // ProtocolAct must hand this content to its WebView unchanged.
        server.seed("agreement", "{\"type\":0,\"content\":\"<p>注册协议正文</p>\"}");
        RegisterAct register = openRegister();
        click(register, R.id.tv_register_rule);
        ProtocolAct protocol = next(register, ProtocolAct.class);
        WebView webView = protocol.findViewById(R.id.webView);
        // The content comes from a request, so wait until the WebView has been given data.
        until(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>注册协议正文</p>", shadowOf(webView).getLastLoadDataWithBaseURL().data);

        Button submit = register.findViewById(R.id.btn_submit);
        // Submit starts disabled and is enabled once the fields hold values.
        assertFalse(submit.isEnabled());
        fill(register, ID_CARD, "13700000000", "abc123", "abc123");
        assertTrue(submit.isEnabled());
        click(register, R.id.btn_get_code);
        untilToast("获取验证码成功");
        Button getCode = register.findViewById(R.id.btn_get_code);
        // A sent code turns the button into a 60s countdown and disables it.
        assertEquals("60s", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        type(register, R.id.edit_code, UserRoutes.code(server, "13700000000", "Register"));
        click(register, R.id.btn_submit);
        until(() -> shadowOf(register).peekNextStartedActivity() != null);

        CreateAgreementAct template = next(register, CreateAgreementAct.class);
        // ll_right skips the contract template and leads to Main2Act.
        click(template, R.id.ll_right);
        next(template, Main2Act.class);
        assertEquals("13700000000", UserData.getInstance().getMobile());
        JsonObject account = server.first("account", a -> a.get("mobile").getAsString().equals("13700000000"));
        // The server keeps the MD5 hex digest of the password, not the password itself.
        assertEquals(MD5.hexdigest("abc123"), account.get("password").getAsString());
        assertEquals(ID_CARD, account.get("idCard").getAsString());
    }

    @Test
    public void registerChecksTheFieldsAndTheCode() {
        RegisterAct register = openRegister();
        // Five characters, one under the six-character minimum.
        fill(register, ID_CARD, "13700000000", "abc12", "abc12");
        click(register, R.id.btn_submit);
        untilToast("密码长度不能少于6位");
        fill(register, ID_CARD, "13700000000", "abc123", "abc124");
        click(register, R.id.btn_submit);
        untilToast("两次输入的密码不一致");
        // Ten digits, one short of the eleven-digit mobiles used elsewhere.
        fill(register, ID_CARD, "1370000000", "abc123", "abc123");
        click(register, R.id.btn_submit);
        untilToast("请检查输入的手机号");
        fill(register, "110105194912310021", "13700000000", "abc123", "abc123");
        click(register, R.id.btn_submit);
        untilToast("请检查输入的身份证号");
        fill(register, ID_CARD, "13700000000", "abc123", "abc123");
        click(register, R.id.btn_submit);
        untilToast("请先获取验证码");

        click(register, R.id.btn_get_code);
        untilToast("获取验证码成功");
        String code = UserRoutes.code(server, "13700000000", "Register");
        // Sure to be wrong whatever code was stored.
        type(register, R.id.edit_code, code.equals("0000") ? "0001" : "0000");
        click(register, R.id.btn_submit);
        untilToast("验证码错误");
        assertNull(shadowOf(register).getNextStartedActivity());
        // None of the refused submits created an account.
        assertTrue(server.table("account").isEmpty());
    }
}
