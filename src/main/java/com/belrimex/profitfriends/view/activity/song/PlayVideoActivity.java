/*
 * Plays one video full screen from the URL in the launching intent's "url" extra. onCreate styles
 * the status bar, starts the library's fullscreen player and installs a user-action listener as
 * the player library's static callback. onDestroy clears that callback. The back key and
 * user-action event type 8 leave the same way: they pause the shared media player if it is
 * playing, mark mJcPlayer paused, then finish.
 */
package com.belrimex.profitfriends.view.activity.song;

import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.Bind;

import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.base.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCUserActionStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 排行榜MV播放的Activity
 */
public class PlayVideoActivity extends BaseActivity{

    @Bind(R.id.jcPlayer)
    JCVideoPlayerStandard mJcPlayer;

    private String videoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playvideo);
        // 初始化沉浸式
        {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false,0.2f)
                    .init();
        }
        // A missing extra yields null here, and that null is passed straight to the player.
        videoPath = getIntent().getStringExtra("url");

        JCVideoPlayerStandard.startFullscreen(PlayVideoActivity.this, JCVideoPlayerStandard.class, videoPath, "");

        // The listener is static library state and holds this activity as an inner-class instance,
        // so it is cleared again in onDestroy.
        JCVideoPlayer.setJcUserAction(new MyJCBuriedPointStandard());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Clearing it before super keeps the static callback from pointing at a finished activity.
        JCVideoPlayer.setJcUserAction(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(JCMediaManager.instance().mediaPlayer.isPlaying()){
                JCMediaManager.instance().mediaPlayer.pause();
                mJcPlayer.onStatePause();
            }
            finish();
           return false;
        }
        return super.onKeyDown(keyCode, event);

    }

    class MyJCBuriedPointStandard implements JCUserActionStandard{
        @Override
        public void onEvent(int type, String url, int screen, Object... objects) {

            switch (type) {
                case 8:
                    if(JCMediaManager.instance().mediaPlayer.isPlaying()){
                        JCMediaManager.instance().mediaPlayer.pause();
                        mJcPlayer.onStatePause();
                    }
                    finish();
                    break;

                default:
                    break;
            }
        }
    }
}
