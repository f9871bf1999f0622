// Stand-in for PictureSelector 2.x (com.luck.picture.lib.config, not served by Maven Central): only the members the picker needs.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
