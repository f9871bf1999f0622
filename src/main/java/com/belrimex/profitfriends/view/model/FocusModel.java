/*
 * Serializable holder for an image and where it redirects. redirectType is an int that reads 0
 * when unset, and redirectContent is the matching text. Nothing here checks that the two agree.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

public class FocusModel implements Serializable {
    private String img;
    private String redirectContent;
    private int redirectType;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getRedirectContent() {
        return redirectContent;
    }

    public void setRedirectContent(String redirectContent) {
        this.redirectContent = redirectContent;
    }

    public int getRedirectType() {
        return redirectType;
    }

    public void setRedirectType(int redirectType) {
        this.redirectType = redirectType;
    }
}
