/*
 * Base for request helpers: it keeps the shared HttpTool for subclasses and offers a session check
 * that logs and returns true for a null or empty sessionId.
 */
package com.jm.dyc.http.tool;

import android.text.TextUtils;

import com.jm.core.common.tools.log.LogUtil;
import com.jm.dyc.http.HttpTool;

public class BaseHttpTool {

    protected HttpTool httpTool;

    public BaseHttpTool(HttpTool httpTool) {
        this.httpTool = httpTool;
    }

    public boolean checkSessionIdNull(String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            LogUtil.e("sessionId", "sessionId为null");
            return true;
        }
        return false;
    }
}
