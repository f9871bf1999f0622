/*
 * Serializable wrapper around a single msg String, which is null until set.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

public class DrawModel implements Serializable {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
