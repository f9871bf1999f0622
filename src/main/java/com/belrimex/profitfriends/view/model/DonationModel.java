/*
 * Serializable holder for one donation entry: title, description, remark, a list image and two
 * totals. Every value is stored and returned exactly as given.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

public class DonationModel implements Serializable {
    private String description;
    private String id;
    private String listImg;
    /**
     * realAmount and totalNum are Strings, not numbers, so summing or comparing them needs parsing
     * by the caller, and either may be null.
     */
    private String realAmount;
    private String remark;
    private String title;
    private String totalNum;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getListImg() {
        return listImg;
    }

    public void setListImg(String listImg) {
        this.listImg = listImg;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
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

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }
}
