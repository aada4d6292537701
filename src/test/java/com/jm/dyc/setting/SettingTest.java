/*
 * Covers the settings reached from the mine tab of a signed-in user: changing the password with an
 * SMS code, clearing the cache, closing the account, logging out, choosing a server, the update
 * offer and feedback. The helpers open the mine tab or the settings screen. loginAgain fills the
 * login form once the app has moved on to it, and the tests that log out or close the account use
 * it to check what a new login does.
 */
package com.jm.dyc.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jm.dyc.AppTest;
import com.jm.dyc.R;
import com.jm.dyc.bean.UserData;
import com.jm.dyc.server.UserRoutes;
import com.jm.dyc.ui.common.act.SelectServiceAct;
import com.jm.dyc.ui.login.act.AdvertisingAct;
import com.jm.dyc.ui.login.act.LoginAct;
import com.jm.dyc.ui.main.act.Main2Act;
import com.jm.dyc.ui.setting.act.AlterPswAct;
import com.jm.dyc.ui.setting.act.SettingAct;
import com.jm.dyc.ui.setting.act.SubmitSuggestAct;
import com.jm.dyc.ui.setting.act.VersionUpdateCheckAct;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

public class SettingTest extends AppTest {

    private Main2Act mine() {
        Main2Act main = signedIn();
        click(main, R.id.ll_four);
        return main;
    }

    private SettingAct settings() {
        Main2Act main = mine();
        click(main, R.id.tvSetting);
        return next(main, SettingAct.class);
    }

    private static LoginAct loginAgain(Activity from, String password) {
        // Waits until the given screen has started another activity before taking that activity as
        // the login screen.
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        LoginAct login = next(from, LoginAct.class);
        type(login, R.id.edit_mobile, "13800000000");
        // The mobile is fixed, and only the password differs between callers.
        type(login, R.id.edit_psw, password);
        click(login, R.id.btn_login);
        return login;
    }

    @Test
    public void changedPasswordLogsIn() {
        SettingAct setting = settings();
        click(setting, R.id.tv_alter_psw);
        AlterPswAct alter = next(setting, AlterPswAct.class);
        assertEquals("13800000000", text(alter, R.id.tv_mobile));
        type(alter, R.id.edit_code, "0000");
        type(alter, R.id.edit_psw, "abcdef");
        type(alter, R.id.edit_rep_pws, "abcdeg");
        click(alter, R.id.btn_save);
        // The mismatch is checked before whether a code was requested, so the 0000 in the code
        // field plays no part yet.
        untilToast("两次输入的密码不一致");
        type(alter, R.id.edit_rep_pws, "abcdef");
        click(alter, R.id.btn_save);
        // Matching passwords are still refused until a code has been requested.
        untilToast("请先获取验证码");
        click(alter, R.id.btn_get_code);
        untilToast("获取验证码成功");
        String code = UserRoutes.code(server, "13800000000", "AlterPassword");
        // Picks a code that surely differs: 0001 when the real one is 0000, and 0000 otherwise.
        type(alter, R.id.edit_code, code.equals("0000") ? "0001" : "0000");
        click(alter, R.id.btn_save);
        untilToast("验证码错误");
        type(alter, R.id.edit_code, code);
        click(alter, R.id.btn_save);
        untilToast("修改成功");
        assertTrue(alter.isFinishing());

        click(setting, R.id.tv_logout);
        // The new password abcdef must now log in and reach the main screen.
        LoginAct login = loginAgain(setting, "abcdef");
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, Main2Act.class);
    }

    @Test
    public void clearCacheShowsTheSizeBeforeAndAfter() throws IOException {
        Main2Act main = mine();
        // 2048 bytes are written to the cache before settings open, where the size is read.
        try (FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "image.jpg"))) {
            out.write(new byte[2048]);
        }
        click(main, R.id.tvSetting);
        SettingAct setting = next(main, SettingAct.class);
        // 2048 bytes show as 2.00KB, that is 2048 divided by 1024 with two decimals; the empty
        // cache later shows 0B.
        assertEquals("清除缓存(2.00KB)", text(setting, R.id.tv_clear_cache));
        click(setting, R.id.tv_clear_cache);
        assertEquals("清除缓存(0B)", text(setting, R.id.tv_clear_cache));
        assertEquals(0, main.getCacheDir().list().length);
    }

    @Test
    public void closedAccountCannotLogIn() {
        SettingAct setting = settings();
        click(setting, R.id.tv_destory_account);
        // Confirming the closing dialog removes the account row.
        latestDialog().findViewById(R.id.tv_sure).performClick();
        untilToast("账号已注销");
        assertTrue(server.table("account").isEmpty());
        loginAgain(setting, "123456");
        // Logging in with the former password is now refused as an unregistered number.
        untilToast("该手机号未注册");
    }

    @Test
    public void logoutShowsTheLoginScreenNowAndAtTheNextStart() {
        SettingAct setting = settings();
        click(setting, R.id.tv_logout);
        untilToast("已退出登录");
        next(setting, LoginAct.class);
        assertTrue(setting.isFinishing());
        // The session id in the in-memory user data is now empty.
        assertTrue(TextUtils.isEmpty(UserData.getInstance().getSessionId()));

        // A new launch after logout goes past the advert screen to login, so the logout lasts
        // beyond the current screens.
        Activity start = launch();
        AdvertisingAct advert = next(start, AdvertisingAct.class);
        click(advert, R.id.tv_over);
        next(advert, LoginAct.class);
    }

    @Test
    public void serverScreenShowsTheAddressAndTheServerNames() {
        SettingAct setting = settings();
        click(setting, R.id.btn_select_ip);
        SelectServiceAct service = next(setting, SelectServiceAct.class);
        // The address shown is the test server's own.
        assertEquals(server.address(), text(service, R.id.tv_service));
        // The list comes from the api library's layout, so its id is taken from that library's R.
        RecyclerView list = service.findViewById(com.jm.api.R.id.recyclerView);
        until(() -> list.getChildCount() == 2);
        String[] names = new String[2];
        for (int i = 0; i < 2; i++) {
            names[i] = ((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString();
        }
        assertArrayEquals(new String[]{"测试服", "正式服"}, names);
    }

    @Test
    public void offeredUpdateIsShownAndItsPackageGoesToTheInstaller() throws IOException {
        byte[] apk = {0x50, 0x4b, 3, 4, 1, 2, 3};
        // The version row points at a file stored on the test server, and its bytes are compared
        // after the download.
        server.seed("version", "{\"name\":\"2.0.1\",\"description\":\"修复已知问题\",\"url\":\"" + server.saveFile(apk) + "\"}");
        Main2Act main = signedIn();
        // The main screen opens the update screen by itself once it sees the offered version.
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        VersionUpdateCheckAct update = next(main, VersionUpdateCheckAct.class);
        assertEquals("版本号：2.0.1", text(update, R.id.tv_version_num));
        assertEquals("版本说明：修复已知问题", text(update, R.id.tv_version_content));

        click(update, R.id.tv_install);
        until(() -> shadowOf(update).peekNextStartedActivity() != null);
        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file named by the installer intent must hold exactly the served bytes, so the
        // package was downloaded in full.
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void feedbackIsCountedAndKept() {
        Main2Act main = mine();
        click(main, R.id.tvSuggest);
        SubmitSuggestAct suggest = next(main, SubmitSuggestAct.class);
        click(suggest, R.id.tv_submit);
        untilToast("请输入您的意见或建议");
        type(suggest, R.id.editMessage, "卫生间漏水");
        // The counter counts characters: the five-character message shows 5 of the 200 allowed.
        assertEquals("5/200", text(suggest, R.id.tvSumFont));
        type(suggest, R.id.edit_contact, "13800000000");
        click(suggest, R.id.tv_submit);
        untilToast("提交成功");
        assertTrue(suggest.isFinishing());
        JsonObject kept = server.table("suggest").get(0);
        assertEquals("卫生间漏水", kept.get("content").getAsString());
        assertEquals("13800000000", kept.get("contact").getAsString());
    }
}
