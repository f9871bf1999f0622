/*
 * Holds one popup entry as a serializable bean: title and msg text, popup and poster URLs, a
 * redirect target string, and three int codes msgType, redirectType and type. No method interprets
 * the codes or checks the URLs.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

public class WelfarepopModel implements Serializable {
    private String id;
    private String msg;
    /**
     * The three int codes start at 0 on a new instance and accept any int value.
     */
    private int msgType;
    private String popupUrl;
    private String posterUrl;
    /**
     * redirectContent and redirectType are independent fields here; nothing in the class keeps
     * them consistent when only one of them is set.
     */
    private String redirectContent;
    private int redirectType;
    private String title;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getPopupUrl() {
        return popupUrl;
    }

    public void setPopupUrl(String popupUrl) {
        this.popupUrl = popupUrl;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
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
