/*
 * Serializable pair of int values, telLogin and wxLogin, stored and returned unchanged; both read
 * 0 until a setter or deserialization fills them.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

public class LoginMethodModel implements Serializable {
    private int telLogin;
    private int wxLogin;

    public int getTelLogin() {
        return telLogin;
    }

    public void setTelLogin(int telLogin) {
        this.telLogin = telLogin;
    }

    public int getWxLogin() {
        return wxLogin;
    }

    public void setWxLogin(int wxLogin) {
        this.wxLogin = wxLogin;
    }
}
