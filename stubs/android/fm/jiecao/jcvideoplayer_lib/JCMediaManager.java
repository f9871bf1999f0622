// Stand-in for JiecaoVideoPlayer (fm.jiecao.jcvideoplayer_lib, not served by Maven Central): only the members this app calls.
package fm.jiecao.jcvideoplayer_lib;

import android.media.MediaPlayer;

/** Holds the one MediaPlayer that every JCVideoPlayer plays through. */
public class JCMediaManager {

    private static JCMediaManager instance;

    public MediaPlayer mediaPlayer = new MediaPlayer();

    public static synchronized JCMediaManager instance() {
        if (instance == null) {
            instance = new JCMediaManager();
        }
        return instance;
    }
}
