/*
 * Defines string constants used as keys for the server IP, start page and advertising page.
 */
package com.jm.dyc.config;

public class GlobalConstant {
    /**
     * 服务器IP key
     */
    public final static String  SERVER_IP = "serverIP";
    /**
     * 启动页 key
     */
    public final static String  START_VIEW = "startView";
    /**
     * 广告页 key
     */
    public final static String  ADVERTISING_VIEW = "advertisingView";
}
