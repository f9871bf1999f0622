// Stand-in for JiecaoVideoPlayer (fm.jiecao.jcvideoplayer_lib, not served by Maven Central): only the members this app calls.
package fm.jiecao.jcvideoplayer_lib;

/** The action listener type for JCVideoPlayerStandard; same events as JCUserAction. */
public interface JCUserActionStandard extends JCUserAction {
}
