/*
 * Holds one welfare ad entry as a serializable bean: id, title and two image strings (listImg,
 * popImg) plus int isUserDraw and slideType codes, each returned exactly as stored.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

public class WelfareAdModel implements Serializable {
    private String id;
    /**
     * The int fields default to 0 on a new instance, so an unset flag and an explicit 0 look the
     * same to callers.
     */
    private int isUserDraw;
    private String listImg;
    private String popImg;
    private int slideType;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsUserDraw() {
        return isUserDraw;
    }

    public void setIsUserDraw(int isUserDraw) {
        this.isUserDraw = isUserDraw;
    }

    public String getListImg() {
        return listImg;
    }

    public void setListImg(String listImg) {
        this.listImg = listImg;
    }

    public String getPopImg() {
        return popImg;
    }

    public void setPopImg(String popImg) {
        this.popImg = popImg;
    }

    public int getSlideType() {
        return slideType;
    }

    public void setSlideType(int slideType) {
        this.slideType = slideType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
