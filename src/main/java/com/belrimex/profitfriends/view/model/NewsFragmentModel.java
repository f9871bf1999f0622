/*
 * Holds one news list entry as five strings (creation time text, detail URL, list image, remark
 * and title) in a serializable bean with plain getters and setters.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

public class NewsFragmentModel implements Serializable {
    /**
     * The creation time is preformatted text; nothing here parses it, so any date arithmetic needs
     * parsing by the caller.
     */
    private String createTimeStr;
    private String detailUrl;
    private String listImg;
    private String remark;
    private String title;

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
