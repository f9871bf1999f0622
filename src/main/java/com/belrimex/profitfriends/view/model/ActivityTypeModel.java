/*
 * Serializable holder for an id, an image string and a name, each stored and returned unchanged
 * through its getter and setter; all three are null until set.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

public class ActivityTypeModel implements Serializable {
    private String id;
    private String img;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
