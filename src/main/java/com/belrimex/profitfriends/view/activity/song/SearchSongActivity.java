/*
 * Screen for searching songs by keyword and playing their audio with a shared seek bar and
 * play/pause button. Typing in the search box or pulling the list triggers paged POST requests;
 * results go into mRankLists, which backs the list adapter. Playback runs through the inherited
 * mPlayService: onPublish and onChange post messages to a Handler that redraws progress and time,
 * while EventBus RankModel events from list items start, pause or resume a song or open a video.
 * The fields songPath, mProgress, totaltime, mRankModel and isPause are shared by these paths.
 * searchSeq lets late responses from an old search be dropped.
 */
package com.belrimex.profitfriends.view.activity.song;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.adapter.SearchSongAdapter;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseSongActivity;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.utils.ShareUtil;
import com.belrimex.profitfriends.view.model.RankModel;
import com.belrimex.profitfriends.view.model.SongShareModel;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchSongActivity extends BaseSongActivity implements View.OnClickListener {

    @Bind(R.id.et_search_song)
    EditText mEtSearchSong;
    @Bind(R.id.iv_back_searchsong)
    ImageView mIvBack;
    @Bind(R.id.ll_nodata)
    LinearLayout mLlNoData;
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @Bind(R.id.recyclerView_song)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    SearchSongAdapter mSongAdapter;//列表适配器
    private ArrayList<RankModel> mRankLists = new ArrayList<>();//列表数据
    /**
     * One-based number of the next page to request. It is raised when a request starts and lowered
     * again if that request fails.
     */
    private int page = 1;
    @Bind(R.id.iv_control)
    ImageView mIvControl;
    @Bind(R.id.song_seek_progress)
    SeekBar mSongSeekProgress;
    @Bind(R.id.tv_currenttime)
    TextView mTvCurrentTime;
    @Bind(R.id.tv_totaltime)
    TextView mTvTotalTime;
    /**
     * An empty path means nothing is loaded; the Handler and the seek-bar listener both test for
     * it.
     */
    private String songPath = "";
    /**
     * Elapsed play time in milliseconds, counted locally: onPublish adds 200 per call, and seeking
     * sets it directly.
     */
    private int mProgress = 0;
    private RankModel mRankModel;
    /**
     * Song length in milliseconds, used as the seek bar's maximum and as the divisor when a seek
     * position is converted.
     */
    private int totaltime;
    /**
     * While true, onPublish stops advancing mProgress. stopMusic sets it and onResume clears it.
     */
    private boolean isPause;
    /**
     * Each new search or clear bumps this number; a request keeps the value it started with and
     * ignores its response if the two no longer match.
     */
    private int searchSeq;//当前搜索序号

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchsong);
        ImmersionBar.with(this)
                .statusBarDarkFont(false, 0.2f)
                .init();
        // Registration is needed so that Event below receives RankModel posts.
        EventBus.getDefault().register(this);
        initView();
        setListener();
    }

    /**
     * The playback callbacks only send message codes; this Handler is where the seek bar, time
     * labels and play button are redrawn, with 0 for a song change and 1 for a progress tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://歌曲变化（结束或切换）
                    // An empty path after a change means playback ended. The UI is reset to zero,
                    // and a "StopSong" string is posted for other subscribers.
                    if (songPath.equals("")) {
                        mProgress = 0;//进度清零
                        mSongSeekProgress.setProgress(mProgress);
                        mSongSeekProgress.setMax(0);
                        mTvCurrentTime.setText(formatTime(0));
                        mTvTotalTime.setText(formatTime(0));
                        mIvControl.setImageResource(R.drawable.phbbf);
                        EventBus.getDefault().post("StopSong");//发送消息通知停止播放
                    } else {
                        // The list's time length is in seconds, so "215" gives 215 * 1000 = 215000
                        // ms. Without it the service's duration is used. A non-numeric value makes
                        // Integer.valueOf throw.
                        if (StringUtils.isEmpty(mRankModel.getTimeLong())) {
                            totaltime = mPlayService.getDuration();//获取整首歌的播放时间
                        } else {
                            totaltime = Integer.valueOf(mRankModel.getTimeLong()) * 1000;
                        }
                        mSongSeekProgress.setMax(totaltime);//设置进度条最大值
                        mTvTotalTime.setText(formatTime(totaltime));
                        mIvControl.setImageResource(R.drawable.phbzt);
                        // -1 from the adapter means no row is current, so there is no row to mark
                        // as playing.
                        if (mSongAdapter.getPosition() != -1) {
                            mRankLists.get(mSongAdapter.getPosition()).setPlay(true);
                            mSongAdapter.setPlayStatus(true);
                            mSongAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 1://实时进度条
                    // Skips ticks after the song is cleared, and ticks past the end: with
                    // totaltime 215000, an mProgress of 215200 is not drawn.
                    if (!songPath.equals("") && mProgress <= totaltime) {
                        mSongSeekProgress.setProgress(mProgress);//设置进度条当前值
                        mTvCurrentTime.setText(formatTime(mProgress));
                    }
                    break;
            }
        }
    };


    @Override
    public void onPublish(int progress) {
        // After stopMusic the counter freezes. Otherwise each call adds 200 ms whatever progress
        // value it is given, so five calls move the bar by 1000.
        if (isPause) return;
        mProgress += 200;
        songPath = mPlayService.getPlayingPath();
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onChange(String path) {
        dismissDialog();
        songPath = path;
        //更新Ui
        handler.sendEmptyMessage(0);
    }

    /**
     * Runs on the main thread, so it can touch views directly; the click type string on the
     * RankModel picks one of three branches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RankModel rankModel) {
        if (rankModel.getClickType().equals("searchsong")) {
            // Starting a new song: the item is kept for its time length, the bar and labels are
            // cleared, and the new path arrives later through onChange.
            mRankModel = rankModel;
            //切歌
            mProgress = 0;//进度清零
            songPath = "";
            mSongSeekProgress.setProgress(mProgress);
            mSongSeekProgress.setMax(0);
            mTvCurrentTime.setText(formatTime(0));
            mTvTotalTime.setText(formatTime(0));
            mIvControl.setImageResource(R.drawable.phbbf);
            //播放
            playMusic(rankModel.getSingSong());
        } else if (rankModel.getClickType().equals("searchsong_switch")) {
            // Play/pause toggle from a row. The item's isPlay flag already holds the wanted state,
            // true meaning resume.
            mRankModel = rankModel;
            //播放与暂停
            if (rankModel.isPlay()) {//继续播放音乐
                mIvControl.setImageResource(R.drawable.phbzt);
                resumeMusic();
            } else {//暂停播放音乐
                mPlayService.pause();
                mIvControl.setImageResource(R.drawable.phbbf);
            }

        } else if (rankModel.getClickType().equals("SearchSong_Mv")) {
            // Before opening the video, audio that is playing is paused and its row is marked as
            // not playing, so the two don't sound at once.
            if (!StringUtils.isEmpty(mPlayService.getPlayingPath()) && mPlayService.isPlaying()) {
                mPlayService.pause();
                mIvControl.setImageResource(R.drawable.phbbf);
                if (mSongAdapter.getPosition() != -1) {
                    mRankLists.get(mSongAdapter.getPosition()).setPlay(false);
                    mSongAdapter.setPlayStatus(false);
                    mSongAdapter.notifyDataSetChanged();
                }
            }
            Intent intent = new Intent();
            intent.setClass(this, PlayVideoActivity.class);
            intent.putExtra("url", rankModel.getMainSong());
            startActivity(intent);
        }
    }

    /**
     * 界面初始化
     */
    private void initView() {
        mSongSeekProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek. Calls to setProgress from the Handler also reach
                // this listener, with fromUser false.
                if (fromUser) {
                    if (mPlayService.getPlayingPath().equals("")) {
                        mSongSeekProgress.setProgress(0);
                        MyToastUtils.showShort("暂无播放内容");
                    } else {
                        long duration = mPlayService.getDuration();
                        mProgress = progress;
                        if (totaltime > 0) {
                            // Converts the bar position to the service's time scale. With duration
                            // 200000, totaltime 215000 and progress 107500 the target is 100000.
                            // Doing the product in long keeps 200000 * 107500 from overflowing
                            // int. The totaltime check avoids dividing by zero.
                            long target = duration * progress / totaltime;
                            mPlayService.seek((int) target);
                        }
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
        mEtSearchSong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box bumps searchSeq so pending responses are ignored, empties the
                // list and shows the no-data view. Any other text starts a fresh first-page search
                // on each edit.
                if (StringUtils.isEmpty(mEtSearchSong.getText().toString().trim())) {
                    searchSeq++;
                    mRankLists.clear();
                    mSongAdapter.notifyDataSetChanged();
                    mLlNoData.setVisibility(View.VISIBLE);
                    mSmartRefreshLayout.setVisibility(View.GONE);
                } else {
                    getRefresheRankList();
                }
            }
        });

        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSongAdapter = new SearchSongAdapter(R.layout.item_song, mRankLists);
        mSwipeMenuRecyclerView.setAdapter(mSongAdapter);
        mSongAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // isMultiClick guards against repeated taps before a share or like request is
                // sent.
                if (isMultiClick()) {
                    switch (view.getId()) {
                        case R.id.iv_song_share://分享
                            getSongShareInfo(mRankLists.get(position).getId());
                            break;
                        case R.id.tv_song_zan://点赞
                            userHit(position);
                            break;
                    }
                }
            }
        });
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down restarts at page 1 with an empty list; load-more appends the current
                // page without clearing.
                getRefresheRankList();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getSearchList();
            }
        });
    }

    private void setListener() {
        mIvBack.setOnClickListener(this);
        mIvControl.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops audio and closes the screen here, before onBackPressed would run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopMusic();
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // A full-screen video player gets the first chance to handle back.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (isMultiClick()) {
            switch (v.getId()) {
                case R.id.iv_back_searchsong://返回
                    stopMusic();
                    finish();
                    break;
                case R.id.iv_control://控制播放暂停
                    // An empty path from the service means nothing has been loaded yet, so there
                    // is nothing to toggle.
                    if (StringUtils.isEmpty(mPlayService.getPlayingPath())) {
                        MyToastUtils.showShort("暂无播放内容");
                    } else {
                        if (mPlayService.isPlaying()) {
                            //正在播放，用户点击之后暂停
                            mPlayService.pause();
                            mIvControl.setImageResource(R.drawable.phbbf);
                            // The size check guards against a stale adapter position after the
                            // list was cleared or shortened by a new search.
                            if (mSongAdapter.getPosition() != -1 && mSongAdapter.getPosition() < mRankLists.size()) {
                                mRankLists.get(mSongAdapter.getPosition()).setPlay(false);
                                mSongAdapter.setPlayStatus(false);
                                mSongAdapter.notifyDataSetChanged();
                            }
                        } else {
                            //当前未播放，点击开始播放
                            resumeMusic();
                            mIvControl.setImageResource(R.drawable.phbzt);
                            if (mSongAdapter.getPosition() != -1 && mSongAdapter.getPosition() < mRankLists.size()) {
                                mRankLists.get(mSongAdapter.getPosition()).setPlay(true);
                                mSongAdapter.setPlayStatus(true);
                                mSongAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 开始播放
     */
    private void playMusic(String mainSong) {
        // The dialog stays up until onChange reports the new song and dismisses it.
        showDialog();
        mPlayService.play(mainSong);
    }

    /**
     * 继续播放
     */
    private void resumeMusic() {
        mPlayService.resume();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binding again on each resume pairs with the unbind in stopMusic; isPause is cleared so
        // progress ticks count again.
        allowBindService();
        isPause = false;
    }

    /**
     * 停止
     */
    private void stopMusic() {
        // isPause is set first so no further ticks advance the bar. Any exception from the service
        // here is ignored so that finishing the screen goes on.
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

    /**
     * 获取列表数据
     */
    private void getRefresheRankList() {
        // Resets to page 1, invalidates pending responses by bumping searchSeq, and drops old rows
        // before fetching.
        page = 1;
        searchSeq++;
        mRankLists.clear();
        getSearchList();
    }

    /**
     * 搜索列表
     */
    private void getSearchList() {
        Type type = new TypeToken<BaseModel<List<RankModel>>>() {
        }.getType();
        // The sequence number is captured now, so onSuccess and onError can tell whether a newer
        // search has started meanwhile.
        final int seq = searchSeq;
        OkGo.<BaseModel<List<RankModel>>>post(ApiConfig.getApi(ApiConfig.getSearchList))
                .tag(this)
                .params("searchKey", mEtSearchSong.getText().toString().trim())
                .params("page", page)
                .params("limit", 10)
                .execute(new JsonCallback<BaseModel<List<RankModel>>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<List<RankModel>>, ? extends Request> request) {
                        super.onStart(request);
                        // The page is advanced as soon as the request starts, so after the first
                        // request page is 2; the failure paths undo this.
                        page++;
                        mSmartRefreshLayout.setNoMoreData(false);
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<List<RankModel>>> response) {
                        // The response belongs to an outdated search; adding its rows would mix
                        // two result sets.
                        if (seq != searchSeq) {
                            return;
                        }
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            mRankLists.addAll(response.body().getData());
                            // After appending, every row is renumbered by list index. Only the
                            // adapter's current row keeps its play flag, which stays right across
                            // pages.
                            for (int i = 0; i < mRankLists.size(); i++) {
                                mRankLists.get(i).setNo(i);
                                if (mSongAdapter.getPosition() == i) {
                                    mRankLists.get(i).setPlay(mSongAdapter.getPlayStatus());
                                } else {
                                    mRankLists.get(i).setPlay(false);
                                }
                            }
                            mSongAdapter.notifyDataSetChanged();
                            mLlNoData.setVisibility(View.GONE);
                            mSmartRefreshLayout.setVisibility(View.VISIBLE);
                            // Fewer rows than pages times 10 means the last page was short. For
                            // example, 7 rows after page 1 (page now 2) is under 10, so load-more
                            // is switched off.
                            if (ObjectUtils.isEmpty(mRankLists) || mRankLists.size() < (page - 1) * 10) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            // An empty or failed page gives back the page number taken in onStart.
                            page--;
                            if (ObjectUtils.isEmpty(response.body())) {
                                return;
                            }
                            // Error code 102 is passed to reLogin with the server's message
                            // instead of showing the empty state.
                            if (response.body().getErrorCode() == 102) {
                                reLogin(response.body().getErrorMsg());
                            } else {
                                // With page back at 1, the failure was on the first page, so the
                                // empty state replaces the list; later pages keep the rows already
                                // shown.
                                if (page == 1) {
                                    mLlNoData.setVisibility(View.VISIBLE);
                                    mSmartRefreshLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<List<RankModel>>> response) {
                        LogUtils.e(response.getException());
                        if (seq != searchSeq) {
                            return;
                        }
                        // As in onSuccess, the page taken in onStart is returned, and the empty
                        // view is shown only when the first page failed.
                        page--;
                        if (page == 1) {
                            mLlNoData.setVisibility(View.VISIBLE);
                            mSmartRefreshLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Both the refresh and the load-more indicator are closed on every
                        // outcome, including stale responses.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * 歌曲分享
     */
    private void getSongShareInfo(String songId) {
        Type type = new TypeToken<BaseModel<SongShareModel>>() {
        }.getType();
        OkGo.<BaseModel<SongShareModel>>post(ApiConfig.getApi(ApiConfig.getSongShareInfo))
                .tag(this)
                .params("singId", songId)
                .execute(new JsonCallback<BaseModel<SongShareModel>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<SongShareModel>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<SongShareModel>> response) {
                        // Only a response with data opens the share popup; failures only end the
                        // dialog through onFinish.
                        if (response.isSuccessful()) {
                            if (!ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                                new ShareUtil(SearchSongActivity.this, response.body().getData()).showSharePopupWindow();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<SongShareModel>> response) {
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
     * 点赞
     */
    private void userHit(final int position) {
        Type type = new TypeToken<BaseModel<String>>() {
        }.getType();
        OkGo.<BaseModel<String>>post(ApiConfig.getApi(ApiConfig.userHit))
                .tag(this)
                .params("singId", mRankLists.get(position).getId())
                .execute(new JsonCallback<BaseModel<String>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<String>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<String>> response) {
                        if (response.isSuccessful()) {
                            if (!ObjectUtils.isEmpty(response.body())) {
                                if (response.body().getErrorCode() == 200) {
                                    // On code 200 the like state and count are flipped locally,
                                    // without refetching. For example, isHit "0" with hits "12"
                                    // becomes "1" and "13". hits must be a decimal string,
                                    // otherwise Integer.valueOf throws.
                                    if (mRankLists.get(position).getIsHit().equals("1")) {
                                        mRankLists.get(position).setIsHit("0");
                                        int hitcount = Integer.valueOf(mRankLists.get(position).getHits()) - 1;
                                        mRankLists.get(position).setHits(hitcount + "");
                                    } else {
                                        mRankLists.get(position).setIsHit("1");
                                        int hitcount = Integer.valueOf(mRankLists.get(position).getHits()) + 1;
                                        mRankLists.get(position).setHits(hitcount + "");
                                    }
                                    mSongAdapter.notifyDataSetChanged();
                                } else if (response.body().getErrorCode() == 102) {
                                    reLogin(response.body().getErrorMsg());
                                } else {
                                    MyToastUtils.showShort(response.body().getErrorMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<String>> response) {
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
