/*
 * Holds five string fields for one music entry in a serializable bean whose getters return exactly
 * what the setters stored, with no parsing or checks.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

public class MusicModel implements Serializable {
    private String accompaniment;
    private String id;
    private String kscs;
    /**
     * num is a String, so any numeric use needs parsing by the caller; a null or non-numeric value
     * is passed through unchanged.
     */
    private String num;
    private String original;

    public String getAccompaniment() {
        return accompaniment;
    }

    public void setAccompaniment(String accompaniment) {
        this.accompaniment = accompaniment;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKscs() {
        return kscs;
    }

    public void setKscs(String kscs) {
        this.kscs = kscs;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }
}
