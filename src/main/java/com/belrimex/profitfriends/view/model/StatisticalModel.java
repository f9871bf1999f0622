/*
 * Holds five summary values in a serializable bean: platPhone and four totals (totalAmount,
 * totalLong, totalNum, totalTimes), all kept as strings and returned exactly as stored.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

public class StatisticalModel implements Serializable {
    private String platPhone;
    /**
     * The totals are strings, so nothing here adds, formats or compares them; a caller that needs
     * numbers must parse them and handle null or malformed text.
     */
    private String totalAmount;
    private String totalLong;
    private String totalNum;
    private String totalTimes;

    public String getPlatPhone() {
        return platPhone;
    }

    public void setPlatPhone(String platPhone) {
        this.platPhone = platPhone;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTotalLong() {
        return totalLong;
    }

    public void setTotalLong(String totalLong) {
        this.totalLong = totalLong;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(String totalTimes) {
        this.totalTimes = totalTimes;
    }
}
