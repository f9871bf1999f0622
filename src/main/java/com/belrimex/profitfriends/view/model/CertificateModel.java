/*
 * Serializable holder for a certificate's int isCreated value and its url string, set and read
 * through plain accessors with no checks.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

/**
 * 证书类
 */
public class CertificateModel implements Serializable {
    private int isCreated;
    private String url;

    public int getIsCreated() {
        return isCreated;
    }

    public void setIsCreated(int isCreated) {
        this.isCreated = isCreated;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
