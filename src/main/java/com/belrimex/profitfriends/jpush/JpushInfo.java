/*
 * A plain message bean with one getter and one setter per field. It is Serializable, so a whole
 * message can be put into an Intent or Bundle, and subclasses such as the HMS payload class
 * inherit the same fields. The int codes type, msgType and redirectType are stored as received; no
 * meaning is given to them here.
 */
package com.belrimex.profitfriends.jpush;

import java.io.Serializable;

/**
 * Push / pop-up message. msgCopy holds a second URL (poster background); jpushId is the notification id, set on the client.
 */
public class JpushInfo implements Serializable {
    private String id;
    private String title;
    private int type;
    private String msg;
    private int msgType;
    private int redirectType;
    private String redirectContent;
    private String msgCopy;
    /**
     * This is an int, not a String like id, and it stays 0 until the client assigns it.
     */
    private int jpushId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public int getRedirectType() {
        return redirectType;
    }

    public void setRedirectType(int redirectType) {
        this.redirectType = redirectType;
    }

    public String getRedirectContent() {
        return redirectContent;
    }

    public void setRedirectContent(String redirectContent) {
        this.redirectContent = redirectContent;
    }

    public String getMsgCopy() {
        return msgCopy;
    }

    public void setMsgCopy(String msgCopy) {
        this.msgCopy = msgCopy;
    }

    public int getJpushId() {
        return jpushId;
    }

    public void setJpushId(int jpushId) {
        this.jpushId = jpushId;
    }
}
