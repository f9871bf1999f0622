/*
 * Plays back a recorded song with scrolling lyrics and lets the user seek, pause, sing again or
 * upload the recording. Intent extras supply the audio path to play, a separate file path to
 * upload, identifiers and a starting duration. onCreate reads them, then loads the lyrics file on
 * a background task and starts an asynchronously prepared MediaPlayer. A Timer samples the player
 * position off the UI thread and posts seek bar, time label, play icon and lyrics updates back to
 * it. Uploading asks for storage read permission, posts the file, then posts a second request that
 * registers the returned file id against the music id.
 */
package com.belrimex.profitfriends.view.activity.song;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseActivity;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.FileUtil;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.custom.customdialog.CustomProgressDialog;
import com.belrimex.profitfriends.view.custom.customdialog.SongDialog;
import com.belrimex.profitfriends.view.custom.customdialog.UploadSuccessFragmentDialog;
import com.belrimex.profitfriends.view.model.UpdateImgModel;
import com.belrimex.profitfriends.view.model.UserSingModel;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.ToastManage;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.zlm.hp.lyrics.LyricsReader;
import com.zlm.hp.lyrics.widget.ManyLyricsView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放歌曲界面
 */

public class PlaySongActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.iv_back_playsong)
    ImageView mIvBack;
    @Bind(R.id.seek_progress_play)
    SeekBar mSeekProgress;
    @Bind(R.id.tv_currenttime_play)
    TextView mTvCurrentTime;
    @Bind(R.id.tv_totaltime_play)
    TextView mTvTotalTime;
    @Bind(R.id.manyLyricsView)
    ManyLyricsView mManyLyricsView;
    @Bind(R.id.iv_cc_play)
    ImageView mIvCcPlay;
    @Bind(R.id.iv_play)
    ImageView mIvPlay;
    @Bind(R.id.iv_upload)
    ImageView mIvUpload;
    /**
     * Null whenever no playback is active: created in play, cleared by stopPlay or by a failed
     * setDataSource, and each use checks it first.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Period in milliseconds of the progress and lyrics timer, so the screen refreshes about
     * twenty times a second.
     */
    private int mPlayerTimerDuration = 50;
    /**
     * Gates the timer's UI updates; each tick also rewrites it from the player's real isPlaying
     * state.
     */
    private boolean isPause = false;
    private int seekProgress = 0;
    /**
     * Starts as the intent value, or 0 if absent, and is replaced by the player's length in
     * milliseconds once prepared; it is sent in whole seconds on registration.
     */
    private int duration = 0;
    /**
     * File that gets uploaded, kept apart from mCurPath, which is the file that is played.
     */
    private String path = "";
    private String mCurPath = "";
    private String Id = "";
    private String MusicNum = "";
    private SongDialog songDialog;//提示dialog
    private RxPermissions rxPermissions;
    private CustomProgressDialog mProcessingDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playsong);
        ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).init();
        // getData must run before initView, because initView starts playback from mCurPath and
        // locates lyrics by MusicNum.
        getData();
        initView();

    }


    private void getData() {
        // An absent string extra comes back null and replaces the empty default; only mCurPath is
        // checked with StringUtils.isEmpty before use.
        mCurPath = getIntent().getStringExtra("mCurPath");
        Id = getIntent().getStringExtra("Id");
        MusicNum = getIntent().getStringExtra("MusicNum");
        duration = getIntent().getIntExtra("duration", 0);
        path = getIntent().getStringExtra("path");
    }

    private void initView() {
        setListener();
        mSeekProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The timer's own setProgress calls also reach this callback with fromUser false;
                // acting only on user drags keeps the player from being seeked to where it already
                // is.
                if (fromUser) {
                    try {
                        if (mMediaPlayer != null) {
                            mMediaPlayer.seekTo(progress);
                        }
                        // The lyrics view follows the seek only while it reports status 4, the
                        // same check used before every lyrics call in this class.
                        if (mMediaPlayer != null && mManyLyricsView.getLrcStatus() == 4) {
                            mManyLyricsView.seekto(progress);
                        }
                        // Any exception raised while seeking is dropped, so a drag leaves the UI
                        // as it was.
                        mTvCurrentTime.setText(formatTime(progress));
                    } catch (Exception e) {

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
        // 17sp converted to pixels serves as both lyric line sizes and the indicator font.
        int size = sp2px(PlaySongActivity.this, 17);
        mManyLyricsView.setSize(size, size, true);
        mManyLyricsView.setIndicatorFontSize(size);
        // initPlay reloads the lyrics as well, so two background loads are started on create.
        loadLrcFile();
        initPlay();
    }


    /**
     * 初始化播放
     */
    private void initPlay() {
        // Lyrics data is reset and reloaded, and progress zeroed, so a replay after completion
        // starts from the beginning.
        mManyLyricsView.initLrcData();
        loadLrcFile();
        seekProgress = 0;
        if (!StringUtils.isEmpty(mCurPath)) {
            play(mCurPath);
        }


        //控制歌词的显示和刷新
        if (mTimer == null) {
            mTimer = new Timer();
            mTask = new LrcTask();
            // First tick runs at once, then every mPlayerTimerDuration ms on the Timer's own
            // background thread.
            mTimer.scheduleAtFixedRate(mTask, 0, mPlayerTimerDuration);
        }
    }

    private void setListener() {
        mIvBack.setOnClickListener(this);
        mIvCcPlay.setOnClickListener(this);
        mIvPlay.setOnClickListener(this);
        mIvUpload.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 重写返回按钮事件
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 如果返回键按下
            // Player and timer are released before finishing, so no tick or playback outlives the
            // screen.
            stopPlay();
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View v) {
        // Clicks are acted on only when isMultiClick returns true.
        if (isMultiClick()) {
            switch (v.getId()) {
                case R.id.iv_back_playsong:
                    stopPlay();
                    finish();
                    break;
                case R.id.iv_play:
                    // With a player present this toggles pause and start and keeps the lyrics in
                    // step; with none, after completion or a failed load, initPlay rebuilds
                    // playback.
                    if (mMediaPlayer != null) {
                        if (mMediaPlayer.isPlaying()) {
                            // Throughout the class bf1 is shown while paused and zt1 while
                            // playing.
                            mIvPlay.setImageResource(R.mipmap.bf1);
                            isPause = true;
                            mMediaPlayer.pause();
                            if (mMediaPlayer != null && mManyLyricsView.getLrcStatus() == 4) {
                                mManyLyricsView.pause();
                            }
                        } else {
                            mIvPlay.setImageResource(R.mipmap.zt1);
                            isPause = false;
                            mMediaPlayer.start();
                            if (mMediaPlayer != null && mManyLyricsView.getLrcStatus() == 4) {
                                mManyLyricsView.resume();
                            }
                        }
                    } else {
                        initPlay();
                    }
                    break;
                // Pauses playback and lyrics, then asks for confirmation: No resumes both, while
                // Yes opens the recording screen with the same MusicNum and Id and closes this
                // one.
                case R.id.iv_cc_play:       //重唱
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                        isPause = true;
                        mIvPlay.setImageResource(R.mipmap.bf1);
                    }
                    if (mMediaPlayer != null && mManyLyricsView.getLrcStatus() == 4) {
                        mManyLyricsView.pause();
                    }
                    //提示弹框
                    songDialog = new SongDialog(PlaySongActivity.this);
                    songDialog.setContantText("是否重唱？");
                    if (!songDialog.isShowing()) {
                        songDialog.show();
                    }

                    songDialog.setOnNoClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            songDialog.dismiss();
                            if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                                mMediaPlayer.start();
                                isPause = false;
                                mIvPlay.setImageResource(R.mipmap.zt1);
                            }
                            if (mMediaPlayer != null && mManyLyricsView.getLrcStatus() == 4) {
                                mManyLyricsView.resume();
                            }
                        }
                    });
                    songDialog.setOnYesClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            songDialog.dismiss();
                            Intent intent = new Intent();
                            intent.setClass(PlaySongActivity.this, RecordIngSongActivity.class);
                            intent.putExtra("MusicNum", MusicNum);
                            intent.putExtra("Id", Id);
                            startActivity(intent);
                            // Finishing leads to onDestroy, which calls stopPlay and releases the
                            // player.
                            finish();
                        }
                    });
                    break;
                case R.id.iv_upload:
                    gotoUpload();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Combined byte size of the files queued for upload; it is the denominator of the progress
     * percentage.
     */
    private long totalSize;

    private void gotoUpload() {
        final ArrayList<File> uploadList = new ArrayList<>();//上传的文件
        uploadList.add(new File(path));
        rxPermissions=new RxPermissions(PlaySongActivity.this);
        rxPermissions.request("android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean bro) {
                        if (bro) {//有权限
                            // The list holds exactly the one file added above, and only its first
                            // entry is uploaded.
                            if (uploadList.size() > 0) {
                                totalSize = FileUtil.getFilesSize(uploadList);
                            }
                            mProcessingDialog = new CustomProgressDialog(PlaySongActivity.this, "文件上传中...");
                            mProcessingDialog.show();
                            UploadVideo(uploadList.get(0));
                        } else {
                            ToastManage.s(PlaySongActivity.this, getString(R.string.picture_jurisdiction));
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

    @Override
    public void onDestroy() {
        stopPlay();
        super.onDestroy();
    }

    /**
     * Nulling mTimer after cancel lets initPlay create a new timer later; mTask is left as it is.
     */
    public void stopLrcPlay() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * The timer is cancelled before the player is released. A tick already running can still touch
     * the released player, which LrcTask absorbs by catching IllegalStateException.
     */
    private void stopPlay() {
        stopLrcPlay();
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Preparation is asynchronous. Because the player is created on the UI thread, onPrepared is
     * delivered on that thread's looper and cannot fire before this method returns, so setting the
     * listeners after prepareAsync still works.
     */
    private void play(String path) {
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    isPause = false;
                    mIvPlay.setImageResource(R.mipmap.zt1);
                    mMediaPlayer.start();
                    // The seek bar max becomes the real length in milliseconds, matching the units
                    // of getCurrentPosition and seekTo.
                    duration = mMediaPlayer.getDuration();
                    mSeekProgress.setMax(duration);
                    mTvTotalTime.setText(formatTime(duration));
                    // Lyrics start at the current position only if they are loaded (status 4) and
                    // the lyrics player status is not 1.
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying() && mManyLyricsView.getLrcStatus() == 4 && mManyLyricsView.getLrcPlayerStatus() != 1) {
                        mManyLyricsView.play(mMediaPlayer.getCurrentPosition());
                    }

                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releasing the player on completion sends the next play press through
                    // initPlay, which creates a new one; the lyrics and UI are then reset to zero.
                    stopPlay();
                    mManyLyricsView.initLrcData();
                    loadLrcFile();
                    mIvPlay.setImageResource(R.mipmap.bf1);
                    mSeekProgress.setProgress(0);
                    mTvCurrentTime.setText(formatTime(0));


                }
            });

        } catch (IOException e) {
            // setDataSource failures release and null the player, so the play button will call
            // initPlay again.
            e.printStackTrace();
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
    }

    private Timer mTimer;
    private TimerTask mTask;

    /**
     * Each tick reads the position on the timer thread into timePassed, then applies all view
     * changes on the UI thread.
     */
    class LrcTask extends TimerTask {
        @Override
        public void run() {
            // The local copy keeps the null check and the calls on the same instance even if
            // stopPlay clears the field meanwhile.
            MediaPlayer player = mMediaPlayer;
            try {
                if (player != null && player.isPlaying()) {
                    // While paused, timePassed keeps its last value, so the progress display stays
                    // where it stopped.
                    timePassed = player.getCurrentPosition();
                }
            } catch (IllegalStateException e) {
                // The player was released on the UI thread during this tick.
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The icon and isPause are re-synced from the player every tick, so state
                    // changes made elsewhere show within one period.
                    if (mMediaPlayer != null) {
                        if (mMediaPlayer.isPlaying()) {
                            isPause = false;
                            mIvPlay.setImageResource(R.mipmap.zt1);
                        } else {
                            isPause = true;
                            mIvPlay.setImageResource(R.mipmap.bf1);
                        }
                    }
                    // Nothing is updated while paused, so a user's drag is not overwritten by the
                    // next tick.
                    if (!isPause) {
                        if (mMediaPlayer != null && mManyLyricsView.getLrcStatus() == 4) {
                            // The lyrics follow the live position read here on the UI thread,
                            // while the seek bar uses the sampled timePassed.
                            mManyLyricsView.seekto(mMediaPlayer.getCurrentPosition());
                        }
                        mSeekProgress.setProgress((int) timePassed);
                        mTvCurrentTime.setText(formatTime((int) timePassed));
                    }

                }
            });
        }
    }

    long timePassed = 0;

    /**
     * Progress accounting: beforeUploadSize sums the bytes of files already finished,
     * currentUploadSize counts bytes of the file in flight, and UploadTotalSize is their sum.
     */
    private long UploadTotalSize = 0;//上传文件总大小
    private long beforeUploadSize = 0;//已经上传的文件总大小
    private long currentUploadSize = 0;//当前上传文件的总大小

    private void UploadVideo(File mFile) {
        // Folding the last file's bytes into the finished total before zeroing lets consecutive
        // uploads report cumulative progress; for a first upload both start at 0.
        beforeUploadSize += currentUploadSize;
        currentUploadSize = 0;
        PostRequest<BaseModel<UpdateImgModel>> post = OkGo.<BaseModel<UpdateImgModel>>post(ApiConfig.getApi(ApiConfig.uploadImg)).params("file", mFile);
        post.execute(new JsonCallback<BaseModel<UpdateImgModel>>() {
            @Override
            public void onStart(Request<BaseModel<UpdateImgModel>, ? extends Request> request) {
            }

            @Override
            public void onSuccess(Response<BaseModel<UpdateImgModel>> response) {
                // A null response counts as failure: the dialog closes and the retry message is
                // shown.
                if (response == null) {
                    mProcessingDialog.dismiss();
                    MyToastUtils.showShort("上传失败,请重新上传");
                    return;
                }
                mProcessingDialog.dismiss();
                // With a body and data, the returned file id goes on to registration. Otherwise
                // error code 102 is passed to reLogin with the server message, and any other error
                // is shown as a toast.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                    UploadUserSing(response.body().getData().getId());
                } else if (!ObjectUtils.isEmpty(response.body())) {
                    if (response.body().getErrorCode() == 102) {
                        reLogin(response.body().getErrorMsg());
                    } else {
                        MyToastUtils.showShort(response.body().getErrorMsg());
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<UpdateImgModel>> error) {
                mProcessingDialog.dismiss();
                // Counters reset on failure so a retry starts its progress from zero.
                UploadTotalSize = 0;
                beforeUploadSize = 0;
                currentUploadSize = 0;
                MyToastUtils.showShort("上传失败,请重新上传");
                //上传失败
            }

            @Override
            public void uploadProgress(Progress progress) {
                //这里回调上传进度
                currentUploadSize = progress.currentSize;
                UploadTotalSize = beforeUploadSize + currentUploadSize;
                System.out.println("UploadTotalSize: " + UploadTotalSize + "     totalSize" + totalSize);
                // Worked example: with totalSize 2,000,000 and 500,000 bytes sent, this gives
                // 25.0, and the dialog shows 25.
                final float currentProgress = ((float) UploadTotalSize / totalSize) * 100;
                System.out.println("currentProgress: " + currentProgress);

                // The dialog update is posted to the UI thread before touching the view.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProcessingDialog.setProgress((int) currentProgress);
                    }
                });
            }


        });
    }

    /**
     * Registers the uploaded file id as the user's sung song for music Id. onStart and onFinish
     * show and hide the base dialog around the request.
     */
    private void UploadUserSing(String singSong) {
        Type type = new TypeToken<BaseModel<UserSingModel>>() {
        }.getType();
        PostRequest<BaseModel<UserSingModel>> post = OkGo.<BaseModel<UserSingModel>>post(ApiConfig.getApi(ApiConfig.UploadUserSing)).tag(this)
                .params("musicId", Id)
                .params("type", "0")
                .params("singSong", singSong)
                .params("soundSong", "")
                .params("isPose", "1")
                .params("timeLong", duration / 1000);
        post.execute(new JsonCallback<BaseModel<UserSingModel>>(type) {
            @Override
            public void onStart(Request<BaseModel<UserSingModel>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
            }

            @Override
            public void onSuccess(Response<BaseModel<UserSingModel>> response) {
                // On success, playback and lyrics are paused before the success dialog opens with
                // the returned record id.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body().getData())) {
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                        isPause = true;
                        mIvPlay.setImageResource(R.mipmap.bf1);
                    }
                    if (mMediaPlayer != null && mManyLyricsView.getLrcStatus() == 4) {
                        mManyLyricsView.pause();
                    }
                    UploadSuccessFragmentDialog dialog = new UploadSuccessFragmentDialog(PlaySongActivity.this, response.body().getData().getId());
                    dialog.show(getSupportFragmentManager(), "UploadSuccess");
                } else if (!ObjectUtils.isEmpty(response.body())) {
                    if (response.body().getErrorCode() == 102) {
                        reLogin(response.body().getErrorMsg());
                    } else {
                        MyToastUtils.showShort(response.body().getErrorMsg());
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<UserSingModel>> error) {
                // Failures are logged, and the user sees the retry message.
                LogUtils.e(error.getException());
                MyToastUtils.showShort("上传失败,请重新上传");
            }
        });
    }


    /**
     * Reads the lyrics file found by ApiConfig.gcPath for MusicNum on a background thread and
     * passes the reader to the lyrics view; any exception sets the view's status to 5 instead, so
     * the status 4 checks elsewhere skip lyrics calls.
     */
    private void loadLrcFile() {
        new AsyncTask<String, Integer, String>() {
            @Override
            protected String doInBackground(String... params) {
                try {
                    LyricsReader mLyricsReader = new LyricsReader();
                    mLyricsReader.loadLrc(new File(ApiConfig.gcPath(PlaySongActivity.this, MusicNum)));
                    mManyLyricsView.setLyricsReader(mLyricsReader);
                } catch (Exception e) {
                    mManyLyricsView.setLrcStatus(5);
                    e.printStackTrace();
                }
                return null;
            }
        }.execute("");
    }
}
