/*
 * Covers password recovery reached from LoginAct. The first test shows saving refused before any
 * code is requested and with a wrong code, then accepted with the code StubServer stored, after
 * which the old password fails and the new one opens Main2Act; the second shows no code is sent to
 * an unregistered mobile.
 */
package com.jm.dyc.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.jm.dyc.AppTest;
import com.jm.dyc.R;
import com.jm.dyc.server.UserRoutes;
import com.jm.dyc.ui.login.act.FindPswAct;
import com.jm.dyc.ui.login.act.LoginAct;
import com.jm.dyc.ui.main.act.Main2Act;

import org.junit.Test;

public class FindPswTest extends AppTest {

    @Test
    public void newPasswordLogsInAndTheOldOneNoLonger() {
        landlord("13800000000", "123456");
        LoginAct login = openLogin();
        click(login, R.id.tv_find_psw);
        FindPswAct find = next(login, FindPswAct.class);
        type(find, R.id.edit_mobile, "13800000000");
        type(find, R.id.edit_psw, "654321");
        type(find, R.id.edit_rep_pws, "654321");
        // Typed before any code was requested, so saving must be refused with the get-code-first
        // toast.
        type(find, R.id.edit_code, "0000");
        click(find, R.id.btn_save);
        untilToast("请先获取验证码");

        click(find, R.id.btn_get_code);
        untilToast("获取验证码成功");
        String code = UserRoutes.code(server, "13800000000", "FindPassword");
        // Guaranteed to be wrong: if the stored code is 0000, 0001 is typed instead.
        type(find, R.id.edit_code, code.equals("0000") ? "0001" : "0000");
        click(find, R.id.btn_save);
        untilToast("验证码错误");
        assertFalse(find.isFinishing());

        type(find, R.id.edit_code, code);
        click(find, R.id.btn_save);
        untilToast("密码已重置");
        assertTrue(find.isFinishing());

        // Back on the same LoginAct the recovery screen was opened from.
        type(login, R.id.edit_mobile, "13800000000");
        type(login, R.id.edit_psw, "123456");
        click(login, R.id.btn_login);
        untilToast("密码错误");
        type(login, R.id.edit_psw, "654321");
        click(login, R.id.btn_login);
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, Main2Act.class);
    }

    @Test
    public void codeIsOnlySentToARegisteredMobile() {
        LoginAct login = openLogin();
        click(login, R.id.tv_find_psw);
        FindPswAct find = next(login, FindPswAct.class);
        type(find, R.id.edit_mobile, "13800000000");
        click(find, R.id.btn_get_code);
        untilToast("该手机号未注册");
        // Still enabled: the refusal did not start a countdown.
        assertTrue(find.findViewById(R.id.btn_get_code).isEnabled());
    }
}
