/*
 * Covers password login: success stores the mobile in UserData and a later launch goes through the
 * advert to Main2Act; empty fields, a wrong password and an unregistered mobile each give their
 * own toast and open nothing; the test link shows the server address BaseCloudApi uses.
 */
package com.jm.dyc.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.jm.dyc.AppTest;
import com.jm.dyc.R;
import com.jm.dyc.bean.UserData;
import com.jm.dyc.http.api.BaseCloudApi;
import com.jm.dyc.ui.common.act.SelectServiceAct;
import com.jm.dyc.ui.login.act.AdvertisingAct;
import com.jm.dyc.ui.login.act.LoginAct;
import com.jm.dyc.ui.main.act.Main2Act;

import android.widget.TextView;

import org.junit.Test;

public class LoginTest extends AppTest {

    @Test
    public void loginOpensTheMainScreenAndIsKeptForTheNextStart() {
        signedIn();
        assertEquals("13800000000", UserData.getInstance().getMobile());

        // The mobile is checked again after save(null) and a fresh launch, so the login has to
        // come back from what was kept.
        UserData.getInstance().save(null);
        Activity main = launch();
        AdvertisingAct advert = next(main, AdvertisingAct.class);
        // tv_over leaves the advert at once; with a login kept it leads to Main2Act.
        click(advert, R.id.tv_over);
        next(advert, Main2Act.class);
        assertEquals("13800000000", UserData.getInstance().getMobile());
    }

    @Test
    public void emptyFieldsAndWrongAccountsStayOnTheLoginScreen() {
        landlord("13800000000", "123456");
        LoginAct login = openLogin();
        click(login, R.id.btn_login);
        untilToast("请输入手机号");
        type(login, R.id.edit_mobile, "13800000000");
        click(login, R.id.btn_login);
        untilToast("请输入密码");

        type(login, R.id.edit_psw, "654321");
        click(login, R.id.btn_login);
        untilToast("密码错误");
        type(login, R.id.edit_mobile, "13900000000");
        click(login, R.id.btn_login);
        untilToast("该手机号未注册");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void testLinkShowsTheServerInUse() {
        LoginAct login = openLogin();
        click(login, R.id.tv_test);
        SelectServiceAct service = next(login, SelectServiceAct.class);
        assertEquals(server.address(), ((TextView) service.findViewById(R.id.tv_service)).getText().toString());
        // Both match the address startServer stored before the test.
        assertEquals(server.address(), BaseCloudApi.getIP());
    }
}
