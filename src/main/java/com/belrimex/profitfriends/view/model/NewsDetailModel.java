package com.belrimex.profitfriends.view.model;

import java.util.List;

/**
 * A club post's detail: the fields of an activity that MutualDetailActivity shows either way, with its photos.
 */
public class NewsDetailModel extends ActivityModel {
    private List<String> imgs;

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
}
