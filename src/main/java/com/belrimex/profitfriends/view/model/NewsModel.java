/*
 * Holds only an id and a list image string in a serializable bean, with getters returning what
 * setters stored.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

public class NewsModel implements Serializable {
    private String id;
    private String listImg;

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
}
