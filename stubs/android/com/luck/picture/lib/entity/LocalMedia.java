// Stand-in for PictureSelector 2.x (com.luck.picture.lib.entity, not served by Maven Central): only the members this app calls.
package com.luck.picture.lib.entity;

/** One picked file. No compressing or cropping happens here, so only the path is ever set. */
public class LocalMedia {

    private String path;
    private String compressPath;
    private String cutPath;
    private boolean compressed;
    private boolean cut;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public boolean isCut() {
        return cut;
    }
}
