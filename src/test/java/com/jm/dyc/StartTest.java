/*
 * Checks both launch paths of MainAct within one test: a first launch shows the guide, and three
 * taps on its enter button open LoginAct and finish MainAct; a second launch opens AdvertisingAct,
 * which opens LoginAct once four seconds of main-looper time have passed. next asserts the started
 * intent names the expected class before building that class with it.
 */
package com.jm.dyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.jm.dyc.ui.login.act.AdvertisingAct;
import com.jm.dyc.ui.login.act.LoginAct;
import com.jm.dyc.ui.main.act.MainAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.jm.dyc");
        // MainAct is built by name with the launcher intent attached, not read from the intent's
        // component.
        return Robolectric.buildActivity(MainAct.class, intent).setup().get();
    }

    private static Activity next(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void firstStartShowsTheGuideThenTheAdvertLeadsToLogin() {
        Activity main = launch();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_guide_layout).getVisibility());
        for (int i = 0; i < 3; i++) {
            main.findViewById(R.id.btn_enter).performClick();
        }
        Activity login = next(main, LoginAct.class);
        assertTrue(main.isFinishing());
        assertTrue(login.findViewById(R.id.edit_mobile).isShown());

        // The second launch, after the first went through the guide, must lead to the advert
        // instead.
        Activity again = launch();
        Activity advert = next(again, AdvertisingAct.class);
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        next(advert, LoginAct.class);
    }
}
