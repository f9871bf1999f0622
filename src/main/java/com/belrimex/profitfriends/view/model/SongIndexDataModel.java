/*
 * Plain bean of five String values, cutImg, video, joinCount, chorusOriginal and musicOpen, with
 * one getter and setter per field. Unlike several sibling models in this package it is not
 * Serializable, and every field stays null until set.
 */
package com.belrimex.profitfriends.view.model;

public class SongIndexDataModel {
    private String cutImg;
    private String video;
    /**
     * joinCount is text, so any numeric use needs parsing first.
     */
    private String joinCount;
    private String chorusOriginal;
    private String musicOpen;

    public String getCutImg() {
        return cutImg;
    }

    public void setCutImg(String cutImg) {
        this.cutImg = cutImg;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(String joinCount) {
        this.joinCount = joinCount;
    }

    public String getChorusOriginal() {
        return chorusOriginal;
    }

    public void setChorusOriginal(String chorusOriginal) {
        this.chorusOriginal = chorusOriginal;
    }

    public String getMusicOpen() {
        return musicOpen;
    }

    public void setMusicOpen(String musicOpen) {
        this.musicOpen = musicOpen;
    }
}
