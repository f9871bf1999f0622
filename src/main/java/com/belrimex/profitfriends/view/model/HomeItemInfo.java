/*
 * Mutable bean describing one item by a title, a subtitle, a subtitle flag, an int resource id and
 * info text. The only constructor fills all five fields at once, and the setters may change any of
 * them later.
 */
package com.belrimex.profitfriends.view.model;

public class HomeItemInfo {
    private String title;
    private String subtitle;
    /**
     * Bean tools see this flag as the property useSubtitle, since its accessors are isUseSubtitle
     * and setUseSubtitle.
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
     * Declaring this constructor removes the implicit no-argument one, so every instance must be
     * built with all five values.
     */
    public HomeItemInfo(String title, String subtitle, boolean isUseSubtitle, int resourceId, String info) {
        this.title = title;
        this.subtitle = subtitle;
        this.isUseSubtitle = isUseSubtitle;
        this.resourceId = resourceId;
        this.info = info;
    }
}
