/*
 * Shows one ranking of songs in a pull-to-refresh list and lets the user share a song or give it a
 * like. The integer passed to newInstance is stored as index and sent as musicType with every
 * ranking request. initData wires the adapter and refresh listener, then loads the list;
 * getRankList replaces the shared mRankLists contents, which the adapter reads directly. Play
 * state comes from EventBus strings handled in Event, which flip the play flag of the row at the
 * adapter's current position. A successful like calls getRankList again, and each request shows a
 * dialog on start and dismisses it on finish.
 */
package com.belrimex.profitfriends.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.adapter.SongAdapter;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseFragment;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.utils.ShareUtil;
import com.belrimex.profitfriends.view.model.RankModel;
import com.belrimex.profitfriends.view.model.SongShareModel;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SongHomeFragment extends BaseFragment {
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @Bind(R.id.recyclerView_song)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    /**
     * Built in initData and read by the EventBus handler, which is why Event checks it for null
     * before use.
     */
    SongAdapter mSongAdapter;
    private ImageView mIvUploadMv;
    /**
     * Same list instance handed to the adapter, so it is cleared and refilled in place and never
     * reassigned, keeping the adapter and the fragment in sync.
     */
    private ArrayList<RankModel> mRankLists = new ArrayList<>();
    /**
     * Stays 0 when the fragment was created without arguments, for example directly rather than
     * through newInstance.
     */
    private int index;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt("index");
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_songlist, container, false);
        ButterKnife.bind(this, view);
        // Registration here is what lets Event receive string posts once the view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void initData() {
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSongAdapter = new SongAdapter(R.layout.item_song, mRankLists);
        mSwipeMenuRecyclerView.setAdapter(mSongAdapter);
        // Child clicks are routed by the id of the tapped view, and the row position picks the
        // song from mRankLists.
        mSongAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Nothing happens unless the inherited isMultiClick() check returns true.
                if (SongHomeFragment.this.isMultiClick()) {
                    switch (view.getId()) {
                        case R.id.iv_song_share:
                            getSongShareInfo(mRankLists.get(position).getId());
                            break;
                        case R.id.tv_song_zan:
                            userHit(position);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // Only pull-down refresh is used, since each load fetches the full ranking in one
        // response.
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRankList();
            }
        });
        getRankList();
    }

    /**
     * Stores index in the arguments bundle so onCreate can read it back, including when the
     * fragment is recreated.
     */
    public static SongHomeFragment newInstance(int index) {
        SongHomeFragment homeSongsFragment = new SongHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        homeSongsFragment.setArguments(bundle);
        return homeSongsFragment;
    }

    /**
     * Runs on the main thread because it changes list rows and calls notifyDataSetChanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String str) {
        // A stop message clears the adapter's data; start and pause set or unset the play flag of
        // the row at the adapter's position, and -1 there means no row is targeted.
        if (str.equals("StopSong_home")) {
            if (mSongAdapter != null) {
                mSongAdapter.clearData();
            }
        } else if (mSongAdapter != null && str.equals("Songhome_star")) {
            if (mSongAdapter.getPosition() != -1) {
                // The flag is set on the shared list item and the whole list is redrawn so the row
                // shows the new state.
                mRankLists.get(mSongAdapter.getPosition()).setPlay(true);
                mSongAdapter.notifyDataSetChanged();
            }

        } else if (mSongAdapter != null && str.equals("Songhome_pause")) {
            if (mSongAdapter.getPosition() != -1) {
                mRankLists.get(mSongAdapter.getPosition()).setPlay(false);
                mSongAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * @description 排行榜
     */
    private void getRankList() {
        // The TypeToken gives the callback the full generic type, BaseModel wrapping a list of
        // RankModel, for JSON parsing.
        Type type = new TypeToken<BaseModel<List<RankModel>>>() {
        }.getType();
        // musicType carries the index from the arguments, which selects which ranking the server
        // returns.
        PostRequest<BaseModel<List<RankModel>>> request = OkGo.<BaseModel<List<RankModel>>>post(ApiConfig.getApi(ApiConfig.getRankList))
                .tag(this)
                .params("musicType", index);
        request.execute(new JsonCallback<BaseModel<List<RankModel>>>(type) {
            @Override
            public void onStart(Request<BaseModel<List<RankModel>>, ? extends Request> request) {
                super.onStart(request);
                // Paired with dismissDialog in onFinish.
                showDialog();
            }

            @Override
            public void onSuccess(Response<BaseModel<List<RankModel>>> response) {

                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                    // Clearing before the data check means an empty result leaves the list empty
                    // while the server message is toasted.
                    mRankLists.clear();
                    if (!ObjectUtils.isEmpty(response.body().getData())) {
                        mRankLists.addAll(response.body().getData());
                        // Each item gets its rank number and a play flag; only the row at the
                        // adapter's position keeps its play status. Example: with three songs and
                        // position 1, rows 0 and 2 get false and row 1 gets getPlayStatus().
                        for (int i = 0; i < mRankLists.size(); i++) {
                            mRankLists.get(i).setNo(i);
                            if (mSongAdapter.getPosition() == i) {
                                mRankLists.get(i).setPlay(mSongAdapter.getPlayStatus());
                            } else {
                                mRankLists.get(i).setPlay(false);
                            }

                        }
                    } else {
                        MyToastUtils.showShort(response.body().getErrorMsg());
                    }
                    // Redraws in both branches, so the cleared or refilled list is always shown.
                    mSongAdapter.notifyDataSetChanged();
                } else {
                    if (!ObjectUtils.isEmpty(response.body())) {
                        // Error code 102 sends the user through reLogin with the server message;
                        // other failures just toast it. A failure with no body shows nothing.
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
                // Network or parse failures are only logged; the list keeps its previous contents.
                LogUtils.e(response.getException());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the refresh animation after success or error, including for the first load
                // started from initData.
                mSmartRefreshLayout.finishRefresh();
                dismissDialog();
            }
        });
    }

    /**
     * @description 分享
     */
    private void getSongShareInfo(String singId) {


        Type type = new TypeToken<BaseModel<SongShareModel>>() {
        }.getType();
        PostRequest<BaseModel<SongShareModel>> request = OkGo.<BaseModel<SongShareModel>>post(ApiConfig.getApi(ApiConfig.getSongShareInfo))
                .tag(this)
                .params("singId", singId);
        request.execute(new JsonCallback<BaseModel<SongShareModel>>(type) {
            @Override
            public void onStart(Request<BaseModel<SongShareModel>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onSuccess(Response<BaseModel<SongShareModel>> response) {

                // Opens the share popup only when the response carries share data for the song;
                // otherwise the same 102 and toast handling as the ranking request applies.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                    ShareUtil shareutil = new ShareUtil(getActivity(), response.body().getData());
                    shareutil.showSharePopupWindow();
                } else {
                    if (!ObjectUtils.isEmpty(response.body())) {
                        if (response.body().getErrorCode() == 102) {
                            reLogin(response.body().getErrorMsg());
                        } else {
                            MyToastUtils.showShort(response.body().getErrorMsg());
                        }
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
     * Sends a like for the song at the given row; the id is read from mRankLists at call time, so
     * the position must still be valid for the current list.
     */
    private void userHit(int position) {


        Type type = new TypeToken<BaseModel<String>>() {
        }.getType();
        PostRequest<BaseModel<String>> request = OkGo.<BaseModel<String>>post(ApiConfig.getApi(ApiConfig.userHit))
                .tag(this)
                .params("singId", mRankLists.get(position).getId());
        request.execute(new JsonCallback<BaseModel<String>>(type) {
            @Override
            public void onStart(Request<BaseModel<String>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onSuccess(Response<BaseModel<String>> response) {

                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {

                    // Unlike the other requests, success here is judged by error code 200 and not
                    // by the presence of data.
                    if (response.body().getErrorCode() == 200) {

                        // Reloads the whole ranking so the rows reflect the server's state after
                        // the like.
                        getRankList();
                    } else if (response.body().getErrorCode() == 102) {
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
                // Only the dialog is dismissed here; a ranking reload started on success runs its
                // own start and finish cycle.
                dismissDialog();
            }
        });
    }
}
