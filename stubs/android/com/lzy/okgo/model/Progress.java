// Stand-in for OkGo 3.x (com.lzy.net:okgo, not served by Maven Central): only the members this app calls.
package com.lzy.okgo.model;

/** Upload/download progress: bytes done so far, total bytes (-1 unknown) and the fraction 0..1. */
public class Progress {
    public float fraction;
    public long currentSize;
    public long totalSize;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.fraction = totalSize > 0 ? (float) currentSize / totalSize : 0f;
    }
}
