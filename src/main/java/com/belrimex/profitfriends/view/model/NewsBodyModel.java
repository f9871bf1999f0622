/*
 * Groups a title with a list of NewsItemModel entries in one serializable bean.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;
import java.util.List;

public class NewsBodyModel implements Serializable {
    /**
     * Java serialization of this bean also needs the list object it holds to be serializable; a
     * null list stays null.
     */
    private List<NewsItemModel> list;
    private String title;

    public List<NewsItemModel> getList() {
        return list;
    }

    public void setList(List<NewsItemModel> list) {
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
