/*
 * Holds one message-list entry as a mutable, serializable bean: the id, title, list image and
 * detail URL are strings and the read flag is a boxed Integer. The class only stores what its
 * setters receive and does no checking.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

public class MessageListModel implements Serializable {
    private String detailUrl;
    private String id;
    /**
     * Boxed, so it stays null when never set; unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer isRead;
    private String listImg;
    private String title;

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

    public Integer getIsRead() {
        return isRead;
    }

    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }

    public String getListImg() {
        return listImg;
    }

    public void setListImg(String listImg) {
        this.listImg = listImg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
