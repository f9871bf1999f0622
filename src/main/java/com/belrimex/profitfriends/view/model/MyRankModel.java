/*
 * Holds a single rank value as a String, so no numeric conversion happens here.
 */
package com.belrimex.profitfriends.view.model;

public class MyRankModel {
    /**
     * 排名
     */
    private String rankNum;

    public String getRankNum() {
        return rankNum;
    }

    public void setRankNum(String rankNum) {
        this.rankNum = rankNum;
    }
}
