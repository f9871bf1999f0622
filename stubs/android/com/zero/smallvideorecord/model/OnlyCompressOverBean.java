// Stand-in for small-video-record (com.zero.smallvideorecord.model, not served by Maven Central): only the members this app calls.
package com.zero.smallvideorecord.model;

public class OnlyCompressOverBean {

    private final String videoPath;

    public OnlyCompressOverBean(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
