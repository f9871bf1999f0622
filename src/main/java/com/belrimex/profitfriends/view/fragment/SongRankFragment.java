/*
 * Shows one ranked song list, chosen by the index argument that is sent to the server as
 * musicType, together with the signed-in user's own rank and avatar. initData wires the adapter,
 * pull-to-refresh and load-more, then requests the user's rank and the first page. Both refresh
 * and load-more go through getMoreRankList, which shares the page counter and the mRankLists list
 * that the adapter displays. Row buttons either fetch share info or send a like, and a successful
 * like reloads the list from page one. String events from EventBus switch the play flag of the
 * adapter's current row.
 */
package com.belrimex.profitfriends.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.adapter.RankSongAdapter;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseFragment;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.GlideLoadUtils;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.utils.ShareUtil;
import com.belrimex.profitfriends.view.model.LoginModel;
import com.belrimex.profitfriends.view.model.MyRankModel;
import com.belrimex.profitfriends.view.model.RankModel;
import com.belrimex.profitfriends.view.model.SongShareModel;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SongRankFragment extends BaseFragment {

    /**
     * ButterKnife.bind in initView fills these four views, and the companion binder's unbind nulls
     * them, so they are usable only while the view exists.
     */
    @Bind(R.id.tv_my_rank)
    TextView mTvMyRank;
    @Bind(R.id.riv_img_myrank)
    RoundedImageView mRivImgMyRank;
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @Bind(R.id.recyclerView_song)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;

    /**
     * Read from the arguments in onCreate and sent as musicType by the list and rank requests. It
     * stays 0 when no arguments were set.
     */
    private int index;

    public SongRankFragment() {
        // Required empty public constructor
    }

    /**
     * The index goes into the arguments bundle rather than a field so that the framework restores
     * it when it recreates the fragment through the empty constructor.
     */
    public static SongRankFragment newInstance(int index) {
        SongRankFragment fragment = new SongRankFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt("index");
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranksong, container, false);
        ButterKnife.bind(this,view);
        // Registers this fragment so that the Event method receives String events on the main
        // thread.
        EventBus.getDefault().register(this);
        return view;
    }

    RankSongAdapter mSongAdapter;
    /**
     * This is the same list instance the adapter is built on, so clear and addAll change what the
     * adapter shows directly. Each change still needs a notifyDataSetChanged call.
     */
    private ArrayList<RankModel> mRankLists = new ArrayList<>();
    /**
     * The next page number to request. onStart increments it, and failed or errored responses
     * decrement it again.
     */
    private int page = 1;

    @Override
    protected void initData() {
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSongAdapter = new RankSongAdapter(R.layout.item_song, mRankLists);
        mSwipeMenuRecyclerView.setAdapter(mSongAdapter);
        mSongAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Row button clicks are acted on only when isMultiClick() returns true.
                if(isMultiClick()){
                    switch (view.getId()){
                        case R.id.iv_song_share:
                            //歌曲分享
                            getSongShareInfo(mRankLists.get(position).getId());
                            break;
                        case R.id.tv_song_zan:
                            //点赞
                            userHit(mRankLists.get(position).getId());
                            break;
                    }
                }
            }
        });
        // A pull-down rebuilds the list from page one and also refreshes the user's rank.
        // Load-more only appends the next page.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新加载
                getRefresheRankList();
                //获取用户排名
                getMyRankPosition();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //上拉加载
                getMoreRankList();
            }
        });
        //获取用户排名
        getMyRankPosition();
        //排行榜歌曲列表
        getMoreRankList();
    }

    /*--------------底部播放条事件--------------*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String event) {
        // "StopSong" calls the adapter's clearData. The two "Songrank_" events set or clear the
        // play flag of the adapter's current row.
        if (event.equals("StopSong")) {
            mSongAdapter.clearData();
        } else if (event.equals("Songrank_star")) {
            // A position of -1 means the adapter has no current row. The size check skips the
            // update when the list has been cleared or shortened, for example by a refresh.
            if (mSongAdapter.getPosition() != -1 && mSongAdapter.getPosition() < mRankLists.size()) {
                mRankLists.get(mSongAdapter.getPosition()).setPlay(true);
                // The row flag and the adapter's status are both set, because getMoreRankList
                // later copies getPlayStatus back onto that row when it renumbers.
                mSongAdapter.setPlayStatus(true);
                mSongAdapter.notifyDataSetChanged();
            }
        } else if (event.equals("Songrank_pause")) {
            if (mSongAdapter.getPosition() != -1 && mSongAdapter.getPosition() < mRankLists.size()) {
                mRankLists.get(mSongAdapter.getPosition()).setPlay(false);
                mSongAdapter.setPlayStatus(false);
                mSongAdapter.notifyDataSetChanged();
            }
        }
    }

    /*-------------------------接口请求-------------------------*/
    /**
     * 获取排行榜最新歌曲
     */
    private void getRefresheRankList() {
        //刷新
        page = 1;
        // The list is emptied and redrawn before the request, so old rows disappear at once.
        // Together with page = 1, the next request then fetches the first page into an empty list.
        mRankLists.clear();
        mSongAdapter.notifyDataSetChanged();
        getMoreRankList();
    }

    /**
     * 获取排行榜更多songs
     */
    private void getMoreRankList() {
        // TypeToken keeps the full generic type, so JsonCallback can parse the body into a list of
        // RankModel inside BaseModel.
        Type type = new TypeToken<BaseModel<List<RankModel>>>() {}.getType();
        // A limit of 10 must match the 10 used in the no-more-data check in onSuccess.
        OkGo.<BaseModel<List<RankModel>>>post(ApiConfig.getApi(ApiConfig.getMoreRankList))
                .tag(this)
                .params("musicType", index + "")
                .params("page", page)
                .params("limit", 10)
                .execute(new JsonCallback<BaseModel<List<RankModel>>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<List<RankModel>>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                        // page advances as soon as the request starts, so while the response is
                        // handled it is one past the page that was actually requested.
                        page ++;
                        // Clears any earlier no-more-data state so load-more works again, for
                        // example after a refresh.
                        mSmartRefreshLayout.setNoMoreData(false);
                    }
                    @Override
                    public void onSuccess(Response<BaseModel<List<RankModel>>> response) {
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            mRankLists.addAll(response.body().getData());
                            // Renumbers the whole list from 0, not only the new rows. Only the row
                            // at the adapter's position keeps the adapter's play status; every
                            // other row is set to not playing.
                            for (int i = 0; i < mRankLists.size(); i++) {
                                mRankLists.get(i).setNo(i);
                                if (mSongAdapter.getPosition() == i) {
                                    mRankLists.get(i).setPlay(mSongAdapter.getPlayStatus());
                                } else {
                                    mRankLists.get(i).setPlay(false);
                                }
                            }
                            mSongAdapter.notifyDataSetChanged();
                            // Stops load-more when the total is below a full set of pages. For
                            // example, on the first load page is 2, so the threshold is 10, and 7
                            // rows gives 7 < 10, which ends loading. On the second load page is 3
                            // and the threshold is 20, so 20 rows keeps it open.
                            if (ObjectUtils.isEmpty(mRankLists) || mRankLists.size() < (page-1) * 10) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // An empty or failed body ends load-more, and the page counter is
                            // rolled back so the same page is requested again next time.
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            page --;
                            if (!ObjectUtils.isEmpty(response.body())) {
                                // Error code 102 goes to reLogin with the server message. Any
                                // other error is shown as a toast.
                                if (response.body().getErrorCode() == 102) {
                                    reLogin(response.body().getErrorMsg());
                                } else {
                                    MyToastUtils.showShort(response.body().getErrorMsg());
                                }
                            }
                        }
                    }
                    @Override
                    public void onError(Response<BaseModel<List<RankModel>>> response) {
                        LogUtils.e(response.getException());
                        // A network error only logs and rolls page back, with no message shown to
                        // the user.
                        page --;
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Both refresh and load-more are finished here whichever one started the
                        // request, so neither indicator is left spinning. dismissDialog pairs with
                        // showDialog in onStart.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        dismissDialog();
                    }
                });
    }

    /**
     * 获取歌曲分享信息
     */
    private void getSongShareInfo(String id) {
        Type type = new TypeToken<BaseModel<SongShareModel>>() {}.getType();
        OkGo.<BaseModel<SongShareModel>>post(ApiConfig.getApi(ApiConfig.getSongShareInfo))
                .tag(this)
                .params("singId", id)
                .execute(new JsonCallback<BaseModel<SongShareModel>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<SongShareModel>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }
                    @Override
                    public void onSuccess(Response<BaseModel<SongShareModel>> response) {
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            // The share popup opens only when data is present. Other outcomes show
                            // nothing beyond the log in onError.
                            new ShareUtil(getActivity(), response.body().getData()).showSharePopupWindow();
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
     * 获取当前用户排名
     */
    private void getMyRankPosition() {
        Type type = new TypeToken<BaseModel<MyRankModel>>(){}.getType();
        OkGo.<BaseModel<MyRankModel>>post(ApiConfig.getApi(ApiConfig.getMyRankPosition))
                .tag(this)
                .params("musicType", index + "")
                .execute(new JsonCallback<BaseModel<MyRankModel>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<MyRankModel>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }
                    @Override
                    public void onSuccess(Response<BaseModel<MyRankModel>> response) {
                        // On data, the avatar comes from the login info stored in Hawk, which
                        // falls back to a new LoginModel when nothing is stored.
                        if (!ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            GlideLoadUtils.getInstance().glideLoad(getActivity(), Hawk.get(ApiConfig.spKey_logion_Info,new LoginModel()).getHeadimgurl(), mRivImgMyRank, R.mipmap.tx,500,500);
                            // The exact "无排名" value is shown as it is. Any other rank value is
                            // prefixed before display.
                            if (response.body().getData().getRankNum().equals("无排名")) {
                                mTvMyRank.setText("无排名");
                            } else {
                                mTvMyRank.setText("我的排名 " + response.body().getData().getRankNum());
                            }
                        } else if (!ObjectUtils.isEmpty(response.body())) {
                            // With a body but no data, the server's error message is shown as a
                            // toast.
                            MyToastUtils.showShort(response.body().getErrorMsg());
                        }
                    }
                    @Override
                    public void onError(Response<BaseModel<MyRankModel>> response) {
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
    private void userHit(String id) {
        Type type = new TypeToken<BaseModel<String>>() {}.getType();
        OkGo.<BaseModel<String>>post(ApiConfig.getApi(ApiConfig.userHit))
                .tag(this)
                .params("singId", id)
                .execute(new JsonCallback<BaseModel<String>>(type) {
                    @Override
                    public void onStart(Request<BaseModel<String>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }
                    @Override
                    public void onSuccess(Response<BaseModel<String>> response) {
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                            // Code 200 reloads the whole list from page one so the changed like
                            // count appears. The user's rank is not requested again here.
                            if (response.body().getErrorCode() == 200) {
                                getRefresheRankList();
                            } else if (response.body().getErrorCode() == 102) {
                                // As in the list request, error code 102 hands the server message
                                // to reLogin, and other codes show it as a toast.
                                reLogin(response.body().getErrorMsg());
                            } else {
                                MyToastUtils.showShort(response.body().getErrorMsg());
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
