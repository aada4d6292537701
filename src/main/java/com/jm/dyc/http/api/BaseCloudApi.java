/*
 * Holds the server base address as static state and builds request URLs from it. refreshIP must
 * run before getFileUrl or getHttpUrl, because both URL prefixes stay empty until it reads the
 * stored server address and rebuilds them from that value.
 */
package com.jm.dyc.http.api;

import android.content.Context;

import com.jm.core.common.tools.base.SharedPreferencesTool;
import com.jm.dyc.config.GlobalConstant;

public class BaseCloudApi {

    private static final boolean RELEASE = false;
    private static String IP = "https://www.api-host.example";
    private static final String[] IP_ARRAY =
        {
        "aHR0cDovL3d3dy55YW5nemhpdGVjLmNvbQ==", "aHR0cDovLzIwLjAuMC4xNjA="
        };
    private static final String[] IP_NAME_ARRAY = {"测试服", "正式服"};
    private static String SERVLET_URL = "";
    private static String SERVLET_URL_API = "";
    private static final String PROJECT_NAME = "dayuancun";

    public static String getIP () {
        return IP;
    }

    public static String[] getIpArray () {
        return IP_ARRAY;
    }

    public static String[] getIpNameArray () {
        return IP_NAME_ARRAY;
    }

    public static String getFileUrl(String str) {
        return SERVLET_URL + str;
    }

    /**
     * Before refreshIP has run, SERVLET_URL_API is empty, so this returns the action alone.
     */
    public static String getHttpUrl(String action) {
        return SERVLET_URL_API + action;
    }

    public static void refreshIP(Context context) {
        if (IP_ARRAY != null && IP_ARRAY.length > 0) {
            // The current IP is passed as the fallback value for the "serverIP" preference lookup.
            IP = (String) new SharedPreferencesTool(context, "serverIP").getParam(GlobalConstant.SERVER_IP, IP);

            SERVLET_URL = IP + "/" + PROJECT_NAME;

            SERVLET_URL_API = SERVLET_URL + "/api/";
        }
    }

    public static boolean isRELEASE() {
        return RELEASE;
    }
}
