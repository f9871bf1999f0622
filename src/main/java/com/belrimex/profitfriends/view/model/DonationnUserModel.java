/*
 * Serializable holder for one donor line: the donor's realName, the payAmount as text and the
 * createTime as text. Each is null until set and is returned unchanged.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

public class DonationnUserModel implements Serializable {
    private String createTime;
    private String payAmount;
    private String realName;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
