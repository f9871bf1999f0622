/*
 * Serializable holder for one address: the receiver and their phone, plus the location split into
 * province, city, area and receiverAddress. Each field is stored and returned as given. Nothing
 * here joins the parts into one line or checks the phone.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

/**
 * checked is client-side selection state, not sent by the backend.
 */
public class AddressModel implements Serializable {
    /**
     * No equals or hashCode is defined, so two instances compare by identity even when their id
     * values match.
     */
    private String id;
    private String receiver;
    private String receiverAddress;
    private String receiverArea;
    private String receiverCity;
    private String receiverPhone;
    private String receiverProvince;
    /**
     * A primitive boolean, so it starts false and is never null. Being non-transient, it is also
     * written out when the object is serialized.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getReceiverArea() {
        return receiverArea;
    }

    public void setReceiverArea(String receiverArea) {
        this.receiverArea = receiverArea;
    }

    public String getReceiverCity() {
        return receiverCity;
    }

    public void setReceiverCity(String receiverCity) {
        this.receiverCity = receiverCity;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getReceiverProvince() {
        return receiverProvince;
    }

    public void setReceiverProvince(String receiverProvince) {
        this.receiverProvince = receiverProvince;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
