/*
 * Mutable bean with the same five fields as HomeItemInfo: title, subtitle, a subtitle flag, an int
 * resource id and info text. It has no link to that class, so a change to one is not reflected in
 * the other.
 */
package com.belrimex.profitfriends.view.model;

public class PseronalItemInfo {
    private String title;
    private String subtitle;
    /**
     * Exposed as the bean property useSubtitle through isUseSubtitle and setUseSubtitle.
     */
    private boolean isUseSubtitle;
    private int resourceId;
    private String info;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public boolean isUseSubtitle() {
        return isUseSubtitle;
    }

    public void setUseSubtitle(boolean useSubtitle) {
        isUseSubtitle = useSubtitle;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Being the sole constructor, it requires all five values up front.
     */
    public PseronalItemInfo(String title, String subtitle, boolean isUseSubtitle, int resourceId, String info) {
        this.title = title;
        this.subtitle = subtitle;
        this.isUseSubtitle = isUseSubtitle;
        this.resourceId = resourceId;
        this.info = info;
    }
}
