package com.belrimex.profitfriends.view.model;

import java.io.Serializable;
import java.util.List;

public class NewsDetailModel implements Serializable {
    private String costHour;
    private List<String> imgs;
    private String joinUnit;
    private String remark;
    private String title;
    private String userName;
    private String workTime;

    public String getCostHour() {
        return costHour;
    }

    public void setCostHour(String costHour) {
        this.costHour = costHour;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getJoinUnit() {
        return joinUnit;
    }

    public void setJoinUnit(String joinUnit) {
        this.joinUnit = joinUnit;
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
}
