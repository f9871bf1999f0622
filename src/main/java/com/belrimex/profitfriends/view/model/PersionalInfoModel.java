/*
 * Serializable snapshot of several figures and links, filled through setters and read back through
 * matching getters without any conversion. Most values, including score and the totals, are
 * Strings and pass through as text; only myVoluLong, myVoluTimes and hasNewspaper are ints.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

public class PersionalInfoModel implements Serializable {
    private String donationJoinNum;
    private String donationTotalMoney;
    /**
     * The link strings exchangeRecodeUrl, myTaskUrl and scoreMallUrl are stored without any format
     * check and may be null.
     */
    private String exchangeRecodeUrl;
    private String historyTotalScore;
    private String myTaskUrl;
    /**
     * These int fields default to 0 before being set, so a zero cannot be told apart from a value
     * that never arrived.
     */
    private int myVoluLong;
    private int myVoluTimes;
    /**
     * score and historyTotalScore are separate Strings; nothing here keeps them consistent with
     * each other.
     */
    private String score;
    private String scoreMallUrl;
    private String taskFinishNum;
    /**
     * hasNewspaper is an int rather than a boolean, and the class assigns no meaning to particular
     * values.
     */
    private int hasNewspaper;

    public String getDonationJoinNum() {
        return donationJoinNum;
    }

    public void setDonationJoinNum(String donationJoinNum) {
        this.donationJoinNum = donationJoinNum;
    }

    public String getDonationTotalMoney() {
        return donationTotalMoney;
    }

    public void setDonationTotalMoney(String donationTotalMoney) {
        this.donationTotalMoney = donationTotalMoney;
    }

    public String getExchangeRecodeUrl() {
        return exchangeRecodeUrl;
    }

    public void setExchangeRecodeUrl(String exchangeRecodeUrl) {
        this.exchangeRecodeUrl = exchangeRecodeUrl;
    }

    public String getHistoryTotalScore() {
        return historyTotalScore;
    }

    public void setHistoryTotalScore(String historyTotalScore) {
        this.historyTotalScore = historyTotalScore;
    }

    public String getMyTaskUrl() {
        return myTaskUrl;
    }

    public void setMyTaskUrl(String myTaskUrl) {
        this.myTaskUrl = myTaskUrl;
    }

    public int getMyVoluLong() {
        return myVoluLong;
    }

    public void setMyVoluLong(int myVoluLong) {
        this.myVoluLong = myVoluLong;
    }

    public int getMyVoluTimes() {
        return myVoluTimes;
    }

    public void setMyVoluTimes(int myVoluTimes) {
        this.myVoluTimes = myVoluTimes;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScoreMallUrl() {
        return scoreMallUrl;
    }

    public void setScoreMallUrl(String scoreMallUrl) {
        this.scoreMallUrl = scoreMallUrl;
    }

    public String getTaskFinishNum() {
        return taskFinishNum;
    }

    public void setTaskFinishNum(String taskFinishNum) {
        this.taskFinishNum = taskFinishNum;
    }

    public int getHasNewspaper() {
        return hasNewspaper;
    }

    public void setHasNewspaper(int hasNewspaper) {
        this.hasNewspaper = hasNewspaper;
    }
}
