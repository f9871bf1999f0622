/*
 * Holds user profile strings, access token, head image URL, nickname, openid and unionid, in a
 * serializable bean that stores and returns each exactly as given.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

public class WxInfoModel implements Serializable {
    /**
     * accessToken is a plain non-transient field, so serializing the bean writes the token out
     * along with the profile fields.
     */
    private String accessToken;
    private String headimgurl;
    private String nickname;
    private String openid;
    private String unionid;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
