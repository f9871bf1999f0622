/*
 * Shows the user's song list for the category passed in as "index", loaded ten at a time from the
 * server with pull-to-refresh and load-more, and lets each row be downloaded, shared or deleted.
 * initData wires the adapter, row buttons and refresh gestures, then fetches the first page;
 * getMySongList appends each page to mRankLists, renumbers every row and restores the play flag of
 * the row the adapter marks as selected. The page counter is shared by all list fetches: it is
 * bumped when a request starts and rolled back when one fails. String events received on the main
 * thread update the play flags, and a delete that removes the selected song posts its own event.
 */
package com.belrimex.profitfriends.view.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.adapter.MySongsAdapter;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseFragment;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.FileUtil;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.utils.ShareUtil;
import com.belrimex.profitfriends.view.custom.customdialog.CustomProgressDialog;
import com.belrimex.profitfriends.view.custom.customdialog.SongDialog;
import com.belrimex.profitfriends.view.model.RankModel;
import com.belrimex.profitfriends.view.model.SongShareModel;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.ToastManage;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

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
 * The adapter rows and the server replies both work on mRankLists, and the adapter's selected
 * position ties rows to the play-state events.
 */
public class MySongFragment extends BaseFragment {


    /**
     * Category sent as the "type" parameter of every list request; stays 0 when no arguments were
     * set.
     */
    private int index;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt("index");
        }
    }

    /**
     * Package-private so MySongFragment$$ViewBinder, in this package, can assign them directly;
     * they stay null until ButterKnife.bind runs.
     */
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @Bind(R.id.recyclerView_song)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_songlist, container, false);
        // Fills the two @Bind fields from the inflated layout.
        ButterKnife.bind(this, view);
        // Registers for the string events handled by Event.
        EventBus.getDefault().register(this);
        return view;
    }


    /**
     * Next page number to request, starting at 1; onStart of each list request increments it and
     * failed replies decrement it again.
     */
    private int page = 1;
    /**
     * Rows shown by the adapter; fetches append to it, refresh clears it and deletes remove from
     * it, each followed by notifyDataSetChanged.
     */
    private ArrayList<RankModel> mRankLists = new ArrayList<>();


    /**
     * Besides drawing rows, it keeps which row is selected (getPosition, with -1 treated as no
     * selection) and whether it is playing; these are copied back onto the rows after each load.
     */
    MySongsAdapter mSongAdapter;

    @Override
    protected void initData() {
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSongAdapter = new MySongsAdapter(R.layout.item_mysong, mRankLists);
        mSwipeMenuRecyclerView.setAdapter(mSongAdapter);
        mSongAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Button clicks are acted on only when isMultiClick() returns true; otherwise the
                // click is dropped.
                if (isMultiClick())
                    switch (view.getId()) {
                        case R.id.iv_download_mysong: {
                            // Storage permission is requested on each download click, and the
                            // answer arrives in onNext.
                            rxPermissions = new RxPermissions(getActivity());
                            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .subscribe(new Observer<Boolean>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(Boolean aBoolean) {
                                            if (aBoolean) {
                                                // The path checked here is the same directory and
                                                // "mysong_<id>.mp3" name that FileDownload writes,
                                                // so a song already saved is not fetched again.
                                                if (!FileUtil.IsFileExist(ApiConfig.Save_MySong + "/" + "mysong_" + mRankLists.get(position).getId() + ".mp3")) {
                                                    FileDownload(mRankLists.get(position).getSingSong(), mRankLists.get(position).getId());
                                                } else {
                                                    MyToastUtils.showShort("您已下载");
                                                }
                                            } else {
                                                // Permission denied: a toast is shown and nothing is
                                                // downloaded.
                                                ToastManage.s(getActivity(), getString(R.string.picture_jurisdiction));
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
                        break;
                        case R.id.iv_share_mysong:
                            // Only the song id is sent; the share popup opens once the server
                            // returns share data.
                            getSongShareInfo(mRankLists.get(position).getId());
                            break;
                        case R.id.iv_delete_mysong:
                            // A new confirmation dialog replaces the field on each delete click,
                            // and its listeners close over this click's position.
                            songDialog = new SongDialog(getActivity());
                            songDialog.setContantText("是否删除？");
                            if (!songDialog.isShowing()) {
                                songDialog.show();
                            }
                            songDialog.setOnNoClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    songDialog.dismiss();
                                }
                            });
                            songDialog.setOnYesClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog is closed before the request starts; the row is
                                    // removed only if the server reports success.
                                    songDialog.dismiss();
                                    mySongDel(mRankLists.get(position).getId(), position);
                                }
                            });
                            break;
                    }
            }
        });

        // Pull-to-refresh reloads from page 1, discarding the loaded rows.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getRefresheRankList();
            }
        });
        // Load-more requests the page held in page and appends it.
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getMySongList();
            }
        });
        // First load: page is 1 and the list is empty.
        getMySongList();
    }

    /**
     * The index goes into the arguments Bundle, where onCreate reads it back, so it is kept when
     * the system recreates the fragment.
     */
    public static MySongFragment newInstance(int index) {
        MySongFragment fragment = new MySongFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Keeps the rows in step with playback: "StopSong" clears the adapter's selection, while
     * "mysong_star" and "mysong_pause" set the playing flag on the selected row and in the
     * adapter; with a selection of -1 the play events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String message) {
        if (message.equals("StopSong")) {
            mSongAdapter.clearData();
        } else if (message.equals("mysong_star")) {
            int position = mSongAdapter.getPosition();
            if (position != -1) {
                mRankLists.get(mSongAdapter.getPosition()).setPlay(true);
                mSongAdapter.setPlayStatus(true);
                mSongAdapter.notifyDataSetChanged();
            }
        } else if (message.equals("mysong_pause")) {
            int position = mSongAdapter.getPosition();
            if (position != -1) {
                mRankLists.get(mSongAdapter.getPosition()).setPlay(false);
                mSongAdapter.setPlayStatus(false);
                mSongAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Page goes back to 1 and the list is cleared and redrawn before fetching, so the new first
     * page is not appended after old rows.
     */
    private void getRefresheRankList() {
        page = 1;
        mRankLists.clear();
        mSongAdapter.notifyDataSetChanged();
        getMySongList();
    }

    /**
     * 获取我的歌曲列表
     */
    private void getMySongList() {
        // The TypeToken keeps the generic type BaseModel<List<RankModel>> at run time so
        // JsonCallback can parse the body into it.
        Type type = new TypeToken<BaseModel<List<RankModel>>>() {
        }.getType();
        // page is read while the request is built, before onStart bumps it; the request is tagged
        // with this fragment so OkGo can cancel it by tag.
        PostRequest<BaseModel<List<RankModel>>> request = OkGo.<BaseModel<List<RankModel>>>post(ApiConfig.getApi(ApiConfig.getMySongList))
                .tag(this)
                .params("type", index + "")
                .params("page", page)
                .params("limit", 10);
        request.execute(new JsonCallback<BaseModel<List<RankModel>>>(type) {
            @Override
            public void onStart(Request<BaseModel<List<RankModel>>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
                // After this, page names the next page to load; a request for page 2 leaves page
                // at 3.
                page++;
                // Re-enables load-more in case an earlier short page turned it off.
                mSmartRefreshLayout.setNoMoreData(false);
            }

            @Override
            public void onSuccess(Response<BaseModel<List<RankModel>>> response) {
                // A missing body or an empty data list both take the failure branch below.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                    mRankLists.addAll(response.body().getData());
                    // Every row, old and new, is renumbered by its list index, and only the row at
                    // the adapter's selected position takes the adapter's play status; all others
                    // are marked not playing.
                    for (int i = 0; i < mRankLists.size(); i++) {
                        mRankLists.get(i).setNo(i);
                        if (mSongAdapter.getPosition() == i) {
                            mRankLists.get(i).setPlay(mSongAdapter.getPlayStatus());
                        } else {
                            mRankLists.get(i).setPlay(false);
                        }
                    }
                    mSongAdapter.notifyDataSetChanged();
                    // The list counts as full when it holds at least (page - 1) * 10 rows.
                    // Example: the first request sends page 1 and page becomes 2; a reply of 10
                    // rows gives 10 >= 10 and load-more stays on, a reply of 7 gives 7 < 10 and no
                    // more data is flagged. On page 2, 10 + 3 = 13 < 20 ends it the same way.
                    if (!ObjectUtils.isEmpty(mRankLists) && mRankLists.size() >= ((page - 1) * 10)) {
                    } else {
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // No rows came back: load-more is stopped and page is rolled back to the page
                    // just requested, so the next load-more asks for it again.
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    page--;
                    if (!ObjectUtils.isEmpty(response.body())) {
                        // Error code 102 passes the server message to reLogin; any other error
                        // shows that message as a toast.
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
                // On a transport error the exception is logged and the onStart page increment is
                // undone.
                LogUtils.e(response.getException());
                page--;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both the refresh and load-more indicators are stopped whichever gesture started
                // the request, and the loading dialog closes on success or error.
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                dismissDialog();
            }
        });
    }


    /**
     * 分享相关
     */
    private void getSongShareInfo(String id) {
        // The reply is parsed as a single SongShareModel.
        Type type = new TypeToken<BaseModel<SongShareModel>>() {
        }.getType();
        PostRequest<BaseModel<SongShareModel>> request = OkGo.<BaseModel<SongShareModel>>post(ApiConfig.getApi(ApiConfig.getSongShareInfo))
                .tag(this)
                .params("singId", id);
        request.execute(new JsonCallback<BaseModel<SongShareModel>>(type) {
            @Override
            public void onStart(Request<BaseModel<SongShareModel>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onSuccess(Response<BaseModel<SongShareModel>> response) {
                // A body with data opens the share popup; a body without data is handled as an
                // error, with code 102 sent to reLogin.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                    if (!ObjectUtils.isEmpty(response.body().getData())) {
                        ShareUtil shareUtil = new ShareUtil(getActivity(), response.body().getData());
                        shareUtil.showSharePopupWindow();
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
     * 删除相关
     */
    private void mySongDel(String id, int postion) {
        Type type = new TypeToken<BaseModel<String>>() {
        }.getType();
        // Deletes on the server by song id; the local row is removed only in onSuccess.
        PostRequest<BaseModel<String>> request = OkGo.<BaseModel<String>>post(ApiConfig.getApi(ApiConfig.mySongDel))
                .tag(this)
                .params("singId", id);
        request.execute(new JsonCallback<BaseModel<String>>(type) {
            @Override
            public void onStart(Request<BaseModel<String>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onSuccess(Response<BaseModel<String>> response) {
                // Success needs a non-empty data string in the body; otherwise nothing is removed
                // locally.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                    mRankLists.remove(postion);
                    // The rows below move up a place, so they are renumbered, and a selection
                    // among them moves with its song.
                    for (int i = postion; i < mRankLists.size(); i++) {
                        mRankLists.get(i).setNo(i);
                    }
                    mSongAdapter.notifyDataSetChanged();
                    // The adapter selection follows the delete: removing the selected row clears
                    // it and posts "mysong_delete", removing a row above it shifts it up one.
                    // Example: selection 5, delete row 2, selection becomes 4; deleting row 7
                    // leaves it at 5.
                    if (postion == mSongAdapter.getPosition()) {
                        mSongAdapter.clearData();
                        EventBus.getDefault().post("mysong_delete");
                    } else if (postion < mSongAdapter.getPosition()) {
                        mSongAdapter.setPosition(mSongAdapter.getPosition() - 1);
                    }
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


    /**
     * 下载文件并刷新进度
     *
     * @param url
     */
    public void FileDownload(String url, String id) {
        // The file is saved into ApiConfig.Save_MySong as "mysong_<id>.mp3", the name the download
        // button checks before calling this.
        OkGo.<File>get(url)
                .tag(this)
                .execute(new FileCallback(ApiConfig.Save_MySong, "mysong_" + id + ".mp3") {
                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        // The new progress dialog is stored in mProcessingDialog, and the other
                        // callbacks of this download use that field.
                        mProcessingDialog = new CustomProgressDialog(getActivity(), "下载中...");
                        mProcessingDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        mProcessingDialog.dismiss();
                        MyToastUtils.showShort("下载成功");
                    }

                    @Override
                    public void onError(Response<File> response) {
                        mProcessingDialog.dismiss();
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        // fraction runs from 0 to 1 and is scaled to a percent, then truncated:
                        // 0.427 gives 42.7 and the dialog shows 42.
                        float progress1 = progress.fraction * 100;
                        mProcessingDialog.setProgress((int) progress1);
                    }
                });
    }


    /**
     * A new instance is stored here on each download click.
     */
    private RxPermissions rxPermissions;
    /**
     * Set in each download's onStart and used by that download's later callbacks.
     */
    private CustomProgressDialog mProcessingDialog;
    /**
     * Confirmation dialog of the latest delete click.
     */
    private SongDialog songDialog;
}
