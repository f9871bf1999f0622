package com.belrimex.profitfriends.view.model;

/**
 * EventBus event from the audio mixer: msg is the progress as text ("0".."100"), or "合成完成"
 * once mixing is done; path is the mixed file.
 */
public class AudioMsg {
    public String msg;
    public String path;

    public AudioMsg() {
    }

    public AudioMsg(String msg, String path) {
        this.msg = msg;
        this.path = path;
    }
}
