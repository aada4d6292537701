/*
 * Holder for the signed-in user that lives for the whole process. save copies fields from a parsed
 * answer into the single instance, so every caller of getInstance sees the change.
 */
package com.jm.dyc.bean;

/**
 * The signed-in landlord, as the login answer gives it.
 */
public class UserData {

    /**
     * Built eagerly when the class loads, so getInstance never returns null.
     */
    private static final UserData INSTANCE = new UserData();

    private int id;
    private String sessionId;
    private String mobile;
    private String avatar;
    private String realName;
    private int vipLevel;

    public static UserData getInstance() {
        return INSTANCE;
    }

    /**
     * A null argument clears every field: id and vipLevel become 0 and the strings become null.
     */
    public void save(UserData data) {
        if (data == null) {
            data = new UserData();
        }
        id = data.id;
        sessionId = data.sessionId;
        mobile = data.mobile;
        avatar = data.avatar;
        realName = data.realName;
        vipLevel = data.vipLevel;
    }

    public int getId() {
        return id;
    }

    /**
     * Never null: an unset or cleared session reads as an empty string.
     */
    public String getSessionId() {
        return sessionId == null ? "" : sessionId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRealName() {
        return realName;
    }

    public int getVipLevel() {
        return vipLevel;
    }
}
