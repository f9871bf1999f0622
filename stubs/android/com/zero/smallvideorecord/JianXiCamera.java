// Stand-in for small-video-record (com.zero.smallvideorecord, not served by Maven Central): only the members this app calls.
package com.zero.smallvideorecord;

public class JianXiCamera {

    private static String videoCachePath;

    public static void setVideoCachePath(String path) {
        videoCachePath = path;
    }

    static String getVideoCachePath() {
        return videoCachePath;
    }
}
