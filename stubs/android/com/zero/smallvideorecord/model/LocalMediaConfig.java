// Stand-in for small-video-record (com.zero.smallvideorecord.model, not served by Maven Central): only the members this app calls.
package com.zero.smallvideorecord.model;

/** Only the video path is used: the stand-in copies instead of compressing, so the other settings are ignored. */
public class LocalMediaConfig {

    private final String videoPath;

    private LocalMediaConfig(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public static class Buidler {
        private String videoPath;

        public Buidler setVideoPath(String videoPath) {
            this.videoPath = videoPath;
            return this;
        }

        public Buidler captureThumbnailsTime(int seconds) {
            return this;
        }

        public Buidler doH264Compress(AutoVBRMode mode) {
            return this;
        }

        public Buidler setFramerate(int framerate) {
            return this;
        }

        public LocalMediaConfig build() {
            return new LocalMediaConfig(videoPath);
        }
    }
}
