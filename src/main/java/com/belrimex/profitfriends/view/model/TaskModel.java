/*
 * Serializable bundle of link strings and three int values, each held in a private field with a
 * plain getter and setter. Nothing is computed or validated, so every value comes back exactly as
 * it was set; unset links are null and unset ints are 0.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

public class TaskModel implements Serializable {

    /**
     * taskUrl and taskAddr are separate fields; the class neither ties them together nor prefers
     * one over the other.
     */
    private String taskUrl;
    /**
     * dzpUrl and qyyxUrl, like the other links, are plain Strings with no format check.
     */
    private String dzpUrl;
    /**
     * app介绍
     */
    private String appProfileUrl;
    private String qyyxUrl;
    /**
     * 任务地址
     */
    private String taskAddr;
    /**
     * 未领取
     */
    private int unclaimed;
    /**
     * 基金协议链接
     */
    private String fundAgreementLink;
    /**
     * 基金申请图片链接
     */
    private String fundApplyImgLink;
    /**
     * 判断是否是转让任务
     */
    private int isTransferTask;
    /**
     * 转让任务地址
     */
    private String transferTaskUrl;
    /**
     * 学习任务地址
     */
    private String studyUrl;
    /**
     * 判断用户自媒体权限
     */
    private int isMediaUser;

    public String getTaskUrl() {
        return taskUrl;
    }

    public void setTaskUrl(String taskUrl) {
        this.taskUrl = taskUrl;
    }

    public String getDzpUrl() {
        return dzpUrl;
    }

    public void setDzpUrl(String dzpUrl) {
        this.dzpUrl = dzpUrl;
    }

    public String getAppProfileUrl() {
        return appProfileUrl;
    }

    public void setAppProfileUrl(String appProfileUrl) {
        this.appProfileUrl = appProfileUrl;
    }

    public String getQyyxUrl() {
        return qyyxUrl;
    }

    public void setQyyxUrl(String qyyxUrl) {
        this.qyyxUrl = qyyxUrl;
    }

    public String getTaskAddr() {
        return taskAddr;
    }

    public void setTaskAddr(String taskAddr) {
        this.taskAddr = taskAddr;
    }

    /**
     * Returns the stored int as is; the class imposes no range, so any int, negatives included,
     * can come back.
     */
    public int getUnclaimed() {
        return unclaimed;
    }

    public void setUnclaimed(int unclaimed) {
        this.unclaimed = unclaimed;
    }

    public String getFundAgreementLink() {
        return fundAgreementLink;
    }

    public void setFundAgreementLink(String fundAgreementLink) {
        this.fundAgreementLink = fundAgreementLink;
    }

    public String getFundApplyImgLink() {
        return fundApplyImgLink;
    }

    public void setFundApplyImgLink(String fundApplyImgLink) {
        this.fundApplyImgLink = fundApplyImgLink;
    }

    /**
     * An int, not a boolean, so callers compare it against a value; the class defines no constants
     * for it.
     */
    public int getIsTransferTask() {
        return isTransferTask;
    }

    public void setIsTransferTask(int isTransferTask) {
        this.isTransferTask = isTransferTask;
    }

    public String getTransferTaskUrl() {
        return transferTaskUrl;
    }

    /**
     * Set independently of isTransferTask; the class does not require one when the other is set.
     */
    public void setTransferTaskUrl(String transferTaskUrl) {
        this.transferTaskUrl = transferTaskUrl;
    }

    public String getStudyUrl() {
        return studyUrl;
    }

    public void setStudyUrl(String studyUrl) {
        this.studyUrl = studyUrl;
    }

    /**
     * Same int-as-flag form as getIsTransferTask; whatever int was set is returned unchanged.
     */
    public int getIsMediaUser() {
        return isMediaUser;
    }

    public void setIsMediaUser(int isMediaUser) {
        this.isMediaUser = isMediaUser;
    }
}
