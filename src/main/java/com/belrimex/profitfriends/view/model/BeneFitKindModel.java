/*
 * Serializable holder for a text content and its createTime, with the time kept as an unparsed
 * String; both are null until set.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

public class BeneFitKindModel implements Serializable {
    private String content;
    private String createTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
