/*
 * Holds one news item as a serializable bean; NewsBodyModel carries a list of these. It stores
 * both title and listTitle, a detail URL, list image, id, preformatted creation time and an int
 * moduleType, each returned as stored.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

public class NewsItemModel implements Serializable {
    private String createTimeStr;
    private String detailUrl;
    private String id;
    private String listImg;
    private String listTitle;
    /**
     * moduleType defaults to 0 when never set, so a missing value reads the same as 0; any
     * branching on it happens in callers.
     */
    private int moduleType;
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

    public String getListTitle() {
        return listTitle;
    }

    public void setListTitle(String listTitle) {
        this.listTitle = listTitle;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
