/*
 * Holds one third-party login record for a user as a serializable value: the provider type and id,
 * display name, access token, expiry and creation time, all kept as strings. Accessors store and
 * return values unchanged.
 */
package com.symevia.entity;

import java.io.Serializable;

/**
 * 第三方登陆信息表
 */
public class TabUserThirdpartyInfo  implements Serializable{

    /**
     * 第三方登陆id
     */
    private String FThirdpartyId;

    /**
     * 用户本身的id
     */
    private String FUserName;

    /**
     * 第三方登陆的token
     */
    private String FAccessToken;
    /**
     *  有效期时间
     */
    private  String FExpiresIn;


    private String FThirdName;
    /**
     * 第三方类型
     */
    private String FThirdType;
    /**
     * 第三方id
     */
    private String FThirdId;
    /**
     * 创建时间
     */
    private String FCreateTime;

    /**
     * Tags naming three providers as plain strings; nothing in this class checks FThirdType
     * against them, so any string can be stored.
     */
    public static String TYPE_SINA = "sina";
    public static String TYPE_QQ = "qq";
    public static String TYPE_WECHAT = "wechat";

    public String getFUserName() {
        return FUserName;
    }

    public void setFUserName(String fUserName) {
        FUserName = fUserName;
    }

    public String getFThirdName() {
        return FThirdName;
    }

    public void setFThirdName(String fThirdName) {
        FThirdName = fThirdName;
    }

    public String getFAccessToken() {
        return FAccessToken;
    }

    public void setFAccessToken(String fAccessToken) {
        FAccessToken = fAccessToken;
    }

    public String getFThirdType() {
        return FThirdType;
    }

    public void setFThirdType(String fThirdType) {
        FThirdType = fThirdType;
    }

    public String getFThirdId() {
        return FThirdId;
    }

    public void setFThirdId(String fThirdId) {
        FThirdId = fThirdId;
    }

    public String getFCreateTime() {
        return FCreateTime;
    }

    /**
     * The creation time is text, not a Date, so no parsing or time zone handling happens in this
     * class.
     */
    public void setFCreateTime(String fCreateTime) {
        FCreateTime = fCreateTime;
    }

    public String getFThirdpartyId() {
        return FThirdpartyId;
    }

    public void setFThirdpartyId(String fThirdpartyId) {
        FThirdpartyId = fThirdpartyId;
    }

    public String getFExpiresIn() {
        return FExpiresIn;
    }

    /**
     * Expiry is kept as the raw string; nothing here converts it to a time or checks whether it
     * has passed.
     */
    public void setFExpiresIn(String fExpiresIn) {
        FExpiresIn = fExpiresIn;
    }
}
