/*
 * Serializable holder for exactly three DonationnUserModel references in fixed slots One, Two and
 * Three, each with its own getter and setter and no list behind them. Any slot may be null, and
 * serializing this object also writes whichever referenced objects are present.
 */
package com.belrimex.profitfriends.view.model;

import java.io.Serializable;

public class ListDonationnUserModel implements Serializable {
    /**
     * Slots are independent; setting one never shifts or clears the others.
     */
    private DonationnUserModel donationnUserModelOne;
    private DonationnUserModel donationnUserModelTwo;
    private DonationnUserModel donationnUserModelThree;

    public DonationnUserModel getDonationnUserModelOne() {
        return donationnUserModelOne;
    }

    public void setDonationnUserModelOne(DonationnUserModel donationnUserModelOne) {
        this.donationnUserModelOne = donationnUserModelOne;
    }

    public DonationnUserModel getDonationnUserModelTwo() {
        return donationnUserModelTwo;
    }

    public void setDonationnUserModelTwo(DonationnUserModel donationnUserModelTwo) {
        this.donationnUserModelTwo = donationnUserModelTwo;
    }

    public DonationnUserModel getDonationnUserModelThree() {
        return donationnUserModelThree;
    }

    public void setDonationnUserModelThree(DonationnUserModel donationnUserModelThree) {
        this.donationnUserModelThree = donationnUserModelThree;
    }
}
