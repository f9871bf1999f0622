// Stand-in for small-video-record (com.zero.smallvideorecord, not served by Maven Central): only the members this app calls.
// No real compression: startCompress copies the source video into JianXiCamera's cache path and
// returns that copy's path.
package com.zero.smallvideorecord;

import com.zero.smallvideorecord.model.LocalMediaConfig;
import com.zero.smallvideorecord.model.OnlyCompressOverBean;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class LocalMediaCompress {

    private final LocalMediaConfig config;

    public LocalMediaCompress(LocalMediaConfig config) {
        this.config = config;
    }

    /** Blocking; on a failed copy the source path is returned unchanged. */
    public OnlyCompressOverBean startCompress() {
        File source = new File(config.getVideoPath());
        String cachePath = JianXiCamera.getVideoCachePath();
        File dir = cachePath != null ? new File(cachePath) : source.getParentFile();
        File target = new File(dir, "compress_" + System.currentTimeMillis() + ".mp4");
        try {
            dir.mkdirs();
            Files.copy(source.toPath(), target.toPath());
            return new OnlyCompressOverBean(target.getPath());
        } catch (IOException e) {
            return new OnlyCompressOverBean(source.getPath());
        }
    }
}
