/*
 * Serializable holder for a login reply: the identity fields, a token and a successLogin int. Each
 * is stored and returned unchanged, with no checks.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

public class LoginModel implements Serializable {
    /**
     * headImg and headimgurl are two separate fields whose names differ only in letter case. Each
     * has its own getter and setter, and neither fills the other.
     */
    private String headImg;
    private String headimgurl;
    private String nickName;
    private String openid;
    private String phone;
    private int successLogin;
    /**
     * The token is a plain String field and, being non-transient, is included whenever the object
     * is serialized.
     */
    private String token;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSuccessLogin() {
        return successLogin;
    }

    public void setSuccessLogin(int successLogin) {
        this.successLogin = successLogin;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
