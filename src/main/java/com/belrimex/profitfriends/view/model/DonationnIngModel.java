/*
 * Serializable holder for one donation appeal. It holds who raised it, the sick person's name, age
 * and time, the hospital, the amounts, images and a count. Every field is a plain getter and
 * setter pair with no checks. The amount fields ending in Str are kept as text, so no arithmetic
 * is possible without parsing.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

/**
 * Because no serialVersionUID is declared, Java derives the stream version from the class shape,
 * so changing fields breaks reading older serialized copies. The String[] field is serialized
 * together with its elements.
 */
public class DonationnIngModel implements Serializable {
    private String callUserCode;
    private String callUserName;
    private String callUserUnit;
    private String costAmountStr;
    private String hospital;
    /**
     * getImgs and setImgs pass the same array reference with no copy, so changing an element
     * through either one changes the model. The field is null until set.
     */
    private String[] imgs;
    /**
     * isJoin and state are ints that read 0 when never set, and the class defines no named
     * constants for their values.
     */
    private int isJoin;
    private String listImg;
    private String realAmountStr;
    private String remark;
    /**
     * The age is a String, so it may hold any text, including an empty one.
     */
    private String sickAge;
    private String sickName;
    /**
     * sickTime is unparsed text.
     */
    private String sickTime;
    private int state;
    private String title;
    private String totalAmountStr;
    private String totalNum;

    public String getCallUserCode() {
        return callUserCode;
    }

    public void setCallUserCode(String callUserCode) {
        this.callUserCode = callUserCode;
    }

    public String getCallUserName() {
        return callUserName;
    }

    public void setCallUserName(String callUserName) {
        this.callUserName = callUserName;
    }

    public String getCallUserUnit() {
        return callUserUnit;
    }

    public void setCallUserUnit(String callUserUnit) {
        this.callUserUnit = callUserUnit;
    }

    public String getCostAmountStr() {
        return costAmountStr;
    }

    public void setCostAmountStr(String costAmountStr) {
        this.costAmountStr = costAmountStr;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String[] getImgs() {
        return imgs;
    }

    public void setImgs(String[] imgs) {
        this.imgs = imgs;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public String getListImg() {
        return listImg;
    }

    public void setListImg(String listImg) {
        this.listImg = listImg;
    }

    public String getRealAmountStr() {
        return realAmountStr;
    }

    public void setRealAmountStr(String realAmountStr) {
        this.realAmountStr = realAmountStr;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSickAge() {
        return sickAge;
    }

    public void setSickAge(String sickAge) {
        this.sickAge = sickAge;
    }

    public String getSickName() {
        return sickName;
    }

    public void setSickName(String sickName) {
        this.sickName = sickName;
    }

    public String getSickTime() {
        return sickTime;
    }

    public void setSickTime(String sickTime) {
        this.sickTime = sickTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotalAmountStr() {
        return totalAmountStr;
    }

    public void setTotalAmountStr(String totalAmountStr) {
        this.totalAmountStr = totalAmountStr;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }
}
