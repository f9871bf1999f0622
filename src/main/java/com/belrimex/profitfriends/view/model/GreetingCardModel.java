package com.belrimex.profitfriends.view.model;

/**
 * A greeting card: a poster like WelfarepopModel, with the time it was sent.
 */
public class GreetingCardModel extends WelfarepopModel {
    private String sendTime;

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
}
