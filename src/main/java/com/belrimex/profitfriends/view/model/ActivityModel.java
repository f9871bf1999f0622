/*
 * Plain data holder for one activity entry. Each field is read and written through a matching
 * getter and setter pair, with no checks, defaults or conversions. Times, cost and the work-time
 * values are held as Strings, so any parsing or formatting falls to the code that reads them.
 * Implementing Serializable lets an instance be written out whole with Java serialization, and
 * every field is a String or an int.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and older serialized copies then will not read back.
 */
public class ActivityModel implements Serializable {
    /**
     * Held apart from beginTimeStr and endTimeStr; nothing here keeps the three consistent.
     */
    private String beginEndTimeSpan;
    private String beginTimeStr;
    private String cateImg;
    private String cateName;
    private String city;
    private String costHour;
    private String endTimeStr;
    private String id;
    /**
     * An int rather than a boolean, so it is 0 whenever it was never set.
     */
    private int isJoin;
    private String joinUnit;
    private String listImg;
    private String remark;
    /**
     * Also an int that defaults to 0.
     */
    private int state;
    private String title;
    private String userName;
    /**
     * workTime and workTimeStr are two separate fields, each set on its own; neither is derived
     * from the other.
     */
    private String workTime;
    private String workTimeStr;

    public String getBeginEndTimeSpan() {
        return beginEndTimeSpan;
    }

    public void setBeginEndTimeSpan(String beginEndTimeSpan) {
        this.beginEndTimeSpan = beginEndTimeSpan;
    }

    public String getBeginTimeStr() {
        return beginTimeStr;
    }

    public void setBeginTimeStr(String beginTimeStr) {
        this.beginTimeStr = beginTimeStr;
    }

    public String getCateImg() {
        return cateImg;
    }

    public void setCateImg(String cateImg) {
        this.cateImg = cateImg;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCostHour() {
        return costHour;
    }

    public void setCostHour(String costHour) {
        this.costHour = costHour;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public String getJoinUnit() {
        return joinUnit;
    }

    public void setJoinUnit(String joinUnit) {
        this.joinUnit = joinUnit;
    }

    public String getListImg() {
        return listImg;
    }

    public void setListImg(String listImg) {
        this.listImg = listImg;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public String getWorkTimeStr() {
        return workTimeStr;
    }

    public void setWorkTimeStr(String workTimeStr) {
        this.workTimeStr = workTimeStr;
    }
}
