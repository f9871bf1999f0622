// Stand-in for small-video-record (com.zero.smallvideorecord.model, not served by Maven Central): only the members this app calls.
package com.zero.smallvideorecord.model;

/** The compression quality setting; nothing is compressed here, so it is only carried. */
public class AutoVBRMode {

    private final int crfSize;

    public AutoVBRMode(int crfSize) {
        this.crfSize = crfSize;
    }
}
