/*
 * Plays the chorus track on a record-style screen. initData fetches the index music, stores its
 * original address in url and wires the play button. onClick starts a new MediaPlayer through play
 * or toggles pause and resume on the existing one. When SongHomeActivity.musicOpen is not "1", it
 * shows a notice dialog instead. play, pause, onClick and the completion callback share the
 * player, the record animator and isStop. String EventBus events pause playback, and onDestroy
 * releases the player.
 */
package com.belrimex.profitfriends.view.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseFragment;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.view.activity.song.SongHomeActivity;
import com.belrimex.profitfriends.view.custom.customdialog.PosterDismissDialog;
import com.belrimex.profitfriends.view.model.MusicModel;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 合唱
 */
public class ChorusFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.fl_changpian)
    FrameLayout mFlChangpian;
    @Bind(R.id.iv_changpian)
    ImageView mIvChangpian;
    @Bind(R.id.iv_zhizhen)
    ImageView mIvZhiZhen;
    @Bind(R.id.iv_play)
    ImageView mIvPlay;
    private ObjectAnimator animator;
    /**
     * Starts as the "url" argument and is overwritten by the fetched track. It only decides
     * whether a tap may play, because play reads SongHomeActivity.chorusOriginal as its data
     * source.
     */
    private String url = "";
    /**
     * True before the first play and after a track completes, so the next tap builds a new player.
     * It becomes false once the player is prepared, and taps then toggle pause and resume.
     */
    private boolean isStop = true;
    PosterDismissDialog posterDismissDialog;
    private MediaPlayer mMediaPlayer;

    public static ChorusFragment newInstance(String url) {
        ChorusFragment fg = new ChorusFragment();
        Bundle b = new Bundle();
        b.putString("url", url);
        fg.setArguments(b);
        return fg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_chorus, container, false);
        ButterKnife.bind(this, v);
        // Registration happens after binding, so pause triggered by Event can update mIvPlay.
        EventBus.getDefault().register(this);
        return v;
    }

    @Override
    public void onDestroy() {
        // Releases the player and nulls the field, so pause's null check skips it from then on.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        getIndexMusic();
        mIvPlay.setOnClickListener(this);


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String event) {
        // Each of the five recognised events pauses playback. pause itself does nothing unless the
        // player is currently playing.
        if (event.equals("StopSong_home")) {
            pause();
        } else if (event.equals("Songhome_star")) {//若播放音乐就暂停
            pause();

        } else if (event.equals("SongHome_Mv")) {//若播放音乐就暂停

            pause();

        } else if (event.equals("Songhome_resume")) {

            pause();

        } else if (event.equals("Songhome_video")) {//若播放音乐就暂停

            pause();

        }
    }

    /**
     * 指针
     */
    private void init_zz() {
        // Turns the pointer to 25 degrees about its top centre in 1 ms. The pivot comes from the
        // current width, which is 0 before layout.
        ObjectAnimator mL = ObjectAnimator.ofFloat(mIvZhiZhen, "rotation", 0f,
                25f);
        mIvZhiZhen.setPivotX(mIvZhiZhen.getWidth() / 2);
        mIvZhiZhen.setPivotY(0f);
        mIvZhiZhen.invalidate();
        mL.setDuration(1);
        mL.setRepeatCount(0);
        mL.start();
    }

    /**
     * 音乐播放中
     */
    private void play_zz() {
        // Swings the pointer from 25 back to 0 degrees over 500 ms around the same top-centre
        // pivot.
        ObjectAnimator mL = ObjectAnimator.ofFloat(mIvZhiZhen, "rotation", 25f,
                0f);
        mIvZhiZhen.setPivotX(mIvZhiZhen.getWidth() / 2);
        mIvZhiZhen.setPivotY(0f);
        mIvZhiZhen.invalidate();
        mL.setDuration(500);
        mL.setRepeatCount(0);
        mL.start();
    }

    /**
     * 音乐暂停
     */
    private void pause_zz() {
        // Reverse of play_zz: swings the pointer from 0 to 25 degrees over 500 ms.
        ObjectAnimator mL = ObjectAnimator.ofFloat(mIvZhiZhen, "rotation", 0f,
                25f);
        mIvZhiZhen.setPivotX(mIvZhiZhen.getWidth() / 2);
        mIvZhiZhen.setPivotY(0f);
        mIvZhiZhen.invalidate();
        mL.setDuration(500);
        mL.setRepeatCount(0);
        mL.start();
    }


    @Override
    public void onClick(View v) {
        if (isMultiClick()) {
            switch (v.getId()) {
                case R.id.iv_play://点击播放按钮
                    // A musicOpen value other than "1" shows the notice dialog. With an empty url,
                    // the tap does nothing.
                    if (SongHomeActivity.musicOpen.equals("1")) {
                        if (!StringUtils.isEmpty(url)) {
                            if (isStop) {
                                play();
                            } else {
                                // With isStop false, the player exists and the animator was
                                // created in onPrepared, so the code toggles both together with
                                // the button image.
                                if (mMediaPlayer != null) {
                                    if (mMediaPlayer.isPlaying()) {
                                        mIvPlay.setImageResource(R.drawable.phbbf);
                                        mMediaPlayer.pause();
                                        animator.pause();
                                    } else {
                                        mIvPlay.setImageResource(R.drawable.phbzt);
                                        // Posted each time playback starts or resumes from this
                                        // fragment.
                                        EventBus.getDefault().post("Songhome_Cuorus");
                                        mMediaPlayer.start();
                                        animator.resume();
                                    }
                                }

                            }
                        }
                    } else {
                        dialog();
                    }


                    break;
            }
        }
    }

    //弹窗提示
    private void dialog() {


        // The dialog is built once with its notice text and then reused. show is skipped while the
        // dialog is already visible.
        if (ObjectUtils.isEmpty(posterDismissDialog)) {
            posterDismissDialog = new PosterDismissDialog(getActivity());
            posterDismissDialog.setContantText("活动人数到达50人后，大合唱将自动开启，敬请期待。");
        }
        if (!posterDismissDialog.isShowing()) {
            posterDismissDialog.show();
        }

    }

    /**
     * 播放
     */
    private void play() {
        // The loading dialog is shown first. It is dismissed when preparation finishes or when
        // setDataSource throws.
        try {
            showDialog();
            // Any earlier player is released before a new one replaces it, so replaying after
            // completion leaves no old instance behind.
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(SongHomeActivity.chorusOriginal);
            //通过异步的方式装载媒体资源
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //装载完毕回调
                    dismissDialog();
                    isStop = false;
                    mIvPlay.setImageResource(R.drawable.phbzt);
                    mMediaPlayer.start();//播放音乐
                    EventBus.getDefault().post("Songhome_Cuorus");
                    // Each prepare creates a new endless rotation of the record, one turn every 10
                    // seconds at constant speed. onClick and pause later pause and resume this
                    // instance.
                    animator = ObjectAnimator.ofFloat(mFlChangpian, "rotation", 0f, 360f);
                    animator.setDuration(10000);//设置动画时间
                    animator.setInterpolator(new LinearInterpolator());//动画时间线性渐变
                    animator.setRepeatCount(ValueAnimator.INFINITE);//动画无限次播放
                    animator.setRepeatMode(ValueAnimator.RESTART);//动画循环播放模式
                    animator.start();

                }
            });
            //播放结束监听
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion the rotation pauses and isStop is set, so the next tap goes
                    // through play and rebuilds the player.
                    isStop = true;
                    mIvPlay.setImageResource(R.drawable.phbbf);
                    animator.pause();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            dismissDialog();
        }

    }

    /**
     * 暂停
     */
    private void pause() {
        // Guarded on isPlaying, so the animator is only touched after onPrepared has created it.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mIvPlay.setImageResource(R.drawable.phbbf);
            animator.pause();

        }

    }

    /**
     * 获取音频信息
     */
    private void getIndexMusic() {
        Type type = new TypeToken<BaseModel<MusicModel>>() {
        }.getType();
        // Requests page 1 with limit 1000 and type 0. The loading dialog shown in onStart is
        // dismissed in onFinish whether the call succeeds or fails.
        OkGo.<BaseModel<MusicModel>>post(ApiConfig.getApi(ApiConfig.getIndexMusic))
                .tag(this)
                .params("page", "1")
                .params("limit", "1000")
                .params("type", "0")
                .execute(new JsonCallback<BaseModel<MusicModel>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<MusicModel>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<MusicModel>> response) {
                        // Only a response with non-empty data replaces url. On error, url keeps
                        // its argument value.
                        if (!ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            url = response.body().getData().getOriginal();
                        }

                    }

                    @Override
                    public void onError(Response<BaseModel<MusicModel>> response) {
                        LogUtils.e(response.getException());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissDialog();
                    }
                });

    }


}
