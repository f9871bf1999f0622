/*
 * Holds the full record of one welfare item in a mutable, serializable bean of 29 fields:
 * descriptive text and images, time spans, draw and status codes, counts, and delivery and
 * receiver details. Every accessor only stores or returns its own field; no method reads another
 * field, checks a value or keeps fields consistent with each other. Callers therefore decide what
 * combinations mean, and any rule linking isDelivery to the delivery fields, for instance, lives
 * outside this class.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

public class WelfareModel implements Serializable {
    /**
     * The time values beginEndTimeSpan, endTimeStr and useTimeSpan are preformatted text; nothing
     * here parses them, so date comparisons need the caller to parse first.
     */
    private String beginEndTimeSpan;
    private String contentUrl;
    private String deliveryCode;
    private String deliveryCompany;
    /**
     * drawType and the is* fields below are ints, not booleans, so any int can be stored, not only
     * 0 or 1; each starts at 0 on a new instance.
     */
    private int drawType;
    private String endTimeStr;
    private String id;
    private int isDelivery;
    private int isFinish;
    private int isInvalid;
    private int isOrder;
    private int isUserDraw;
    private int isWin;
    private int kind;
    private String listImg;
    private String mainName;
    private String popImg;
    /**
     * receiver, receiverAddress and receiverPhone hold personal delivery data and, being
     * non-transient, are written out with everything else when the bean is serialized.
     */
    private String receiver;
    private String receiverAddress;
    private String receiverPhone;
    /**
     * remain is an int but total is a String, so comparing the two needs total parsed first;
     * Integer.parseInt on a null or non-numeric total throws NumberFormatException.
     */
    private int remain;
    private String remark;
    /**
     * serialNum, deliveryCode and userCode are kept as strings, so leading zeros in them survive
     * exactly as given.
     */
    private String serialNum;
    /**
     * state, kind and type default to 0 like the other ints; the class attaches no meaning to
     * their values.
     */
    private int state;
    private String subName;
    private String total;
    private int type;
    private String useTimeSpan;
    private String userCode;

    public String getBeginEndTimeSpan() {
        return beginEndTimeSpan;
    }

    public void setBeginEndTimeSpan(String beginEndTimeSpan) {
        this.beginEndTimeSpan = beginEndTimeSpan;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }

    public String getDeliveryCompany() {
        return deliveryCompany;
    }

    public void setDeliveryCompany(String deliveryCompany) {
        this.deliveryCompany = deliveryCompany;
    }

    public int getDrawType() {
        return drawType;
    }

    public void setDrawType(int drawType) {
        this.drawType = drawType;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsDelivery() {
        return isDelivery;
    }

    public void setIsDelivery(int isDelivery) {
        this.isDelivery = isDelivery;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public int getIsInvalid() {
        return isInvalid;
    }

    public void setIsInvalid(int isInvalid) {
        this.isInvalid = isInvalid;
    }

    public int getIsOrder() {
        return isOrder;
    }

    public void setIsOrder(int isOrder) {
        this.isOrder = isOrder;
    }

    public int getIsUserDraw() {
        return isUserDraw;
    }

    public void setIsUserDraw(int isUserDraw) {
        this.isUserDraw = isUserDraw;
    }

    public int getIsWin() {
        return isWin;
    }

    public void setIsWin(int isWin) {
        this.isWin = isWin;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getListImg() {
        return listImg;
    }

    public void setListImg(String listImg) {
        this.listImg = listImg;
    }

    public String getMainName() {
        return mainName;
    }

    public void setMainName(String mainName) {
        this.mainName = mainName;
    }

    public String getPopImg() {
        return popImg;
    }

    public void setPopImg(String popImg) {
        this.popImg = popImg;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUseTimeSpan() {
        return useTimeSpan;
    }

    public void setUseTimeSpan(String useTimeSpan) {
        this.useTimeSpan = useTimeSpan;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
