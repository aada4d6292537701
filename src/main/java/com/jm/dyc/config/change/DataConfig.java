package com.jm.dyc.config.change;

import android.app.Activity;
import android.content.Intent;

import com.jm.core.common.tools.utils.ActivitiesManager;
import com.jm.dyc.ui.main.act.Main2Act;

/**
 * 本版本的主页
 */
public class DataConfig {

    /**
     * Not final, so assigning another class changes which screen turnToMain opens.
     */
    public static Class<?> MAIN_CLASS = Main2Act.class;

    /**
     * Opens the main screen (the open one if there is one) and closes every other screen.
     */
    public static void turnToMain(Activity activity) {
        Intent intent = new Intent(activity, MAIN_CLASS);
        // An existing main screen is brought forward and gets onNewIntent instead of being
        // recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        // Runs after startActivity, so the main screen is already requested before the others
        // close.
        ActivitiesManager.getInstance().popAllActivityExceptOne(MAIN_CLASS);
    }
}
