// Stand-in for the maker's library com.jm.core: short toasts, at the bottom or in the centre.
package com.jm.core.common.widget.toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class MyToast {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showCenterToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
