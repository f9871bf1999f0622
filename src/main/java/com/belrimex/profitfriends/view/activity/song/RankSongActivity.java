/*
 * Shows the song ranking screen: a pager with one SongRankFragment, a radio group kept in step
 * with the pager, and a playback bar with a play/pause image, a seek bar and current and total
 * times. Playback goes through the base class's mPlayService. RankModel events from EventBus start
 * or toggle a song, or hand off to PlayVideoActivity. The activity posts "StopSong",
 * "Songrank_star" and "Songrank_pause" strings so other subscribers can follow the play state.
 * Service callbacks only update fields and send a message, and the handler then redraws the bar.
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
import com.belrimex.profitfriends.view.fragment.SongRankFragment;
import com.belrimex.profitfriends.view.model.RankModel;
import com.gyf.barlibrary.ImmersionBar;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 歌曲排行
 */
public class RankSongActivity extends BaseSongActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.iv_back_rank)
    ImageView mIvBack;
    @Bind(R.id.iv_control)
    ImageView mIvControl;
    @Bind(R.id.song_seek_progress)
    SeekBar mSongSeekProgress;
    @Bind(R.id.tv_currenttime)
    TextView mTvCurrentTime;
    @Bind(R.id.tv_totaltime)
    TextView mTvTotalTime;

    @Bind(R.id.rg_rank)
    RadioGroup mRgSongRank;
    @Bind(R.id.vp_rank)
    CustomViewPager mVpContent;

    /**
     * These are the pager's pages; initData adds a single entry at index 0.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * Song length on the seek bar's scale, set in handler case 0. It is the upper bound for
     * progress ticks and the divisor when a user seek is mapped to a service position.
     */
    private int totaltime;
    /**
     * An empty string means nothing is playing; the handler checks it before touching the bar.
     */
    private String songPath = "";
    /**
     * stopMusic sets this and onResume clears it; while it is true, onPublish ignores ticks.
     */
    private boolean isPause;
    /**
     * Play position counted here rather than read from the service, advanced by 200 on each
     * onPublish call.
     */
    private int mProgress = 0;
    private RankModel mRankModel;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranklist);
        // 初始化沉浸式
        {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false,0.2f)
                    .init();
        }
        EventBus.getDefault().register(this);

        initView();
        setListener();
        initData();
        initListener();
    }

    @Override
    public void onPublish(int progress) {
        // After stopMusic, ticks are dropped so the bar stays frozen.
        if (isPause) {
            return;
        }
        // The progress argument is unused: each call adds 200, so after 15 calls mProgress is 3000
        // whatever the service's real position.
        mProgress += 200;
        songPath = mPlayService.getPlayingPath();
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onChange(String path) {
        // 删除正在加载的
        dismissDialog();
        // 储存歌曲的路径
        songPath = path;
        handler.sendEmptyMessage(0);
    }


    /**
     * This Handler is created with the activity on the main thread, so handleMessage runs there
     * and may touch the views even if the service calls back from another thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (!songPath.equals("")) {
                        // Ticks past the song length are ignored, so the bar stops at its maximum
                        // instead of overrunning it.
                        if (mProgress <= totaltime) {
                            mSongSeekProgress.setProgress(mProgress);
                            mTvCurrentTime.setText(formatTime(mProgress));
                        }
                    }
                    break;
                case 0:
                    // 没有播放的歌曲
                    if (songPath.equals("")) {
                        mProgress = 0;
                        mSongSeekProgress.setProgress(0);
                        mSongSeekProgress.setMax(0);
                        mTvCurrentTime.setText(formatTime(0));
                        mTvTotalTime.setText(formatTime(0));
                        mIvControl.setImageResource(R.drawable.phbbf);
                        EventBus.getDefault().post("StopSong");
                    } else {
                        // 有播放动作
                        if (StringUtils.isEmpty(mRankModel.getTimeLong())) {
                            totaltime = mPlayService.getDuration();
                        }else{
                            totaltime = Integer.valueOf(mRankModel.getTimeLong()) * 1000;
                        }
                        mSongSeekProgress.setMax(totaltime);
                        mTvTotalTime.setText(formatTime(totaltime));
                        mIvControl.setImageResource(R.drawable.phbzt);
                        EventBus.getDefault().post("Songrank_star");
                    }
                    break;
            }
        }

        ;
    };

    /**
     * eventbus的接收者
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RankModel rankModel) {
        // Three click types are handled and any other is ignored. ranksong resets the bar to zero
        // and plays the model's song; the handler fills in the length when onChange fires.
        if (rankModel.getClickType().equals("ranksong")) {
            this.mRankModel = rankModel;
            mProgress = 0;
            songPath = "";
            mSongSeekProgress.setProgress(0);
            mSongSeekProgress.setMax(0);
            mTvCurrentTime.setText(formatTime(0));
            mTvTotalTime.setText(formatTime(0));
            mIvControl.setImageResource(R.drawable.phbbf);
            playMusic(rankModel.getSingSong());

        } else if (rankModel.getClickType().equals("ranksong_switch")) {
            this.mRankModel = rankModel;
            // ranksong_switch follows the model's play flag, either resuming or pausing the
            // service, and swaps the control image to match.
            if (rankModel.isPlay()) {
                mIvControl.setImageResource(R.drawable.phbzt);
                resumeMusic();
            } else {
                mPlayService.pause();
                mIvControl.setImageResource(R.drawable.phbbf);
            }
        } else if (rankModel.getClickType().equals("RankSong_Mv")) {
            // Before the video player opens, any playing song is paused and the pause is
            // broadcast, so audio and video do not overlap.
            if (!StringUtils.isEmpty(mPlayService.getPlayingPath()) && mPlayService.isPlaying()) {// 说明当前有歌曲在播放
                mPlayService.pause();
                mIvControl.setImageResource(R.drawable.phbbf);
                EventBus.getDefault().post("Songrank_pause");
            }
            Intent intent = new Intent();
            intent.setClass(this, PlayVideoActivity.class);
            intent.putExtra("url", rankModel.getMainSong());
            startActivity(intent);

        }
    }

    private void initView() {
        // Only user drags are acted on; the handler's setProgress calls arrive with fromUser false
        // and are skipped.
        mSongSeekProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (fromUser) {
                    if (mPlayService.getPlayingPath().equals("")) {
                        mSongSeekProgress.setProgress(0);
                        MyToastUtils.showShort("暂无播放内容");
                    } else {
                        long totalLength = mPlayService.getDuration();
                        mProgress = progress;
                        // Maps the bar position onto the service's own duration: progress 90000,
                        // with totaltime 180000 and a service duration of 200000, seeks to 90000 *
                        // 200000 / 180000 = 100000. Multiplying by the long widens the product, so
                        // it cannot overflow int.
                        long currentLength = progress * totalLength / totaltime;

                        mPlayService.seek((int) currentLength);
                        mTvCurrentTime.setText(formatTime(progress));
                    }
                }
            }
        });
    }

    private void setListener() {
        mIvBack.setOnClickListener(this);
        mIvControl.setOnClickListener(this);

        // RadioGroup状态改变监听
        mRgSongRank.setOnCheckedChangeListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mFragmentList.add(SongRankFragment.newInstance(0));
    }

    /**
     * 初始化事件
     */
    private void initListener() {
        // The adapter reads mFragmentList, so initData must run before this, which onCreate's
        // order ensures.
        mVpContent.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // 允许ViewPager滑动
        mVpContent.setNoScroll(false);
        // 设置页面缓存的个数
        mVpContent.setOffscreenPageLimit(mFragmentList.size());
        // 设置一开始选中第一个项目
        mVpContent.setCurrentItem(0);
        // ViewPager状态改变监听
        mVpContent.addOnPageChangeListener(new MyOnPageChangeListener());
    }

    // RadioGroup状态改变监听
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the radio button to a pager index. The page listener below maps the index back, so
        // the two stay in step.
        switch (checkedId) {
            case R.id.rb_all_rank:
                mVpContent.setCurrentItem(0, true);
                break;
            case R.id.rb_dhc_rank:
                mVpContent.setCurrentItem(1, true);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key stops playback and unbinds the service before finishing, and it returns
        // without passing the key to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopMusic();
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }
    @Override
    public void onBackPressed() {
        // If the video player library handles the back press itself, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (!isMultiClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_back_rank:
                stopMusic();
                finish();
                break;
            case R.id.iv_control:
                // With something loaded, the control toggles between pause and resume. It swaps
                // the image and posts Songrank_pause or Songrank_star to match.
                if (StringUtils.isEmpty(mPlayService.getPlayingPath())) {
                    MyToastUtils.showShort("暂无播放内容");
                } else {
                    if (mPlayService.isPlaying()) {
                        mPlayService.pause();
                        mIvControl.setImageResource(R.drawable.phbbf);
                        // 发送eventbus 歌曲停止播放了
                        EventBus.getDefault().post("Songrank_pause");
                    } else {
                        resumeMusic();
                        mIvControl.setImageResource(R.drawable.phbzt);
                        // 发送eventbus 歌曲开始播放的动作
                        EventBus.getDefault().post("Songrank_star");
                    }
                }
                break;
        }
    }


    /**
     *  播放音乐
     */
    private void playMusic(String path) {
        showDialog();
        mPlayService.play(path);
    }

    /**
     * 重新开始音乐
     */
    private void resumeMusic() {
        mPlayService.resume();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 1、绑定服务
        allowBindService();
        isPause = false;
    }

    /**
     *  停止音乐
     */
    private void stopMusic() {
        // isPause is set first, so ticks that arrive while the service is unbinding are dropped.
        isPause = true;
        // 2、停止绑定服务
        allowUnbindService();
        // Any exception from querying or pausing the service is swallowed, so the back path still
        // reaches finish.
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

    // ViewPager的适配器
    class MyAdapter extends FragmentStatePagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }

    // ViewPager状态改变监听
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // Keeps the checked radio button matching the page shown, whether the page changed by
            // a swipe or through the radio group.
            switch (position) {
                case 0:
                    mRgSongRank.check(R.id.rb_all_rank);
                    break;
                case 1:
                    mRgSongRank.check(R.id.rb_dhc_rank);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
