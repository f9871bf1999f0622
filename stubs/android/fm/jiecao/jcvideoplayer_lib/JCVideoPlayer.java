// Stand-in for JiecaoVideoPlayer (fm.jiecao.jcvideoplayer_lib, not served by Maven Central): only the members this app calls.
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A plain video player over JCMediaManager's MediaPlayer. A click on the player starts, pauses or
 * resumes it and reports the matching JCUserAction event. One player at a time owns the
 * MediaPlayer; startFullscreen adds a new player over the activity's content and starts it, and
 * backPress() removes that player again (ON_QUIT_FULLSCREEN). No playback progress is saved.
 */
public abstract class JCVideoPlayer extends FrameLayout {

    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    protected static final int STATE_NORMAL = 0;
    protected static final int STATE_PREPARING = 1;
    protected static final int STATE_PLAYING = 2;
    protected static final int STATE_PAUSE = 3;
    protected static final int STATE_AUTO_COMPLETE = 4;
    protected static final int STATE_ERROR = 5;

    private static JCUserAction jcUserAction;
    private static JCVideoPlayer currentPlayer;
    private static JCVideoPlayer fullscreenPlayer;

    public String url = "";
    public String title = "";
    protected int screen;
    protected Object[] objects = new Object[0];
    protected int currentState = STATE_NORMAL;
    private final SurfaceView surfaceView;
    private final ImageView startButton;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startButton = new ImageView(context);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (currentPlayer == JCVideoPlayer.this) {
                    JCMediaManager.instance().mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickStart();
            }
        });
        onStateChanged();
    }

    /** Keeps the url, the screen kind and the extra objects (the first one is the title). */
    public boolean setUp(String url, int screen, Object... objects) {
        this.url = url;
        this.screen = screen;
        this.objects = objects;
        title = objects.length > 0 && objects[0] != null ? objects[0].toString() : "";
        setState(STATE_NORMAL);
        return true;
    }

    public static void startFullscreen(Context context, Class<? extends JCVideoPlayer> _class, String url, Object... objects) {
        Activity activity = findActivity(context);
        try {
            JCVideoPlayer player = _class.getConstructor(Context.class).newInstance(context);
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            fullscreenPlayer = player;
            player.setUp(url, SCREEN_WINDOW_FULLSCREEN, objects);
            player.startVideo();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Leaves fullscreen if a fullscreen player is shown (and reports ON_QUIT_FULLSCREEN); false otherwise. */
    public static boolean backPress() {
        JCVideoPlayer player = fullscreenPlayer;
        if (player == null) {
            return false;
        }
        fullscreenPlayer = null;
        if (currentPlayer == player) {
            releaseAllVideos();
        }
        if (player.getParent() != null) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        player.onEvent(JCUserAction.ON_QUIT_FULLSCREEN);
        return true;
    }

    public static void releaseAllVideos() {
        JCVideoPlayer player = currentPlayer;
        currentPlayer = null;
        JCMediaManager.instance().mediaPlayer.reset();
        if (player != null) {
            player.setState(STATE_NORMAL);
        }
    }

    /** This stand-in saves no playback progress, so there is nothing to clear. */
    public static void clearSavedProgress(Context context, String url) {
    }

    public static void setJcUserAction(JCUserAction userAction) {
        jcUserAction = userAction;
    }

    /** The MediaPlayer was paused from outside; show the paused state. */
    public void onStatePause() {
        setState(STATE_PAUSE);
    }

    private void onClickStart() {
        MediaPlayer mediaPlayer = JCMediaManager.instance().mediaPlayer;
        switch (currentState) {
            case STATE_PLAYING:
                onEvent(JCUserAction.ON_CLICK_PAUSE);
                mediaPlayer.pause();
                setState(STATE_PAUSE);
                break;
            case STATE_PAUSE:
                onEvent(JCUserAction.ON_CLICK_RESUME);
                mediaPlayer.start();
                setState(STATE_PLAYING);
                break;
            case STATE_AUTO_COMPLETE:
                onEvent(JCUserAction.ON_CLICK_START_AUTO_COMPLETE);
                startVideo();
                break;
            case STATE_PREPARING:
                break;
            default:
                onEvent(JCUserAction.ON_CLICK_START_ICON);
                startVideo();
                break;
        }
    }

    /** Makes this player the owner of the MediaPlayer and plays url from the start. */
    public void startVideo() {
        if (currentPlayer != null && currentPlayer != this) {
            currentPlayer.setState(STATE_NORMAL);
        }
        currentPlayer = this;
        MediaPlayer mediaPlayer = JCMediaManager.instance().mediaPlayer;
        mediaPlayer.reset();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (currentPlayer == JCVideoPlayer.this) {
                    mp.start();
                    setState(STATE_PLAYING);
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (currentPlayer == JCVideoPlayer.this) {
                    setState(STATE_AUTO_COMPLETE);
                    onEvent(JCUserAction.ON_AUTO_COMPLETE);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(STATE_ERROR);
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
                mediaPlayer.setDisplay(surfaceView.getHolder());
            }
            mediaPlayer.prepareAsync();
            setState(STATE_PREPARING);
        } catch (Exception e) {
            setState(STATE_ERROR);
        }
    }

    private void setState(int state) {
        currentState = state;
        onStateChanged();
    }

    protected void onStateChanged() {
        startButton.setImageResource(currentState == STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        startButton.setVisibility(currentState == STATE_PREPARING ? GONE : VISIBLE);
    }

    private void onEvent(int type) {
        if (jcUserAction != null) {
            jcUserAction.onEvent(type, url, screen, objects);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
