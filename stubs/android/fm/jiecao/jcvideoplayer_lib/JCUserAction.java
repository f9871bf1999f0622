// Stand-in for JiecaoVideoPlayer (fm.jiecao.jcvideoplayer_lib, not served by Maven Central): only the members this app calls.
package fm.jiecao.jcvideoplayer_lib;

/** Told of what the user does with a player; the type is one of the constants below. */
public interface JCUserAction {

    int ON_CLICK_START_ICON = 0;
    int ON_CLICK_START_AUTO_COMPLETE = 2;
    int ON_CLICK_PAUSE = 3;
    int ON_CLICK_RESUME = 4;
    int ON_AUTO_COMPLETE = 6;
    int ON_QUIT_FULLSCREEN = 8;

    void onEvent(int type, String url, int screen, Object... objects);
}
