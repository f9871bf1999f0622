/*
 * Plays one audio file at a time through a single MediaPlayer inside a bound Android service and
 * reports events to one registered listener. Clients bind, get the service from PlayBinder, set an
 * OnMusicEventListener, then call play, pause, resume and seek. The service uses an empty path to
 * mean no current track. A background thread polls the player every 200 ms and publishes the
 * position while it plays, and onDestroy stops that thread before releasing the player.
 */
package com.belrimex.profitfriends.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 播放音频的服务
 */
public class PlayService extends Service implements MediaPlayer.OnCompletionListener {
    // 正在播放的歌曲文件路径
    private String mPlayingPath;
    private MediaPlayer mPlayer;
    /**
     * Runs only the progress loop, which onCreate starts once.
     */
    private ExecutorService mProgressUpdatedListener = Executors.newSingleThreadExecutor();
    private OnMusicEventListener mListener;

    public PlayService() {
        mPlayingPath = "";
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PlayBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(this);
        // The player can only start once it is prepared, so playback begins here after play's
        // prepareAsync instead of inside play.
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer MediaPlayer) {
                start();
                if (mListener != null) {
                    mListener.onChange(mPlayingPath);
                }
            }
        });

        mProgressUpdatedListener.execute(mPublishProgressRunnable);
    }

    public void setOnMusicEventListener(OnMusicEventListener listener) {
        mListener = listener;
    }

    /**
     * For example, play("a.mp3") resets the player, which stops any current track, and returns
     * "a.mp3" at once, although sound starts later in onPrepared; a failing path returns "" and
     * clears the recorded path.
     */
    public String play(String playPath) {
        try {
            mPlayer.reset();
            mPlayer.setDataSource(playPath);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            mPlayingPath = "";
            return "";
        }
        // The path is recorded only once setDataSource has succeeded.
        mPlayingPath = playPath;
        return mPlayingPath;
    }

    public String resume() {
        // Returns "" when the call changes nothing, otherwise the current path.
        if (isPlaying()) {
            return "";
        }
        mPlayer.start();
        return mPlayingPath;
    }

    public String pause() {
        if (!isPlaying()) {
            return "";
        }
        mPlayer.pause();
        return mPlayingPath;
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public String getPlayingPath() {
        return mPlayingPath;
    }

    public void setPlayingPath(String playingPath) {
        mPlayingPath = playingPath;
    }

    public int getDuration() {
        // Returns 0 while paused or stopped, so callers get a length only during playback.
        if (!isPlaying()) {
            return 0;
        }
        return mPlayer.getDuration();
    }

    public void seek(int msec) {
        mPlayer.seekTo(msec);
    }

    private void start() {
        mPlayer.start();
    }

    @Override
    public void onCompletion(MediaPlayer MediaPlayer) {
        // Clearing the path here makes getPlayingPath report no track once a file ends.
        mPlayingPath = "";
        if (mListener != null) {
            mListener.onChange("");
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Dropping the listener stops callbacks to an unbound client; returning true asks Android
        // to call onRebind on the next bind.
        mListener = null;
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    private void release() {
        // shutdownNow interrupts the progress thread, which ends its loop.
        if (!mProgressUpdatedListener.isShutdown()) {
            mProgressUpdatedListener.shutdownNow();
        }
        mProgressUpdatedListener = null;
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = null;
    }

    // 每200毫秒向监听者发布一次当前播放位置，直到线程被中断
    private Runnable mPublishProgressRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // SystemClock.sleep 不会抛出中断异常，但会保留中断标记
                while (!Thread.currentThread().isInterrupted()) {
                    // A local copy keeps a concurrent onUnbind from nulling the listener between
                    // the check and the call.
                    OnMusicEventListener listener = mListener;
                    if (mPlayer != null && mPlayer.isPlaying() && listener != null) {
                        // The value passed is the playback position in milliseconds.
                        listener.onPublish(mPlayer.getCurrentPosition());
                    }
                    SystemClock.sleep(200);
                }
            } catch (Exception e) {

            }
        }
    };

    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }

    public interface OnMusicEventListener {
        void onPublish(int percent);
        void onChange(String path);
    }
}
