package com.jm.dyc.account;

import static org.junit.Assert.assertEquals;

import com.jm.dyc.AppTest;
import com.jm.dyc.bean.UserData;
import com.jm.dyc.ui.main.act.Main2Act;

import org.junit.Test;

public class LoginTest extends AppTest {

    @Test
    public void loginOpensTheMainScreen() {
        Main2Act main = signedIn();
        assertEquals("13800000000", UserData.getInstance().getMobile());
    }
}
