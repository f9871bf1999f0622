/*
 * Runs a sing-along recording screen. Two MediaPlayers play the bzPath track and the ysPath track
 * together, with only one audible at a time, while AudioRecordWav captures the microphone and a
 * Timer task drives the lyrics, seek bar and clock. Playback starts on the first tap of
 * iv_yy_recording, and recording starts from the bzPath player's prepared callback. When that
 * track ends, or the user confirms finishing after at least 60 s, the capture becomes
 * RecordListen.wav and is mixed with the bzPath track; progress returns as AudioMsg events, the
 * mix is converted to MP3 while a Handler polls, and PlaySongActivity opens. Back, retake and
 * finish first pause everything, then show a SongDialog whose buttons resume, reset or tear down.
 */
package com.belrimex.profitfriends.view.activity.song;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseActivity;
import com.belrimex.profitfriends.service.AudioTaskCreator;
import com.belrimex.profitfriends.utils.FileUtil;
import com.belrimex.profitfriends.utils.MP3Converter;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.utils.audioutils.AudioRecordWav;
import com.belrimex.profitfriends.utils.audioutils.Pcm2Wav;
import com.belrimex.profitfriends.view.custom.customdialog.CustomProgressDialog;
import com.belrimex.profitfriends.view.custom.customdialog.PosterDismissDialog;
import com.belrimex.profitfriends.view.custom.customdialog.SongDialog;
import com.belrimex.profitfriends.view.model.AudioMsg;
import com.gyf.barlibrary.ImmersionBar;
import com.zlm.hp.lyrics.LyricsReader;
import com.zlm.hp.lyrics.widget.ManyLyricsView;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 唱歌录音页面
 */

public class RecordIngSongActivity extends BaseActivity implements View.OnClickListener {

    /**
     * initView, setListener and the callbacks use these views without null checks, so they must be
     * bound before initView runs.
     */
    @Bind(R.id.iv_back_recordsong)
    ImageView mIvBack;
    @Bind(R.id.manyLyricsView)
    ManyLyricsView mManyLyricsView;
    @Bind(R.id.seek_progress_recording)
    SeekBar mSeekProgress;
    @Bind(R.id.tv_currenttime_recording)
    TextView mTvCurrentTime;
    @Bind(R.id.tv_totaltime_recording)
    TextView mTvTotalTime;
    @Bind(R.id.iv_bz_recording)
    ImageView mIvBzRecording;
    @Bind(R.id.iv_cc_recording)
    ImageView mIvCcRecording;
    @Bind(R.id.iv_wc_recording)
    ImageView mIvWcRecording;
    @Bind(R.id.iv_yy_recording)
    ImageView mIvYcRecording;

    /**
     * mMediaPlayer plays the bzPath track and is the clock for lyrics, progress and recording
     * start; mMediaPlayer1 plays the ysPath track alongside it, starting muted. stopRecord
     * releases and nulls both.
     */
    private MediaPlayer mMediaPlayer, mMediaPlayer1;

    private String Id = "";
    private String MusicNum = "";

    /**
     * One name per activity instance: it goes to AudioRecordWav with Save_RecordSongFile, and
     * DealFile and delFile rebuild the .pcm and .wav paths from it, so a reset reuses the same
     * name.
     */
    private String mFileName = UUID.randomUUID().toString(); // 随机生成文件的名称
    private Timer mTimer;
    private TimerTask mTask;
    /**
     * Period in milliseconds of the LrcTask timer, about 20 refreshes per second.
     */
    private int mPlayerTimerDuration = 50;
    private CustomProgressDialog mProcessingDialog;

    /**
     * isbz true means the bzPath player is audible and the ysPath one muted; play_change flips it.
     * isReset holds timePassed at 0 from Reset until the new bzPath player is prepared. isSong
     * turns true on the first tap of iv_yy_recording and gates resume, retake and finish.
     */
    private boolean isbz = true;
    private boolean isReset = false;
    private boolean isSong = false;

    private int duration = 0;   // 歌曲总时长
    /**
     * Overwritten by every AudioMsg, progress ones included; the value from the completion message
     * is the one converted and passed on.
     */
    private String mCurPath = ""; // 混音后返回的路径
    PosterDismissDialog posterDismissDialog;
    private SongDialog songDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recordingsong);
        ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).init();
        // Registration must precede mixing, or onReceiveAudioMsg never receives the mix progress
        // and completion.
        EventBus.getDefault().register(this);

        // MusicNum feeds every ApiConfig path for the tracks and lyrics; Id is only carried on to
        // PlaySongActivity.
        Id = getIntent().getStringExtra("Id");
        MusicNum = getIntent().getStringExtra("MusicNum");
        initView();
        dialog();

    }

    /**
     * Creates both output folders before anything writes into them, sets the lyric text to 17 sp
     * in pixels, and starts the background lyric load. Playback waits for iv_yy_recording.
     */
    private void initView() {
        setListener();
        FileUtil.createDirectory(ApiConfig.Save_RecordSongFile);
        FileUtil.createDirectory(ApiConfig.Save_EditSongFile);
        int lrctextsize = sp2px(this, 17);
        mManyLyricsView.setSize(lrctextsize, lrctextsize, true);
        mManyLyricsView.setIndicatorFontSize(lrctextsize);
        loadLrcFile();
    }

    /**
     * Starts both players with the bzPath track audible. A timer is created only when mTimer is
     * null; stopLrcPlay nulls it, so after Reset a new Timer and LrcTask are scheduled with 0 ms
     * delay every 50 ms.
     */
    private void initPlay() {
        isbz = true;
        mIvBzRecording.setImageResource(R.mipmap.yc);
        play_bz(ApiConfig.bzPath(this, MusicNum));
        play_ys(ApiConfig.ysPath(this, MusicNum));
        //配合歌词
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            // Lyrics follow the player only when the view reports status 4, and play is called
            // only if its player status is not 1.
            if (mManyLyricsView.getLrcStatus() == 4) {
                if (mManyLyricsView.getLrcPlayerStatus() != 1) {
                    mManyLyricsView.play(mMediaPlayer.getCurrentPosition());
                }
            }
        }
        if (null == mTimer) {
            mTimer = new Timer();
            mTask = new LrcTask();
            mTimer.scheduleAtFixedRate(mTask, 0, mPlayerTimerDuration);
        }
    }

    private void setListener() {
        mIvBack.setOnClickListener(this);
        mIvWcRecording.setOnClickListener(this);
        mIvBzRecording.setOnClickListener(this);
        mIvCcRecording.setOnClickListener(this);
        mIvYcRecording.setOnClickListener(this);
    }

    //录音相关
    private int recBufSize; // 录音最小buffer大小
    private AudioRecord mAudioRecord;

    public static final int AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;  //MIC麦克风
    private static final int FREQUENCY = 44100;     //44100采样率
    private static final int CHANNELCONGIFIGURATION = AudioFormat.CHANNEL_IN_MONO;  //单声道
    private static final int AUDIOENCODING = AudioFormat.ENCODING_PCM_16BIT;  //pcm编码

    private AudioRecordWav mAudioRecordWav;

    /**
     * 初始化audio
     */
    private void initAudio() {
        // 获得缓冲区字节大小
        recBufSize = AudioRecord.getMinBufferSize(FREQUENCY, CHANNELCONGIFIGURATION, AUDIOENCODING);
        // Uses the smallest buffer AudioRecord allows for 44100 Hz mono 16-bit PCM; the callback
        // only returns true.
        mAudioRecord = new AudioRecord(AUDIO_SOURCE, FREQUENCY, CHANNELCONGIFIGURATION, AUDIOENCODING, recBufSize);
        mAudioRecordWav = new AudioRecordWav();
        mAudioRecordWav.Start(mAudioRecord, recBufSize, mFileName, ApiConfig.Save_RecordSongFile, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return true;
            }
        });
    }

    /**
     * 播放背景音乐
     */
    private void play_bz(String path) {
        try {
            // Prepares asynchronously, so start, duration and recording all happen in onPrepared;
            // an IOException only shows a toast and leaves the player unprepared.
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.setVolume(1, 1);
            mMediaPlayer.prepareAsync();//异步缓冲
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Clearing isReset lets LrcTask read the player position again after a Reset.
                    isReset = false;
                    mMediaPlayer.start();
                    duration = mMediaPlayer.getDuration();
                    mSeekProgress.setMax(mMediaPlayer.getDuration());
                    mTvTotalTime.setText(formatTime(mMediaPlayer.getDuration()));
                    //创建录音文件,准备开始录音
                    try {
                        // Runs after start, so the recorder is created at least 200 ms after the
                        // track begins.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    initAudio();
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The track's natural end runs the same chain as confirming iv_wc_recording.
                    // DealFile must precede mixAudio because the mix reads the RecordListen.wav it
                    // writes.
                    stopRecord();
                    mProcessingDialog = new CustomProgressDialog(RecordIngSongActivity.this, "音频处理中...");
                    mProcessingDialog.show();
                    DealFile();
                    mixAudio();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            MyToastUtils.showShort("伴奏加载失败");
        }
    }

    /**
     * 播放人声伴奏
     */
    private void play_ys(String path) {
        try {
            // Prepares synchronously and starts at once at volume 0, so it runs beside the bzPath
            // track and play_change can make it audible without seeking; a failure is only
            // printed.
            mMediaPlayer1 = new MediaPlayer();
            mMediaPlayer1.setDataSource(path);
            mMediaPlayer1.prepare();
            mMediaPlayer1.start();
            mMediaPlayer1.setVolume(0, 0);
            mMediaPlayer1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 计时器，更新歌词的ui界面
     */
    class LrcTask extends TimerTask {
        /**
         * Runs on the Timer thread. The position is read under the activity's monitor, the same
         * lock stopRecord holds while releasing the players, and the UI update is posted to the
         * main thread.
         */
        @Override
        public void run() {
            if (isReset) {
                timePassed = 0;
            } else {
                synchronized (RecordIngSongActivity.this) {
                    // The position is sampled only while both players exist and the bzPath one is
                    // playing; otherwise timePassed keeps its last value, so a pause freezes the
                    // seek bar and clock.
                    if (mMediaPlayer != null && mMediaPlayer1 != null && mMediaPlayer.isPlaying()) {
                        timePassed = mMediaPlayer.getCurrentPosition();
                    }
                }
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Lyrics seek to the player's live position, while the seek bar and clock use
                    // the sampled timePassed.
                    if (mMediaPlayer != null && mManyLyricsView.getLrcStatus() == 4) {
                        mManyLyricsView.seekto(mMediaPlayer.getCurrentPosition());
                    }
                    mSeekProgress.setProgress((int) timePassed);
                    mTvCurrentTime.setText(formatTime((int) timePassed));
                }
            });
        }
    }

    /**
     * Order matters: isReset first so a running LrcTask reports 0, then stopRecord cancels the
     * timer and releases players and recorder, delFile removes the old capture, lyrics reload, and
     * initPlay starts new players, a timer and, once prepared, a new recorder.
     */
    public void Reset() {
        isReset = true;
        mSeekProgress.setProgress(0);
        mTvCurrentTime.setText(formatTime(0));

        stopRecord();
        delFile();
        mManyLyricsView.initLrcData();
        loadLrcFile();
        initPlay();
    }

    /**
     * Swaps which player is audible without pausing either, so both stay at the same position. The
     * icon is bz while the ysPath track is audible and yc while the bzPath track is.
     */
    private void play_change() {
        if (isbz) {
            isbz = false;
            mMediaPlayer1.setVolume(1, 1);
            mMediaPlayer.setVolume(0, 0);
            mIvBzRecording.setImageResource(R.mipmap.bz);
        } else {
            isbz = true;
            mMediaPlayer.setVolume(1, 1);
            mMediaPlayer1.setVolume(0, 0);
            mIvBzRecording.setImageResource(R.mipmap.yc);
        }
    }


    /**
     * Builds the hint dialog once and shows it only if it is not already showing.
     */
    private void dialog() {
        if (ObjectUtils.isEmpty(posterDismissDialog)) {
            posterDismissDialog = new PosterDismissDialog(this);
            posterDismissDialog.setContantText("佩戴耳机录音，效果更佳哦！演唱完成将会自动结束录音。");
        }
        if (!posterDismissDialog.isShowing()) {
            posterDismissDialog.show();
        }

    }

    /**
     * Playback position in milliseconds, written by LrcTask on the Timer thread and read by the
     * finish check in onClick.
     */
    long timePassed = 0;

    @Override
    public void onClick(View v) {
        // Returns early when isMultiClick() is false, so the tap is ignored.
        if (!isMultiClick()) return;
        switch (v.getId()) {
            case R.id.iv_back_recordsong:
                // Everything pauses before the question. No resumes only if singing had started;
                // Yes stops, deletes the temporary capture and closes without producing output.
                pauseRecord();
                songDialog = new SongDialog(this);
                songDialog.setContantText("是否退出录制？");
                if (!songDialog.isShowing()) {
                    songDialog.show();
                }
                songDialog.setOnNoClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        songDialog.dismiss();
                        if (isSong) {
                            reStarRecord();
                        }
                    }
                });
                songDialog.setOnYesClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        songDialog.dismiss();
                        stopRecord();
                        delFile();
                        finish();
                    }
                });
                break;
            case R.id.iv_bz_recording:
                // The players exist only once isSong is set, so the switch is ignored before that.
                if (isSong) {
                    play_change();
                }
                break;
            case R.id.iv_cc_recording:
                // Retake: Yes calls Reset only when singing has started; before that nothing was
                // playing, so the dialog just closes.
                pauseRecord();
                songDialog = new SongDialog(this);
                songDialog.setContantText("是否重唱？");
                if (!songDialog.isShowing()) {
                    songDialog.show();
                }
                songDialog.setOnNoClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        songDialog.dismiss();
                        if (isSong) {
                            reStarRecord();
                        }
                    }
                });
                songDialog.setOnYesClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        songDialog.dismiss();
                        if (isSong) {
                            Reset();
                        }
                    }
                });
                break;
            case R.id.iv_wc_recording:
                // At least 60000 ms of playback is required, e.g. 59950 shows the toast while
                // 60000 opens the dialog.
                if (timePassed >= 60000) {
                    pauseRecord();
                    songDialog = new SongDialog(this);
                    songDialog.setContantText("是否录制完成？");
                    if (!songDialog.isShowing()) {
                        songDialog.show();
                    }
                    songDialog.setOnNoClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            songDialog.dismiss();
                            if (isSong) {
                                reStarRecord();
                            }
                        }
                    });


                    songDialog.setOnYesClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            songDialog.dismiss();
                            if (isSong) {
                                // Same finishing chain as the completion listener in play_bz.
                                stopRecord();
                                mProcessingDialog = new CustomProgressDialog(RecordIngSongActivity.this, "音频处理中...");
                                mProcessingDialog.show();
                                DealFile();
                                mixAudio();
                            }
                        }
                    });
                } else {
                    MyToastUtils.showShort("录制时间最少一分钟");
                }
                break;
            case R.id.iv_yy_recording:
                // Only the first tap starts playback; Reset does not clear isSong, so later taps
                // are ignored for the life of the activity.
                if (!isSong) {
                    isSong = true;
                    mSeekProgress.setProgress(0);
                    mTvCurrentTime.setText(formatTime(0));
                    mIvYcRecording.setImageResource(R.drawable.htb);
                    initPlay();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the same exit dialog as iv_back_recordsong and is not passed to
        // super.onKeyDown; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            pauseRecord();
            songDialog = new SongDialog(this);
            songDialog.setContantText("是否退出录制？");
            if (!songDialog.isShowing()) {
                songDialog.show();
            }
            songDialog.setOnNoClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    songDialog.dismiss();
                    if (isSong) {
                        reStarRecord();
                    }
                }
            });
            songDialog.setOnYesClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    songDialog.dismiss();
                    stopRecord();
                    delFile();
                    finish();
                }
            });
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 暂停录音
     */
    private void pauseRecord() {
        // Null checks let this run before singing starts or after stopRecord. The recorder pauses
        // first, then the lyrics at status 4, then both players.
        if (mAudioRecordWav != null) {
            mAudioRecordWav.pause();
        }
        if (mMediaPlayer != null) {
            if (mManyLyricsView.getLrcStatus() == 4) {
                mManyLyricsView.pause();
            }
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
        if (mMediaPlayer1 != null) {
            mMediaPlayer1.pause();
        }
    }

    /**
     * 继续录音
     */
    private void reStarRecord() {
        // Mirror of pauseRecord; MediaPlayer.start resumes each player from where it paused.
        if (mAudioRecordWav != null) {
            mAudioRecordWav.reStart();
        }

        if (mMediaPlayer != null) {
            if (mManyLyricsView.getLrcStatus() == 4) {
                mManyLyricsView.resume();
            }
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
        if (mMediaPlayer1 != null) {
            mMediaPlayer1.start();
        }
    }

    private void gotoPlay() {
        // Releases everything and removes the temporary .pcm and .wav; RecordListen.wav and
        // converter.mp3 remain. Passes the mixed path, the MP3 path, both song identifiers and the
        // track duration in milliseconds.
        stopRecord();
        delFile();
        Intent intent = new Intent();
        intent.setClass(this, PlaySongActivity.class);
        intent.putExtra("mCurPath", mCurPath);
        intent.putExtra("path", ApiConfig.Save_EditSongFile + "converter.mp3");
        intent.putExtra("Id", Id);
        intent.putExtra("MusicNum", MusicNum);
        intent.putExtra("duration", duration);
        startActivity(intent);
        finish();
    }

    private void mixAudio() {
        // Mixes the bzPath track with RecordListen.wav using the factors 0.8f and 1.0f; results
        // arrive later through onReceiveAudioMsg.
        String BackgroundMusic = ApiConfig.bzPath(this, MusicNum);
        String Record = ApiConfig.Save_RecordSongFile + "RecordListen.wav";
        if (!TextUtils.isEmpty(BackgroundMusic) && !TextUtils.isEmpty(Record)) {
            AudioTaskCreator.createMixAudioTask(this, BackgroundMusic, Record, 0.8f, 1.0f);
        } else {
            MyToastUtils.showShort("音频路径为空");
        }
    }

    /**
     * Last mixing percentage, 0 to 100; once it reaches 100, later numeric messages no longer
     * change it.
     */
    int mProgress = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveAudioMsg(AudioMsg msg) {
        if (msg != null && !TextUtils.isEmpty(msg.msg)) {
            mCurPath = msg.path;
            if (msg.msg.equals("合成完成")) {
                startConverterMP3(mCurPath);
            } else {
                try {
                    if (mProgress != 100) {
                        mProgress = Integer.valueOf(msg.msg);
                    }
                } catch (Exception e) {
                    mProgress = 0;
                }
                mProcessingDialog.setProgress(mProgress * 4 / 5);
            }
        }
    }

    private void startConverterMP3(final String path) {
        // The mixed file's size is the 100% reference for polling. Conversion runs on a new
        // thread, and the first poll comes after 500 ms.
        final String mp3Path = ApiConfig.Save_EditSongFile + "converter.mp3";
        MP3Converter.init(44100, 1, 0, 44100, 96, 9);
        File file = new File(path);
        fileSize = file.length();
        Log.e("fileSize", fileSize + "  大小");
        new Thread(new Runnable() {
            @Override
            public void run() {
                MP3Converter.convertMp3(path, mp3Path);
            }
        }).start();
        handlerMP3.postDelayed(runnableMP3, 500);
    }

    long fileSize;
    long bytes = 0;
    Handler handlerMP3 = new Handler();
    /**
     * Maps converted bytes onto the last 20 points: 2,500,000 of 5,000,000 bytes gives 50.0, cast
     * to 50, and 50 * 1 / 5 + 80 = 90. A count of -1 counts as done. At 100 the dialog closes and
     * gotoPlay runs; otherwise it polls again after 1000 ms.
     */
    Runnable runnableMP3 = new Runnable() {
        @Override
        public void run() {
            bytes = MP3Converter.getConvertBytes();
            float progress = bytes * 100.0f / fileSize;
            if (bytes == -1) {
                progress = 100;
            }
            if (handlerMP3 != null && progress != 100) {
                mProcessingDialog.setProgress((int) progress * 1 / 5 + 80);
                handlerMP3.postDelayed(this, 1000); // 自己循环调用
            } else {
                mProcessingDialog.setProgress(100);
                handlerMP3.removeCallbacksAndMessages(null);
                mProcessingDialog.dismiss();
                gotoPlay();
            }
        }
    };

    /**
     * 停止歌词的播放
     */
    public void stopLrcPlay() {
        // A cancelled Timer cannot be scheduled again, so it is nulled and initPlay creates a new
        // one.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 停止录音
     */
    private void stopRecord() {
        // Stops the timer first so no further LrcTask runs are scheduled. The recorder is stopped,
        // cleared and dropped, and an IllegalStateException there is only printed. Both players
        // are released under the lock LrcTask takes, so a release does not overlap a position
        // read. Once everything is null, repeated calls do nothing.
        stopLrcPlay();
        try {
            if (mAudioRecordWav != null) {
                mAudioRecordWav.Stop();
                mAudioRecordWav.clear();
                mAudioRecordWav = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        synchronized (this) {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }

            if (mMediaPlayer1 != null) {
                mMediaPlayer1.stop();
                mMediaPlayer1.release();
                mMediaPlayer1 = null;
            }
        }
    }

    /**
     * 当Activity失去焦点的时候时调用
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the recorder, players and timer if they are still held.
        stopRecord();
        super.onDestroy();
    }

    /**
     * 删除临时文件
     */
    private void delFile() {
        // Deletes the .wav and .pcm named from mFileName only when both exist; if just one is
        // present, neither is removed.
        File wavFile = new File(ApiConfig.Save_RecordSongFile + mFileName + ".wav");
        File mPcmFile = new File(ApiConfig.Save_RecordSongFile + mFileName + ".pcm");
        if (wavFile.exists() && mPcmFile.exists()) {
            wavFile.delete();
            mPcmFile.delete();
        }
    }

    /**
     * 处理音频文件
     */
    public File DealFile() {
        // Converts only when the .pcm has data. Either way it returns a File for RecordListen.wav,
        // which may be missing or left from an earlier take.
        String Record = ApiConfig.Save_RecordSongFile + "RecordListen.wav";
        String mPcmFile = ApiConfig.Save_RecordSongFile + mFileName + ".pcm";
        if (new File(mPcmFile).length() > 0) {
            try {
                new Pcm2Wav().convertAudioFiles(mPcmFile, Record);
            } catch (Exception e) {
                e.printStackTrace();
                MyToastUtils.showShort("Pcm转换Wav失败！");
            }
        } else {
            MyToastUtils.showShort("你操作的文件不存在！");
        }

        return new File(Record);
    }


    private void loadLrcFile() {
        // Reads the lyrics file for MusicNum off the main thread and hands the reader to the view;
        // any failure sets the view's status to 5 instead.
        new AsyncTask<String, Integer, String>() {
            @Override
            protected String doInBackground(String... params) {
                try {
                    LyricsReader lyricsReader = new LyricsReader();
                    lyricsReader.loadLrc(new File(ApiConfig.gcPath(RecordIngSongActivity.this, MusicNum)));
                    mManyLyricsView.setLyricsReader(lyricsReader);
                } catch (Exception e) {
                    mManyLyricsView.setLrcStatus(5);
                    e.printStackTrace();
                }
                return null;
            }
        }.execute("");
    }

}
