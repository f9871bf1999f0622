/*
 * Plays songs through the bound play service and keeps a seek bar, two time labels and a
 * play/pause icon in step with it. Play, toggle, MV and delete requests arrive as EventBus events.
 * The service reports back through onChange when the track switches and through onPublish on each
 * progress tick. Those callbacks only set fields and send message 0 or 1 to the handler, which
 * updates the views. Playback state is shared in songPath, mProgress and totaltime, and string
 * events such as mysong_star and mysong_pause tell other subscribers the current state.
 */
package com.belrimex.profitfriends.view.activity.song;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.util.StringUtils;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.base.BaseSongActivity;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.custom.CustomViewPager;
import com.belrimex.profitfriends.view.fragment.MySongFragment;
import com.belrimex.profitfriends.view.model.RankModel;
import com.gyf.barlibrary.ImmersionBar;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MySongsActivity extends BaseSongActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.iv_back_mysong)
    ImageView mIvBack;
    @Bind(R.id.iv_control)
    ImageView mIvControl;
    @Bind(R.id.song_seek_progress)
    SeekBar mSongSeekProgress;
    @Bind(R.id.tv_currenttime)
    TextView mTvCurrentTime;
    @Bind(R.id.tv_totaltime)
    TextView mTvTotalTime;
    @Bind(R.id.rg_mysong)
    RadioGroup mRgSongRank;
    @Bind(R.id.vp_mysong)
    CustomViewPager mVpContent;

    private List<Fragment> mFragmentList = new ArrayList<>();
    private RankModel mRankModel;
    /**
     * Set by stopMusic and cleared in onResume; while it is true, onPublish ignores ticks and the
     * bar stops moving.
     */
    private boolean isPause;
    /**
     * Path of the track on display; an empty string means nothing is loaded, and both handler
     * cases check for that.
     */
    private String songPath = "";
    /**
     * Elapsed position counted here rather than read from the service: it grows by 200 on each
     * tick and is overwritten when the user drags the bar.
     */
    private int mProgress = 0;
    /**
     * Bar maximum, in the same units as mProgress; it is the model's length scaled by 1000 or,
     * failing that, the service's duration.
     */
    private int totaltime;

    /**
     * Created on the thread that builds the activity, so messages from the service callbacks apply
     * their view updates there. Code 0 refreshes after a track change and code 1 after a progress
     * tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // An empty path after a change resets the bar, labels and icon to zero and
                    // posts StopSong.
                    if (songPath.equals("")) {
                        mProgress = 0;
                        mSongSeekProgress.setProgress(0);
                        mSongSeekProgress.setMax(0);
                        mTvCurrentTime.setText(formatTime(0));
                        mTvTotalTime.setText(formatTime(0));
                        mIvControl.setImageResource(R.drawable.phbbf);
                        EventBus.getDefault().post("StopSong");
                    } else {
                        // The model's length string wins when present: "215" gives 215 * 1000 =
                        // 215000 as the bar maximum, and an empty string falls back to the
                        // service's getDuration.
                        if (StringUtils.isEmpty(mRankModel.getTimeLong())) {
                            totaltime = mPlayService.getDuration();
                        } else {
                            totaltime = Integer.valueOf(mRankModel.getTimeLong()) * 1000;
                        }
                        mSongSeekProgress.setMax(totaltime);
                        mTvTotalTime.setText(formatTime(totaltime));
                        mIvControl.setImageResource(R.drawable.phbzt);
                        EventBus.getDefault().post("mysong_star");
                    }
                    break;
                case 1:
                    // Skips the update when nothing is loaded or when the counter has passed the
                    // maximum, so the bar never goes beyond the length.
                    if (!songPath.equals("") && mProgress <= totaltime) {
                        mSongSeekProgress.setProgress(mProgress);
                        mTvCurrentTime.setText(formatTime(mProgress));
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mysongs);
        ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).init();
        // Registered before the views are set up; the @Subscribe methods below run on the main
        // thread.
        EventBus.getDefault().register(this);
        initView();
        setListener();
        initData();
        initListener();
    }

    @Override
    public void onPublish(int progress) {
        // Ticks are ignored while stopped; otherwise the counter moves by a fixed 200 whatever the
        // progress argument is, so five ticks add 1000.
        if (isPause) return;
        mProgress += 200;
        // songPath is refreshed from the service on every tick before the handler redraws.
        songPath = mPlayService.getPlayingPath();
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onChange(String path) {
        // Closes the loading dialog that playMusic opened, then lets handler case 0 set up the bar
        // for the new path.
        dismissDialog();
        songPath = path;
        handler.sendEmptyMessage(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RankModel model) {
        if (model.getClickType().equals("mysong")) {
            mRankModel = model;
            mProgress = 0;
            songPath = "";
            // The bar is zeroed before playing so the previous track's progress never shows;
            // handler case 0 sets the new maximum once onChange arrives.
            mSongSeekProgress.setProgress(0);
            mSongSeekProgress.setMax(0);
            mTvCurrentTime.setText(formatTime(0));
            mTvTotalTime.setText(formatTime(0));
            mIvControl.setImageResource(R.drawable.phbbf);
            playMusic(model.getSingSong());
        } else if (model.getClickType().equals("mysong_switch")) {
            mRankModel = model;
            if (model.isPlay()) {
                mIvControl.setImageResource(R.drawable.phbzt);
                resumeMusic();
            } else {
                mPlayService.pause();
                mIvControl.setImageResource(R.drawable.phbbf);
            }
        } else if (model.getClickType().equals("MySong_Mv")) {
            if (!StringUtils.isEmpty(mPlayService.getPlayingPath()) && mPlayService.isPlaying()) {
                mPlayService.pause();
                mIvControl.setImageResource(R.drawable.phbbf);
                //修改切换mv数据通知状态
                EventBus.getDefault().post("mysong_pause");
            }

            Intent intent = new Intent();
            intent.setClass(this, PlayVideoActivity.class);
            intent.putExtra("url", model.getMainSong());
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String status) {
        if (status.equals("mysong_delete")) {
            songPath = "";
            mProgress = 0;
            mSongSeekProgress.setProgress(0);
            mSongSeekProgress.setMax(0);
            mTvCurrentTime.setText(formatTime(0));
            mTvTotalTime.setText(formatTime(0));
            mIvControl.setImageResource(R.drawable.phbbf);
            mPlayService.setPlayingPath("");
            mPlayService.pause();
        }
    }

    private void initView() {
        mSongSeekProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user act here; with no playing path the bar snaps back to 0
                // and a toast is shown.
                if (fromUser) {
                    if (mPlayService.getPlayingPath().equals("")) {
                        mSongSeekProgress.setProgress(0);
                        MyToastUtils.showShort("暂无播放内容");
                    } else {
                        long duration = mPlayService.getDuration();
                        mProgress = progress;
                        // Maps bar progress onto the service's duration, multiplying in long
                        // because duration is a long. For example, progress 100000 of totaltime
                        // 200000 with a duration of 198000 seeks to 100000 * 198000 / 200000 =
                        // 99000.
                        long timePoint = progress * duration / totaltime;
                        mPlayService.seek((int) timePoint);
                        mTvCurrentTime.setText(formatTime(progress));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void setListener() {
        mIvBack.setOnClickListener(this);
        mIvControl.setOnClickListener(this);
        mRgSongRank.setOnCheckedChangeListener(this);
    }

    private void initData() {
        // Only one fragment page is added; the pager's page count and offscreen limit both follow
        // the size of this list.
        mFragmentList.add(MySongFragment.newInstance(0));
    }

    private void initListener() {
        mVpContent.setAdapter(new MyAdapter(getSupportFragmentManager()));
        mVpContent.setNoScroll(false);
        mVpContent.setOffscreenPageLimit(mFragmentList.size());
        mVpContent.addOnPageChangeListener(new MyOnPageChangeListener());
        if (getIntent().getBooleanExtra("jump_to_mv", false)) {
            mVpContent.setCurrentItem(2, true);
        } else {
            mVpContent.setCurrentItem(0, true);
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_yc_mysong:
                mVpContent.setCurrentItem(0, true);
                break;
            case R.id.rb_mv_mysong:
                mVpContent.setCurrentItem(1, true);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Takes the back key here: playback stops, the service is unbound and the activity
        // finishes.
        if (event.KEYCODE_BACK == keyCode) {
            stopMusic();
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        // JCVideoPlayer.backPress returns true when the video player handled the back press
        // itself, and then the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Acts only when isMultiClick returns true. The back icon stops playback and finishes; the
        // control icon toggles between pause and resume and posts mysong_pause or mysong_star to
        // announce the new state.
        if (isMultiClick()) {
            switch (v.getId()) {
                case R.id.iv_back_mysong:
                    stopMusic();
                    finish();
                    break;
                case R.id.iv_control:
                    // An empty playing path means nothing has been loaded yet, so only a toast is
                    // shown.
                    if (StringUtils.isEmpty(mPlayService.getPlayingPath())) {
                        MyToastUtils.showShort("暂无播放内容");
                    } else {
                        if (mPlayService.isPlaying()) {
                            mPlayService.pause();
                            mIvControl.setImageResource(R.drawable.phbbf);
                            EventBus.getDefault().post("mysong_pause");
                        } else {
                            resumeMusic();
                            mIvControl.setImageResource(R.drawable.phbzt);
                            EventBus.getDefault().post("mysong_star");
                        }
                    }
                    break;
            }
        }
    }

    private void playMusic(String path) {
        // The dialog stays up until the service's onChange callback dismisses it.
        showDialog();
        mPlayService.play(path);
    }

    private void resumeMusic() {
        mPlayService.resume();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binding on each resume pairs with the unbind in stopMusic, and clearing isPause lets
        // onPublish move the bar again.
        allowBindService();
        isPause = false;
    }

    private void stopMusic() {
        // isPause is set first so ticks stop counting before the unbind; any exception thrown
        // while checking or pausing is swallowed, and the icon is left unchanged.
        isPause = true;
        allowUnbindService();
        try {
            if (mPlayService.isPlaying()) {
                mPlayService.pause();
                mIvControl.setImageResource(R.drawable.phbbf);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    class MyAdapter extends FragmentStatePagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages come straight from mFragmentList, so position i returns the i-th fragment
            // added in initData.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Checks the radio button that matches the selected page, so swipes and button taps
            // stay in step; positions other than 0 and 1 leave the buttons unchanged.
            switch (position) {
                case 0:
                    mRgSongRank.check(R.id.rb_yc_mysong);
                    break;
                case 1:
                    mRgSongRank.check(R.id.rb_mv_mysong);
                    break;
            }
        }

    }


}
