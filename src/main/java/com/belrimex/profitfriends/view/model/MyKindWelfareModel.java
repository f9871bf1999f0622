/*
 * Holds one welfare list entry as a serializable bean that mixes string fields (id, welfareId,
 * welfareName, listImg, remain, total) with int codes (isOrder, kind, sumState). No value is
 * checked or converted.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

public class MyKindWelfareModel implements Serializable {
    private String id;
    /**
     * The int fields default to 0 when never set, so an unset value cannot be told apart from an
     * explicit 0.
     */
    private int isOrder;
    private int kind;
    private String listImg;
    /**
     * remain and total are Strings here, while WelfareModel holds remain as an int; callers parse
     * them before computing with them.
     */
    private String remain;
    private int sumState;
    private String total;
    private String welfareId;
    private String welfareName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsOrder() {
        return isOrder;
    }

    public void setIsOrder(int isOrder) {
        this.isOrder = isOrder;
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

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public int getSumState() {
        return sumState;
    }

    public void setSumState(int sumState) {
        this.sumState = sumState;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getWelfareId() {
        return welfareId;
    }

    public void setWelfareId(String welfareId) {
        this.welfareId = welfareId;
    }

    public String getWelfareName() {
        return welfareName;
    }

    public void setWelfareName(String welfareName) {
        this.welfareName = welfareName;
    }
}
