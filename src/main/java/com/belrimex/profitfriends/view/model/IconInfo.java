/*
 * Serializable holder for an icon: a title, an int type and two image strings, pic and selectPic.
 * The class never picks between the two images; that choice is left to the caller.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

public class IconInfo implements Serializable {
    private String pic;
    private String selectPic;
    private String title;
    private int type;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSelectPic() {
        return selectPic;
    }

    public void setSelectPic(String selectPic) {
        this.selectPic = selectPic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
