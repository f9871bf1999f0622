// Stand-in for BGABanner (cn.bingoogolapple.bgabanner, not served by Maven Central in this version): only the members this app calls.
package cn.bingoogolapple.bgabanner;

/** Size bounds for decoding local guide images; this stand-in shows the drawables as they are, so it keeps nothing. */
public class BGALocalImageSize {

    public BGALocalImageSize(int maxWidth, int maxHeight, float minWidth, float minHeight) {
    }
}
