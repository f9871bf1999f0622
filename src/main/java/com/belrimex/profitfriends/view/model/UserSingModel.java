/*
 * Holds a single id string in a serializable bean with a plain getter and setter.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

public class UserSingModel implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
