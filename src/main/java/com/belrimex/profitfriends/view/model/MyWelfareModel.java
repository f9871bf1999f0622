/*
 * Holds one welfare entry as a serializable bean: string ids, name, subname and deadline text, and
 * three int codes kind, state and type. Nothing is validated; getters return what setters stored.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

public class MyWelfareModel implements Serializable {
    /**
     * deadlineTime is kept as text, not a parsed date, so ordering or comparing deadlines needs
     * parsing by the caller.
     */
    private String deadlineTime;
    private String id;
    /**
     * kind, state and type default to 0 if never set; the same 0 comes back for a missing value
     * and a real 0.
     */
    private int kind;
    private int state;
    private int type;
    private String welfareId;
    private String welfareName;
    private String welfareSubname;

    public String getDeadlineTime() {
        return deadlineTime;
    }

    public void setDeadlineTime(String deadlineTime) {
        this.deadlineTime = deadlineTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getWelfareSubname() {
        return welfareSubname;
    }

    public void setWelfareSubname(String welfareSubname) {
        this.welfareSubname = welfareSubname;
    }
}
