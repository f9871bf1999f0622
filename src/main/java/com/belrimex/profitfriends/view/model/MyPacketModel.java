/*
 * Serializable record of one entry with string ids, an amount and times, plus an int kind, each
 * exposed by a plain getter and setter. The class does no parsing or validation, so whatever text
 * arrives is handed back as is.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

public class MyPacketModel implements Serializable {
    private String id;
    /**
     * The amount is kept as a String, so any arithmetic or formatting needs parsing by the caller.
     */
    private String darwAmount;
    private String rdId;
    private String createTime;
    private String darwTime;
    /**
     * kind is the only numeric field and reads 0 when never set.
     */
    private int kind;
    private String userId;

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDarwAmount() {
        return darwAmount;
    }

    public void setDarwAmount(String darwAmount) {
        this.darwAmount = darwAmount;
    }

    public String getDarwTime() {
        return darwTime;
    }

    public void setDarwTime(String darwTime) {
        this.darwTime = darwTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRdId() {
        return rdId;
    }

    public void setRdId(String rdId) {
        this.rdId = rdId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
