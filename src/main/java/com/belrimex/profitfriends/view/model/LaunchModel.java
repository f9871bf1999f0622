/*
 * Serializable holder for a launch entry: a type, a url, a seconds count and a redirect target.
 * Each field is a plain value with its own getter and setter.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

public class LaunchModel implements Serializable {
    private String redirectContent;
    private int redirectType;
    /**
     * seconds is an int stored as given. It reads 0 both when unset and when set to zero, so the
     * two cases cannot be told apart here.
     */
    private int seconds;
    private int type;
    private String url;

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

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
