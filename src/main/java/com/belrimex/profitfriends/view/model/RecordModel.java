/*
 * Holds one record as four strings (createTime, helpUserName, payAmount, title) in a serializable
 * bean; nothing is parsed or checked.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

public class RecordModel implements Serializable {
    private String createTime;
    private String helpUserName;
    /**
     * payAmount stays text, so totals need the caller to parse each value; null passes through.
     */
    private String payAmount;
    private String title;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getHelpUserName() {
        return helpUserName;
    }

    public void setHelpUserName(String helpUserName) {
        this.helpUserName = helpUserName;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
