/*
 * Runs the singing home screen: a framed video player, a song play bar with seek bar and timers,
 * and a two-page fragment pager switched by radio buttons. Song playback goes through
 * mPlayService, and play, pause and resume are paired with pausing the JC video player; state
 * changes go out as EventBus strings. Progress reaches the views through onChange and onPublish,
 * which post messages 0 and 1 to a main-thread Handler. The sing button fetches the song list and
 * downloads accompaniment, original and lyrics in order before opening the recorder; the MV path
 * picks a video, compresses it when large, uploads it, then registers the returned id.
 */
package com.belrimex.profitfriends.view.activity.song;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseSongActivity;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.selectphoto.PictureSelct;
import com.belrimex.profitfriends.selectphoto.PictureSelector;
import com.belrimex.profitfriends.utils.FileUtil;
import com.belrimex.profitfriends.utils.GlideLoadUtils;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.custom.CustomViewPager;
import com.belrimex.profitfriends.view.custom.customdialog.CustomProgressDialog;
import com.belrimex.profitfriends.view.custom.custompopup.CustomBottomPopupWindow;
import com.belrimex.profitfriends.view.fragment.ChorusFragment;
import com.belrimex.profitfriends.view.fragment.SongHomeFragment;
import com.belrimex.profitfriends.view.model.MVInfo;
import com.belrimex.profitfriends.view.model.MusicModel;
import com.belrimex.profitfriends.view.model.RankModel;
import com.belrimex.profitfriends.view.model.SongIndexDataModel;
import com.belrimex.profitfriends.view.model.UpdateImgModel;
import com.belrimex.profitfriends.wheelview.WheelView;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.dialog.PictureDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.ToastManage;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.hawk.Hawk;
import com.zero.smallvideorecord.JianXiCamera;
import com.zero.smallvideorecord.LocalMediaCompress;
import com.zero.smallvideorecord.model.AutoVBRMode;
import com.zero.smallvideorecord.model.LocalMediaConfig;
import com.zero.smallvideorecord.model.OnlyCompressOverBean;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCUserActionStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 唱歌主页
 */

public class SongHomeActivity extends BaseSongActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * These views are assigned by SongHomeActivity$$ViewBinder. They are package-visible so the
     * binder can write them, and they are null again after its unbind.
     */
    @Bind(R.id.iv_back_songhome)
    ImageView mIvBack;
    @Bind(R.id.fl_search)
    FrameLayout mFlSearch;
    @Bind(R.id.videoplayer)
    JCVideoPlayerStandard mVideoplayer;
    @Bind(R.id.iv_kuang_video)
    ImageView mIvKuangVideo;
    @Bind(R.id.tv_join_num)
    TextView mTvJoinNum;
    @Bind(R.id.song_all_tab)
    RadioGroup mRgSong;
    @Bind(R.id.rb_all_song)
    RadioButton mRbAllSong;
    @Bind(R.id.rb_mv_song)
    RadioButton mRbMvSong;
    @Bind(R.id.rb_dhc_song)
    RadioButton mRbDhcSong;
    @Bind(R.id.iv_rank)
    ImageView mIvRank;
    @Bind(R.id.iv_songing)
    ImageView mIvSongIng;
    @Bind(R.id.iv_mysong)
    ImageView mIvMySong;
    @Bind(R.id.iv_control)
    ImageView mIvControl;
    @Bind(R.id.song_seek_progress)
    SeekBar mSongSeekProgress;
    @Bind(R.id.tv_currenttime)
    TextView mTvCurrentTime;
    @Bind(R.id.tv_totaltime)
    TextView mTvTotalTime;

    /**
     * Custom pager; initListener calls setNoScroll(false) on it, which leaves swiping between
     * pages enabled.
     */
    @Bind(R.id.vp_song_home)
    CustomViewPager mVpContent;

    /**
     * Pages for the pager, filled once in initData before initListener hands them to MyAdapter; a
     * page's index in the list is its pager position.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Full-screen chooser built in showPopupWindow; it is set back to null when a touch on its
     * content dismisses it.
     */
    private PopupWindow popwindow;
    CustomBottomPopupWindow popupWindow;
    WheelView wheelView;
    /**
     * URL of the framed video taken from the index response; onDestroy clears the player's saved
     * progress under this same value, so it must stay the URL passed to setUp.
     */
    private String videoPath = "";
    /**
     * Path reported by the service in onChange. Empty means nothing is loaded: the handler then
     * resets the bar, and progress ticks are not shown.
     */
    private String songPath = "";//播放歌曲路径
    /**
     * Playback position in ms, counted by this screen rather than read from the service: it is
     * reset to 0 for a new song, advanced by 200 on each onPublish, and set directly by a user
     * seek.
     */
    private int mProgress = 0;
    Animation mAnimation;
    /**
     * Shared by the three downloads and the upload; each creates a new dialog here, so only the
     * most recent one is referenced.
     */
    private CustomProgressDialog mProcessingDialog;
    List<String> wheelViewItems = new ArrayList<>();
    /**
     * Last song event received; the handler reads its TimeLong when a new song has started.
     */
    private RankModel mRankModel;
    /**
     * Id and MusicNum come from the first song of getMusicList; the download file names and the
     * extras passed to the recorder use them.
     */
    private String Id = "";
    private String MusicNum = "";
    private ArrayList<MusicModel> MusicList = new ArrayList<>();
    /**
     * Set by the pager page: "Songing" makes the centre button start singing, "UploadMv" opens the
     * video picker, and the empty string set for page 1 makes the button do nothing.
     */
    private String intoType = "Songing";
    private RxPermissions rxPermissions;
    /**
     * Byte size of the file about to be uploaded, measured in gotoUpload; the upload percentage
     * divides by it.
     */
    private long totalSize;
    private PictureDialog dialog;
    /**
     * Picker selection, passed to the picker and replaced by its result under request code 188.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Written by compressVideoTask on its worker thread and read in onPostExecute on the main
     * thread.
     */
    OnlyCompressOverBean onlyCompressOverBean;

    /**
     * Public statics filled from the index response so other screens can read them; they stay
     * empty until that response arrives.
     */
    public static String musicOpen = "";
    public static String chorusOriginal = "";

    /**
     * Views are sized and their listeners set before the pager gets its pages. The index request
     * goes last because its success handler writes into the join-count text and the video player.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_home);
        //状态栏透明和间距处理
        ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).init();
        EventBus.getDefault().register(this);
        initView();
        initData();
        initListener();
        getSongIndexData();
    }

    private void initView() {
        setListener();
        // The frame is 40 dp narrower than the screen and keeps a 335:281 aspect ratio. Example: a
        // 1080 px screen at density 3 gives 1080 - 120 = 960 wide and 960 * 281 / 335 = 805 high.
        ViewGroup.LayoutParams layoutParams = mIvKuangVideo.getLayoutParams();
        int imgWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40);
        int imgHeight = imgWidth * 281 / 335;
        layoutParams.width = imgWidth;
        layoutParams.height = imgHeight;
        mIvKuangVideo.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams videoLayoutParams = mVideoplayer.getLayoutParams();
        // The player's size and offsets are fractions of the frame, so it sits inside the frame's
        // window. With a 960 x 805 frame the player is 796 x 432 with a top margin of 163, and the
        // search bar gets a margin of 20; integer division truncates each value.
        int videoWidth = imgWidth * 278 / 335;
        int videoHeight = imgHeight * 151 / 281;
        videoLayoutParams.width = videoWidth;
        videoLayoutParams.height = videoHeight;
        mVideoplayer.setLayoutParams(videoLayoutParams);
        // The casts below require mVideoplayer and mFlSearch to have FrameLayout parents; they
        // change the params objects already in place.
        int videoMarginTop = imgHeight * 57 / 281;
        ((FrameLayout.LayoutParams) mVideoplayer.getLayoutParams()).setMargins(0, videoMarginTop, 0, 0);
        int searchMarginTop = imgHeight * 7 / 281;
        ((FrameLayout.LayoutParams) mFlSearch.getLayoutParams()).setMargins(0, searchMarginTop, 0, 0);
        // Scale animation on the centre button, attached and started at once.
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.balloonscale);
        mIvSongIng.setAnimation(mAnimation);
        mAnimation.start();

        mSongSeekProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek. The handler's own setProgress calls also reach this
                // listener, and they must not move the service.
                if (fromUser) {
                    //判断是当前是否音乐
                    if (mPlayService.getPlayingPath().equals("")) {
                        mSongSeekProgress.setProgress(0);
                        MyToastUtils.showShort("暂无播放内容");
                        return;
                    }
                    long totalTime = mPlayService.getDuration();//服务中音乐当前播放时长
                    mProgress = progress;
                    // The bar's max is totaltime, which can come from the song's TimeLong rather
                    // than the service, so the position is rescaled to the service duration.
                    // Example: progress 30000 with totaltime 180000 and a service duration of
                    // 200000 seeks to 33333 ms. When totaltime came from the service the ratio is
                    // 1; the long cast keeps the product from overflowing an int.
                    long i = (long) progress * totalTime / totaltime;
                    mPlayService.seek((int) i);
                    mTvCurrentTime.setText(formatTime(progress));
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

    /**
     * Every click goes to onClick, and radio selections go to onCheckedChanged.
     */
    private void setListener() {
        mIvBack.setOnClickListener(this);
        mFlSearch.setOnClickListener(this);
        mIvRank.setOnClickListener(this);
        mIvSongIng.setOnClickListener(this);
        mIvMySong.setOnClickListener(this);
        mIvControl.setOnClickListener(this);
        mRgSong.setOnCheckedChangeListener(this);
    }

    /**
     * Page 0 is the song list fragment and page 1 the chorus fragment; these positions must match
     * onCheckedChanged and MyOnPageChangeListener.
     */
    private void initData() {
        mFragmentList.add(SongHomeFragment.newInstance(0));
        mFragmentList.add(ChorusFragment.newInstance(""));
    }

    private void initListener() {
        // The offscreen limit equals the page count, so both pages stay created while the user
        // switches between them.
        mVpContent.setAdapter(new MyAdapter(getSupportFragmentManager()));
        //设置滚动
        mVpContent.setNoScroll(false);

        //设置缓存数目
        mVpContent.setOffscreenPageLimit(mFragmentList.size());

        //默认设置到第一个界面
        mVpContent.setCurrentItem(0);
        //添加页面监听
        mVpContent.addOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * Maps radio button ids to pager positions with a smooth scroll. Page changes made by swiping
     * come back through MyOnPageChangeListener, which checks the matching button.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.rb_all_song:
                mVpContent.setCurrentItem(0, true);
                break;
            case R.id.rb_dhc_song:
                mVpContent.setCurrentItem(1, true);
                break;
            case R.id.rb_mv_song:
                mVpContent.setCurrentItem(2, true);
                break;
        }
    }

    /**
     * 播放音乐
     */
    private void playMusic(String musicPath) {
        // The loading dialog shown here is closed in onChange once the service reports the new
        // path. A video that is playing is paused so it keeps its position; otherwise all videos
        // are released, so the video does not play over the song. Exceptions from the video
        // manager are swallowed.
        showDialog();
        mPlayService.play(musicPath);
        try {
            if (JCMediaManager.instance().mediaPlayer.isPlaying()) {
                JCMediaManager.instance().mediaPlayer.pause();
                mVideoplayer.onStatePause();
            } else {
                JCVideoPlayer.releaseAllVideos();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 继续播放音乐
     */
    private void resumeMusic() {
        //继续播放
        mPlayService.resume();
        // Resumes the service, broadcasts "Songhome_resume", and pauses the framed video if it is
        // playing; unlike playMusic, these video calls sit outside a try.
        EventBus.getDefault().post("Songhome_resume");
        if (JCMediaManager.instance().mediaPlayer.isPlaying()) {
            JCMediaManager.instance().mediaPlayer.pause();
            mVideoplayer.onStatePause();
        }
    }

    /**
     * 暂停音乐
     */
    private void pauseMusic() {
        // Pausing and its broadcast happen only when the service is playing, so repeated calls
        // post nothing extra.
        if (mPlayService.isPlaying()) {
            mPlayService.pause();
            mIvControl.setImageResource(R.drawable.phbbf);
            EventBus.getDefault().post("Songhome_pause");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the video player takes the back key (backPress returns true) the activity stays open.
        // Otherwise the song and video are stopped before finish; both branches return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (JCVideoPlayer.backPress()) {
                return false;
            } else {
                stopMusic();
                finish();
                return false;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Clicks take effect only when isMultiClick() returns true.
        if (isMultiClick()) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.iv_back_songhome:
                    stopMusic();
                    finish();
                    break;
                case R.id.fl_search://搜歌
                    // stopMusic already posts "StopSong_home"; the navigation cases post it once
                    // more before starting the next screen.
                    stopMusic();
                    EventBus.getDefault().post("StopSong_home");
                    intent.setClass(SongHomeActivity.this, SearchSongActivity.class);
                    startActivity(intent);
                    break;
                case R.id.iv_rank://歌曲排行榜
                    stopMusic();
                    EventBus.getDefault().post("StopSong_home");
                    intent.setClass(SongHomeActivity.this, RankSongActivity.class);
                    startActivity(intent);
                    break;
                case R.id.iv_songing:
                    // intoType picks the action. On the chorus page it is empty, so neither branch
                    // runs.
                    if (intoType.equals("Songing")) {//玩一唱
                        getMusicList();
                    } else if (intoType.equals("UploadMv")) {//上传MV
                        PictureSelct.showVideo(SongHomeActivity.this, selectList, 188);
                    }
                    break;
                case R.id.iv_mysong://我的作品
                    stopMusic();
                    EventBus.getDefault().post("StopSong_home");
                    intent.setClass(SongHomeActivity.this, MySongsActivity.class);
                    startActivity(intent);
                    break;
                case R.id.iv_control://播放/暂停
                    // With nothing loaded there is nothing to toggle: a message is shown and
                    // onClick returns.
                    if (StringUtils.isEmpty(mPlayService.getPlayingPath())) {
                        MyToastUtils.showShort("暂无播放内容");
                        return;
                    }
                    // The phbbf icon is shown while paused and phbzt while playing, as everywhere
                    // else in the class.
                    if (mPlayService.isPlaying()) {//播放
                        mPlayService.pause();
                        mIvControl.setImageResource(R.drawable.phbbf);
                    } else {
                        //继续播放
                        resumeMusic();
                        mIvControl.setImageResource(R.drawable.phbzt);
                    }
                    break;
            }
        }
    }

    /**
     * 弹出选择框
     */
    public void showPopupWindow() {
        // Builds a full-screen chooser with three options: sing (the same as the sing button), one
        // that only shows a message, and MV upload.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pw_select_model, null);
        TextView tvYc = contentView.findViewById(R.id.tv_yc);
        TextView tvDhc = contentView.findViewById(R.id.tv_dhc);
        TextView tvMvUpload = contentView.findViewById(R.id.tv_mv_upload);
        tvYc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popwindow.dismiss();
                getMusicList();
            }
        });
        tvDhc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popwindow.dismiss();
                MyToastUtils.showShort("敬请期待");
            }
        });
        tvMvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popwindow.dismiss();
                PictureSelct.showVideo(SongHomeActivity.this, selectList, 188);
            }
        });
        // Any touch on the content view dismisses and clears the window; returning false leaves
        // the event unconsumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popwindow != null && popwindow.isShowing()) {
                    popwindow.dismiss();
                    popwindow = null;
                }
                return false;
            }
        });
        Display display = getWindowManager().getDefaultDisplay();
        // The window takes the display's full width and height and is focusable.
        popwindow = new PopupWindow(contentView, display.getWidth(),
                display.getHeight(), true);
        // 设置PopupWindow外部区域是否可触摸
        // 设置非PopupWindow区域可触摸
        popwindow.setOutsideTouchable(true);
        // 使其聚集
        popwindow.setFocusable(true);
        fitPopupWindowOverStatusBar(popwindow);
        // 设置允许在外点击消失
        // 点back键的时候，窗口会消失
        popwindow.setBackgroundDrawable(new ColorDrawable());
        popwindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    /*播放歌曲*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RankModel rankModel) {
        // Three click types are handled: "songhome" starts a new song, "songhome_switch" resumes
        // or pauses according to isPlay, and "SongHome_Mv" opens the MV player with getMainSong as
        // the url. Any other type is ignored.
        if (rankModel.getClickType().equals("songhome")) {//点击播放
            mRankModel = rankModel;
            // The bar and timers go to zero and songPath is cleared, so progress ticks are not
            // shown until onChange reports the new path and the handler sets the new max.
            mProgress = 0;
            songPath = "";
            mSongSeekProgress.setProgress(0);
            mSongSeekProgress.setMax(0);
            mTvCurrentTime.setText(formatTime(0));
            mTvTotalTime.setText(formatTime(0));
            mIvControl.setImageResource(R.drawable.phbbf);
            playMusic(rankModel.getSingSong());
        } else if (rankModel.getClickType().equals("songhome_switch")) {//切换播放暂停状态
            mRankModel = rankModel;
            if (rankModel.isPlay()) {
                mIvControl.setImageResource(R.drawable.phbzt);
                //继续播放
                resumeMusic();
            } else {
                // This pause calls the service directly, without the playing check and the
                // broadcast that pauseMusic uses.
                mPlayService.pause();
                mIvControl.setImageResource(R.drawable.phbbf);
            }
        } else if (rankModel.getClickType().equals("SongHome_Mv")) {//MV播放
            EventBus.getDefault().post("SongHome_Mv");
            Intent intent = new Intent();
            intent.setClass(SongHomeActivity.this, PlayVideoActivity.class);
            intent.putExtra("url", rankModel.getMainSong());
            startActivity(intent);

        }
    }

    /**
     * 上传MV和合唱播放事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String event) {
        // "UploadMV" stops playback, then opens the picker with request code 188;
        // "Songhome_Cuorus" pauses both the song and the framed video. Other strings, including
        // those this class posts itself, match no branch.
        if (event.equals("UploadMV")) {
            stopMusic();
            EventBus.getDefault().post("StopSong_home");
            PictureSelct.showVideo(SongHomeActivity.this, selectList, 188);
        } else if (event.equals("Songhome_Cuorus")) {//合唱播放停止其他所有音乐
            pauseMusic();
            if (JCMediaManager.instance().mediaPlayer.isPlaying()) {
                JCMediaManager.instance().mediaPlayer.pause();
                mVideoplayer.onStatePause();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A back press consumed by the video player does not close the activity.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 停止所有音乐/视频
     */
    private void stopMusic() {
        // isPause is set first, so onPublish stops advancing mProgress. The video is paused if it
        // is playing and released otherwise, then the song is paused. Everything after
        // allowUnbindService runs inside a try that swallows exceptions.
        isPause = true;
        allowUnbindService();
        try {
            EventBus.getDefault().post("StopSong_home");
            if (JCMediaManager.instance().mediaPlayer.isPlaying()) {
                JCMediaManager.instance().mediaPlayer.pause();
                mVideoplayer.onStatePause();
            } else {
                JCVideoPlayer.releaseAllVideos();
            }
            if (mPlayService.isPlaying()) {
                mPlayService.pause();
                mIvControl.setImageResource(R.drawable.phbbf);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binding is allowed again and isPause cleared, so progress ticks count once more after
        // returning from another screen.
        allowBindService();
        isPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the videos, clears saved progress for videoPath and removes the action
        // listener. The isRegistered check means unregister runs only when this activity is still
        // registered.
        JCVideoPlayer.releaseAllVideos();
        JCVideoPlayer.clearSavedProgress(SongHomeActivity.this, videoPath);
        JCVideoPlayer.setJcUserAction(null);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /***--------播放歌曲-------***/
    private int totaltime;
    /**
     * totaltime, declared above, is the bar max in ms. isPause blocks onPublish from counting.
     */
    private boolean isPause;
    /**
     * Message 0 follows onChange and sets up or resets the bar; message 1 follows onPublish and
     * shows mProgress. A Handler built without a Looper attaches to the thread creating the
     * activity, here the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // An empty path means nothing to play: the bar resets and other screens are
                    // told to stop.
                    if (songPath.equals("")) {
                        mProgress = 0;
                        mSongSeekProgress.setProgress(0);
                        mSongSeekProgress.setMax(0);
                        mTvCurrentTime.setText(formatTime(0));
                        mTvTotalTime.setText(formatTime(0));
                        mIvControl.setImageResource(R.drawable.phbbf);
                        EventBus.getDefault().post("StopSong_home");
                    } else {
                        // The total comes from the song's TimeLong in seconds when present, and
                        // from the service duration otherwise. Example: TimeLong "215" gives
                        // 215000 ms as both max and label. Integer.valueOf throws on non-numeric
                        // text.
                        if (StringUtils.isEmpty(mRankModel.getTimeLong())) {
                            totaltime = mPlayService.getDuration();//服务中音乐当前播放时长
                        } else {
                            totaltime = Integer.valueOf(mRankModel.getTimeLong()) * 1000;
                        }
                        mSongSeekProgress.setMax(totaltime);
                        mTvTotalTime.setText(formatTime(totaltime));
                        mIvControl.setImageResource(R.drawable.phbzt);
                        EventBus.getDefault().post("Songhome_star");
                    }
                    break;
                case 1:
                    // Progress is shown only while a song is loaded and not past totaltime, so
                    // ticks beyond the end leave the bar at its last value.
                    if (!songPath.equals("") && mProgress <= totaltime) {
                        mSongSeekProgress.setProgress(mProgress);
                        mTvCurrentTime.setText(formatTime(mProgress));
                    }
                    break;
            }
        }
    };

    @Override
    public void onPublish(int progress) {
        // While stopMusic has set isPause, ticks are dropped.
        if (isPause == true) {
            return;
        }
        // Each tick adds 200, whatever the progress argument is; e.g. 50 ticks after a start give
        // 10000, shown as formatTime(10000). View updates go through the handler rather than being
        // made here.
        mProgress += 200;
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onChange(String path) {
        // Closes the loading dialog from playMusic and stores the path before message 0 reads it.
        dismissDialog();
        songPath = path;
        handler.sendEmptyMessage(0);
    }

    /**
     * State pager adapter over mFragmentList; getCount is the list size, so with initData's two
     * pages the valid positions are 0 and 1.
     */
    class MyAdapter extends FragmentStatePagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return mFragmentList.get(i);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    intoType = "Songing";
                    mIvSongIng.setAlpha(1f);
                    mRgSong.check(R.id.rb_all_song);
                    mIvSongIng.setImageResource(R.drawable.wyc);
                    break;
                case 1:
                    intoType = "";
                    mRgSong.check(R.id.rb_dhc_song);
                    mIvSongIng.setAlpha(0f);
                    break;
                case 2:
                    intoType = "UploadMv";
                    mIvSongIng.setAlpha(1f);
                    mRgSong.check(R.id.rb_mv_song);
                    mIvSongIng.setImageResource(R.drawable.scmv);
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    /**
     * 获取歌曲首页
     */
    private void getSongIndexData() {
        // The TypeToken keeps the full generic type for JsonCallback to parse into.
        Type type = new TypeToken<BaseModel<SongIndexDataModel>>() {
        }.getType();
        OkGo.<BaseModel<SongIndexDataModel>>post(ApiConfig.getApi(ApiConfig.SongIndexData))
                .tag(this)
                .execute(new JsonCallback<BaseModel<SongIndexDataModel>>(type) {

                    @Override
                    public void onStart(Request<BaseModel<SongIndexDataModel>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<SongIndexDataModel>> response) {
                        // With data, this sets the join count, the video source and thumbnail, the
                        // player action listener and the two statics. A body without data shows
                        // its error: code 102 calls reLogin, other codes toast the message. A null
                        // body does nothing.
                        if (!ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            mTvJoinNum.setText("已有" + response.body().getData().getJoinCount() + "人参与");
                            videoPath = response.body().getData().getVideo();
                            mVideoplayer.setUp(videoPath, 1, "");
                            GlideLoadUtils.getInstance().glideLoad(SongHomeActivity.this, response.body().getData().getCutImg(), mVideoplayer.thumbImageView);
                            JCVideoPlayer.setJcUserAction(new MyJCBuriedPointStandard());
                            chorusOriginal = response.body().getData().getChorusOriginal();
                            musicOpen = response.body().getData().getMusicOpen();
                        } else if (!ObjectUtils.isEmpty(response.body())) {

                            if (response.body().getErrorCode() == 102) {
                                reLogin(response.body().getErrorMsg());
                            } else {
                                MyToastUtils.showShort(response.body().getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<SongIndexDataModel>> response) {
                        // Network errors are only logged; the dialog still closes in onFinish.
                        LogUtils.e(response.getException());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissDialog();
                    }
                });
    }

    /**
     * 获取歌曲列表
     */
    private void getMusicList() {
        Type type = new TypeToken<BaseModel<ArrayList<MusicModel>>>() {
        }.getType();
        // Requests page 1 with up to 1000 songs of type 0, but only the first song is used.
        OkGo.<BaseModel<ArrayList<MusicModel>>>post(ApiConfig.getApi(ApiConfig.getMusicList))
                .tag(this)
                .params("page", "1")
                .params("limit", "1000")
                .params("type", "0")
                .execute(new JsonCallback<BaseModel<ArrayList<MusicModel>>>(type) {

                    @Override
                    public void onStart(Request<BaseModel<ArrayList<MusicModel>>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<ArrayList<MusicModel>>> response) {
                        // A missing or empty list falls to the error branch.
                        if (!ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData()) && response.body().getData().size() > 0) {
                            /***--默认获取第一个进去并下载数据***/
                            MusicList = response.body().getData();
                            MusicNum = MusicList.get(0).getNum();
                            Id = MusicList.get(0).getId();
                            /**--判断录音和伴奏、原唱、歌词是否标识成功，成功直接跳转*/
                            rxPermissions = new RxPermissions(SongHomeActivity.this);
                            // Both recording and storage permission are needed; denial shows a
                            // toast and nothing else.
                            rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .subscribe(new Observer<Boolean>() { // 请求权限全部结果的观察者

                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(Boolean aBoolean) {
                                            if (aBoolean) {
                                                // Checks run in a fixed order: accompaniment,
                                                // original, lyrics. Each needs its file on disk and
                                                // its Hawk flag true. The first missing one starts
                                                // its download, whose success handler continues the
                                                // chain. Example: accompaniment ready but original
                                                // flag false leads to ysFileDownload, then
                                                // gcFileDownload if lyrics are missing, then the
                                                // recorder opens.
                                                if (FileUtil.IsFileExist(ApiConfig.bzPath(SongHomeActivity.this, MusicNum)) && Hawk.get(ApiConfig.spKey_bz_Info, false)) {//标识伴奏成功
                                                    if (FileUtil.IsFileExist(ApiConfig.ysPath(SongHomeActivity.this, MusicNum)) && Hawk.get(ApiConfig.spKey_ys_Info, false)) {//标识原唱成功
                                                        if (FileUtil.IsFileExist(ApiConfig.gcPath(SongHomeActivity.this, MusicNum)) && Hawk.get(ApiConfig.spKey_gc_Info, false)) {//标识歌词成功
                                                            stopMusic();
                                                            EventBus.getDefault().post("StopSong_home");
                                                            Intent intent = new Intent();
                                                            intent.setClass(SongHomeActivity.this, RecordIngSongActivity.class);
                                                            intent.putExtra("MusicNum", MusicNum);
                                                            intent.putExtra("Id", Id);
                                                            startActivity(intent);
                                                        } else {
                                                            gcFileDownload(MusicList.get(0).getKscs(), MusicNum);
                                                        }
                                                    } else {
                                                        ysFileDownload(MusicList.get(0).getOriginal(), MusicNum);
                                                    }
                                                } else {
                                                    bzFileDownload(MusicList.get(0).getAccompaniment(), MusicNum);//伴奏
                                                }
                                            } else {
                                                ToastManage.s(SongHomeActivity.this, getString(R.string.audio_jurisdiction));
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onComplete() {
                                        }
                                    });
                        } else if (!ObjectUtils.isEmpty(response.body())) {

                            if (response.body().getErrorCode() == 102) {
                                reLogin(response.body().getErrorMsg());
                            } else {
                                MyToastUtils.showShort(response.body().getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<ArrayList<MusicModel>>> response) {
                        LogUtils.e(response.getException());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissDialog();
                    }
                });
    }

    /**
     * Saves the file as bz_ plus musicNum plus .mp3 in the song folder. The flag is cleared at
     * start and set only on success, so an interrupted download counts as missing next time.
     */
    public void bzFileDownload(String path, String musicNum) {
        OkGo.<File>get(path)
                .tag(this)
                .execute(new FileCallback(ApiConfig.Save_SongFile(this), "bz_" + musicNum + ".mp3") {

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        Hawk.put(ApiConfig.spKey_bz_Info, false);
                        mProcessingDialog = new CustomProgressDialog(SongHomeActivity.this, "伴奏下载中...");
                        mProcessingDialog.show();
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        // Turns the 0 to 1 fraction into a whole percent, e.g. 0.437 becomes 43.
                        float currentProgress = progress.fraction * 100;
                        mProcessingDialog.setProgress((int) currentProgress);
                    }

                    // After the accompaniment, the original and then the lyrics are checked as in
                    // getMusicList; when both are present the recorder opens.
                    @Override
                    public void onSuccess(Response<File> response) {
                        mProcessingDialog.dismiss();
                        Hawk.put(ApiConfig.spKey_bz_Info, true);
                        if (FileUtil.IsFileExist(ApiConfig.ysPath(SongHomeActivity.this, MusicNum)) && Hawk.get(ApiConfig.spKey_ys_Info, false)) {//标识原唱成功
                            if (FileUtil.IsFileExist(ApiConfig.gcPath(SongHomeActivity.this, MusicNum)) && Hawk.get(ApiConfig.spKey_gc_Info, false)) {//标识歌词成功
                                stopMusic();
                                EventBus.getDefault().post("StopSong_home");
                                Intent intent = new Intent();
                                intent.setClass(SongHomeActivity.this, RecordIngSongActivity.class);
                                intent.putExtra("MusicNum", MusicNum);
                                intent.putExtra("Id", Id);
                                startActivity(intent);
                            } else {
                                gcFileDownload(MusicList.get(0).getKscs(), MusicNum);
                            }
                        } else {
                            ysFileDownload(MusicList.get(0).getOriginal(), MusicNum);//原唱
                        }
                    }

                    @Override
                    public void onError(Response<File> response) {
                        // On failure only the dialog closes; the flag stays false, so the next
                        // sing attempt downloads again.
                        mProcessingDialog.dismiss();
                    }
                });
    }

    /**
     * Same steps as bzFileDownload for the original, saved as ys_ plus musicNum plus .mp3; on
     * success only the lyrics check remains.
     */
    public void ysFileDownload(String path, String musicNum) {
        OkGo.<File>get(path)
                .tag(this)
                .execute(new FileCallback(ApiConfig.Save_SongFile(this), "ys_" + musicNum + ".mp3") {

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        Hawk.put(ApiConfig.spKey_ys_Info, false);
                        mProcessingDialog = new CustomProgressDialog(SongHomeActivity.this, "原声下载中...");
                        mProcessingDialog.show();
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        float currentProgress = progress.fraction * 100;
                        mProcessingDialog.setProgress((int) currentProgress);
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        mProcessingDialog.dismiss();
                        Hawk.put(ApiConfig.spKey_ys_Info, true);
                        if (FileUtil.IsFileExist(ApiConfig.gcPath(SongHomeActivity.this, MusicNum)) && Hawk.get(ApiConfig.spKey_gc_Info, false)) {//标识歌词成功
                            stopMusic();
                            EventBus.getDefault().post("StopSong_home");
                            Intent intent = new Intent();
                            intent.setClass(SongHomeActivity.this, RecordIngSongActivity.class);
                            intent.putExtra("MusicNum", MusicNum);
                            intent.putExtra("Id", Id);
                            startActivity(intent);
                        } else {
                            gcFileDownload(MusicList.get(0).getKscs(), MusicNum);
                        }
                    }

                    @Override
                    public void onError(Response<File> response) {
                        mProcessingDialog.dismiss();
                    }
                });
    }

    /**
     * Last step of the chain: lyrics saved as gc_ plus musicNum plus .ksc. Success always opens
     * the recorder, because the earlier steps ran first.
     */
    public void gcFileDownload(String path, String musicNum) {
        OkGo.<File>get(path)
                .tag(this)
                .execute(new FileCallback(ApiConfig.Save_SongFile(this), "gc_" + musicNum + ".ksc") {

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        Hawk.put(ApiConfig.spKey_gc_Info, false);
                        mProcessingDialog = new CustomProgressDialog(SongHomeActivity.this, "歌词下载中...");
                        mProcessingDialog.show();
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        float currentProgress = progress.fraction * 100;
                        mProcessingDialog.setProgress((int) currentProgress);
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        mProcessingDialog.dismiss();
                        Hawk.put(ApiConfig.spKey_gc_Info, true);
                        stopMusic();
                        EventBus.getDefault().post("StopSong_home");
                        Intent intent = new Intent();
                        intent.setClass(SongHomeActivity.this, RecordIngSongActivity.class);
                        intent.putExtra("MusicNum", MusicNum);
                        intent.putExtra("Id", Id);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        mProcessingDialog.dismiss();
                    }
                });
    }

    /**
     * 选择视频后结果回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 188 is the picker request code used by every showVideo call in this class.
            case 188:
                if (resultCode == RESULT_OK) {
                    // The selection is replaced by the picker result, and only the first item is
                    // uploaded.
                    selectList.clear();
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (!ObjectUtils.isEmpty(selectList)) {
                        ArrayList<File> uploadList = new ArrayList<>();
                        uploadList.add(new File(selectList.get(0).getPath()));
                        //判断大小，选择是否直接上传
                        if (uploadList.size() > 0 && FileUtil.getFilesSize(uploadList) < 10000000) {
                            gotoUpload(selectList.get(0).getPath());
                        } else {//大于10M
                            //设置压缩文件路径
                            JianXiCamera.setVideoCachePath(FileUtil.getTrimmedVideoDir(this, "small_video"));
                            new compressVideoTask().execute(selectList.get(0).getPath());
                        }
                    } else {
                        // An empty result leaves a fresh empty list for the next picker call.
                        selectList = new ArrayList<>();
                    }
                }
                break;
        }
    }

    /*压缩文件转码*/
    public class compressVideoTask extends AsyncTask<String, Void, String> {
        /**
         * The result argument is always null; the compressed path comes from the field set in
         * doInBackground.
         */
        @Override
        protected void onPostExecute(String result) throws JsonParseException {
            dialog.dismiss();
            gotoUpload(onlyCompressOverBean.getVideoPath());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new PictureDialog(SongHomeActivity.this, "文件压缩中...");
            dialog.show();
        }

        @Override
        protected String doInBackground(String... paths) {
            // Compresses from the source path with a thumbnail at time 1, H.264 with
            // AutoVBRMode(32) and 25 fps. startCompress runs on the AsyncTask worker thread, and
            // its result is kept in onlyCompressOverBean.
            LocalMediaConfig.Buidler buidler = new LocalMediaConfig.Buidler()
                    .setVideoPath(paths[0])
                    .captureThumbnailsTime(1)
                    .doH264Compress(new AutoVBRMode(32))
                    .setFramerate(25);
            LocalMediaConfig configs = buidler.build();
            onlyCompressOverBean = new LocalMediaCompress(configs).startCompress();

            return null;
        }
    }

    /*上传视频*/
    private void gotoUpload(String videoPath) {
        // Storage permission is checked before uploading. totalSize is measured from the file for
        // the progress bar, and the dialog created here is closed in UploadVideo's callbacks.
        ArrayList<File> fileList = new ArrayList<>();
        fileList.add(new File(videoPath));
        rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() { // 请求权限全部结果的观察者

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            if (fileList.size() > 0) {
                                totalSize = FileUtil.getFilesSize(fileList);
                            }
                            mProcessingDialog = new CustomProgressDialog(SongHomeActivity.this, "文件上传中...");
                            mProcessingDialog.show();
                            UploadVideo(fileList.get(0));
                        } else {
                            ToastManage.s(SongHomeActivity.this, getString(R.string.picture_jurisdiction));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private long UploadTotalSize = 0;
    private long beforeUploadSize = 0;
    private long currentUploadSize = 0;

    /*压缩完上传视频文件，获取视频Id再调用上传视频接口*/
    private void UploadVideo(File file) {
        // Multipart post of the file; the id in a successful response is passed on to uploadMV.
        // Unlike the other requests here, this one is not tagged.
        OkGo.<BaseModel<UpdateImgModel>>post(ApiConfig.getApi(ApiConfig.uploadImg))
                .params("file", file)
                .execute(new JsonCallback<BaseModel<UpdateImgModel>>() {
                    @Override
                    public void onStart(Request<BaseModel<UpdateImgModel>, ? extends Request> request) {
                        //   每次上传前重新赋值
                        UploadTotalSize = 0;
                        beforeUploadSize = 0;
                        currentUploadSize = 0;
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<UpdateImgModel>> response) {
                        // A null response, like onError, closes the dialog and asks the user to
                        // upload again.
                        if (response == null) {
                            mProcessingDialog.dismiss();
                            MyToastUtils.showShort("上传失败,请重新上传");
                        } else {
                            mProcessingDialog.dismiss();
                            if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                                /*调用上传视频接口*/
                                uploadMV(response.body().getData().getId());
                            } else if (!ObjectUtils.isEmpty(response.body())) {

                                if (response.body().getErrorCode() == 102) {
                                    reLogin(response.body().getErrorMsg());
                                } else {
                                    MyToastUtils.showShort(response.body().getErrorMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<UpdateImgModel>> response) {
                        mProcessingDialog.dismiss();
                        MyToastUtils.showShort("上传失败,请重新上传");
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        // beforeUploadSize stays 0, so the total is the bytes sent so far, taken
                        // as a percentage of totalSize. Example: 2,500,000 of 10,000,000 bytes
                        // gives 25. The dialog is updated through runOnUiThread.
                        currentUploadSize = progress.currentSize;
                        UploadTotalSize = beforeUploadSize + currentUploadSize;
                        System.out.println("UploadTotalSize: " + UploadTotalSize + "     totalSize" + totalSize);
                        final float currentProgress = (float) UploadTotalSize / (float) totalSize * 100f;
                        System.out.println("currentProgress: " + currentProgress);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProcessingDialog.setProgress((int) currentProgress);
                            }
                        });
                    }
                });
    }

    /*上传视频*/
    private void uploadMV(String id) {
        // Registers the uploaded file's id as videoSource. On success playback stops and
        // MySongsActivity opens with jump_to_mv set to true.
        Type type = new TypeToken<BaseModel<MVInfo>>() {
        }.getType();
        OkGo.<BaseModel<MVInfo>>post(ApiConfig.getApi(ApiConfig.userVideo))
                .tag(this)
                .params("videoSource", id)
                .execute(new JsonCallback<BaseModel<MVInfo>>(type) {

                    @Override
                    public void onStart(Request<BaseModel<MVInfo>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<MVInfo>> response) {
                        if (!ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            stopMusic();
                            EventBus.getDefault().post("StopSong_home");
                            ToastUtils.showShort("上传成功");
                            Intent intent = new Intent(SongHomeActivity.this, MySongsActivity.class);
                            intent.putExtra("jump_to_mv", true);
                            startActivity(intent);
                        } else if (!ObjectUtils.isEmpty(response.body())) {

                            if (response.body().getErrorCode() == 102) {
                                reLogin(response.body().getErrorMsg());
                            } else {
                                MyToastUtils.showShort(response.body().getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<MVInfo>> response) {
                        LogUtils.e(response.getException());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissDialog();
                    }
                });
    }

    /**
     * Installed on the video player once the index loads. Event types 0, 2 and 4 pause the song
     * and post "Songhome_video"; other types are ignored.
     */
    class MyJCBuriedPointStandard implements JCUserActionStandard {
        @Override
        public void onEvent(int type, String url, int screen, Object... objects) {
            switch (type) {
                case 0:
                case 2:
                case 4:
                    pauseMusic();
                    EventBus.getDefault().post("Songhome_video");
                    break;
            }
        }
    }
}
