/*
 * Holds one ranking entry as a serializable bean: most fields are strings, including hits, isHit,
 * state, type and timeLong, while no is an int and play a boolean. Getters and setters only store
 * and return values, so any counting, ordering or play toggling is done by callers.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

/**
 * play, no and clickType are client-side state kept next to the backend fields.
 */
public class RankModel implements Serializable {
    private String clickType;
    private String createTimeStr;
    private String headImg;
    /**
     * hits is text; adding to it or comparing counts needs parsing first, and a null value is
     * returned as is.
     */
    private String hits;
    private String id;
    private String isHit;
    private String mainSong;
    /**
     * no is a primitive int, so it starts at 0 until a caller sets it, and since it is not
     * transient it is serialized along with the other fields.
     */
    private int no;
    private String singSong;
    private String state;
    private String timeLong;
    private String type;
    private String userName;
    /**
     * play starts false on each new instance; being serialized too, a copy passed through
     * serialization keeps whatever play value it had.
     */
    private boolean play;

    public String getClickType() {
        return clickType;
    }

    public void setClickType(String clickType) {
        this.clickType = clickType;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsHit() {
        return isHit;
    }

    public void setIsHit(String isHit) {
        this.isHit = isHit;
    }

    public String getMainSong() {
        return mainSong;
    }

    public void setMainSong(String mainSong) {
        this.mainSong = mainSong;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getSingSong() {
        return singSong;
    }

    public void setSingSong(String singSong) {
        this.singSong = singSong;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(String timeLong) {
        this.timeLong = timeLong;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
