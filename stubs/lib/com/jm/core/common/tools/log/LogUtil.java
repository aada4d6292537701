// Stand-in for the maker's library com.jm.core: logging.
package com.jm.core.common.tools.log;

import android.util.Log;

public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
