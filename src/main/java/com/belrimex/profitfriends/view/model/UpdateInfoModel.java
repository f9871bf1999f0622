/*
 * Holds update data as a serializable bean: info text and a url, plus int isFlag and version
 * codes.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

public class UpdateInfoModel implements Serializable {
    private String info;
    private int isFlag;
    private String url;
    /**
     * version is an int, so it compares numerically without parsing; an unset version reads as 0.
     */
    private int version;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getIsFlag() {
        return isFlag;
    }

    public void setIsFlag(int isFlag) {
        this.isFlag = isFlag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
