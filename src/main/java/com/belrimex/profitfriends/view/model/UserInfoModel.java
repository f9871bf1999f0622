/*
 * Holds three strings, openid, realName and unit, in a serializable bean; values are kept as
 * given, so null stays null and no trimming or checking happens.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

public class UserInfoModel implements Serializable {
    private String openid;
    private String realName;
    private String unit;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
