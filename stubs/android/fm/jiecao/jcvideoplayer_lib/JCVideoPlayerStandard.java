// Stand-in for JiecaoVideoPlayer (fm.jiecao.jcvideoplayer_lib, not served by Maven Central): only the members this app calls.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A JCVideoPlayer with a cover image (thumbImageView) shown until the video plays. */
public class JCVideoPlayerStandard extends JCVideoPlayer {

    public ImageView thumbImageView;

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onStateChanged() {
        super.onStateChanged();
        if (thumbImageView != null) {
            thumbImageView.setVisibility(currentState == STATE_PLAYING || currentState == STATE_PAUSE ? GONE : VISIBLE);
        }
    }
}
