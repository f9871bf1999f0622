/*
 * Holds four strings for one packet (amount, message, remark, title) in a serializable bean
 * without any checks.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

public class PacketModel implements Serializable {
    /**
     * amount is text, so arithmetic on it needs parsing by the caller, and a null or malformed
     * value passes through untouched.
     */
    private String amount;
    private String message;
    private String remark;
    private String title;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
