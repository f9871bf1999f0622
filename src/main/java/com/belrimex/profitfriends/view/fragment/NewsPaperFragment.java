/*
 * Shows a pull-to-refresh, paged list of messages. Tapping a message marks it read in the local
 * model and opens MessageDetailActivity with its URL and title. initData wires the list, adapter
 * and refresh layout, then calls refreshMewsPaper. That method loads page 1, cache first and then
 * network, and replaces messageListModels. A pull-up calls loadMewsPaper, which appends the page
 * named by page. The fragment also subscribes to the default EventBus, and an integer event can
 * reload the list from page 1.
 */
package com.belrimex.profitfriends.view.fragment;

import android.content.Intent;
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
import com.belrimex.profitfriends.adapter.MessageAdapter;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseFragment;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.activity.MessageDetailActivity;
import com.belrimex.profitfriends.view.model.MessageListModel;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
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

/**
 * 消息
 */

public class NewsPaperFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    @Bind(R.id.recycle)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Number of the next page to request. A refresh that replaces the list resets it to 2, each
     * load-more advances it by one, and a failed load steps it back.
     */
    private int page = 2;
    /**
     * Lets a cached response fill the list only once for this fragment. Later refreshes, including
     * those started by events, skip their cache hit and wait for the network.
     */
    private boolean isInitCache = false;

    MessageAdapter mMessageAdapter;
    /**
     * Given to the adapter when it is built and only changed in place after that, followed by
     * notifyDataSetChanged.
     */
    ArrayList<MessageListModel> messageListModels = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment's @Subscribe method so that Integer events posted to the default
        // bus reach Event.
        EventBus.getDefault().register(this);
    }

    /**
     * The argument is unused; each call returns a new fragment without arguments.
     */
    public static NewsPaperFragment newInstance(int type) {
        return new NewsPaperFragment();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newspaper, container, false);
        // The two fields stay null until this binding has run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {

        // The adapter and listeners are set before the first load, so the results can be shown and
        // taps handled at once.
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMessageAdapter = new MessageAdapter(R.layout.item_msg, messageListModels);
        mSwipeMenuRecyclerView.setAdapter(mMessageAdapter);
        mMessageAdapter.setOnItemClickListener(this);
        // Pull-down reloads from page 1; pull-up appends the page held in page.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                refreshMewsPaper();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                loadMewsPaper();
            }
        });
        refreshMewsPaper();
    }

    private void refreshMewsPaper() {
        // The TypeToken subclass keeps the generic type so JsonCallback can parse a BaseModel that
        // holds a list of messages.
        Type type = new TypeToken<BaseModel<List<MessageListModel>>>() {
        }.getType();
        // The request is tagged with this fragment for OkGo's tag-based grouping. It always asks
        // for page 1, and the cache mode delivers any stored copy before the network reply.
        OkGo.<BaseModel<List<MessageListModel>>>post(ApiConfig.getApi(ApiConfig.messageList))
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("page", 1)
                .params("limit", limit)
                .execute(new JsonCallback<BaseModel<List<MessageListModel>>>(type) {

                    @Override
                    public void onStart(Request<BaseModel<List<MessageListModel>>, ? extends Request> request) {
                        super.onStart(request);
                        // Clearing the flag re-enables load-more after an earlier end of list.
                        mSmartRefreshLayout.setNoMoreData(false);
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<List<MessageListModel>>> response) {
                        // A successful body replaces the list even when its data is empty. The
                        // list is then left cleared and the server's message is shown.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                            messageListModels.clear();
                            // The next load-more asks for page 2.
                            page = 2;
                            if (!ObjectUtils.isEmpty(response.body().getData())) {
                                messageListModels.addAll(response.body().getData());
                            } else {
                                MyToastUtils.showShort(response.body().getErrorMsg());
                            }

                            mMessageAdapter.notifyDataSetChanged();
                        } else {
                            // A failure leaves the current messages in place. Code 102 goes to
                            // reLogin, other codes are only shown, and a null body is ignored.
                            if (!ObjectUtils.isEmpty(response.body())) {
                                if (response.body().getErrorCode() == 102) {
                                    reLogin(response.body().getErrorMsg());
                                } else {
                                    MyToastUtils.showShort(response.body().getErrorMsg());
                                }
                            }
                        }
                        // Both finish calls run on every outcome, so any active indicator is
                        // closed.
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);

                        // With a limit of 20, a first page of 12 marks the list complete, while a
                        // full page of 20 keeps load-more open.
                        if (ObjectUtils.isEmpty(messageListModels) || messageListModels.size() < limit) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mSmartRefreshLayout.setNoMoreData(false);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseModel<List<MessageListModel>>> response) {
                        super.onCacheSuccess(response);
                        // Cache data with items is shown through onSuccess only on the first cache
                        // hit. The network reply then goes through onSuccess again and replaces
                        // it.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData()) && !isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<List<MessageListModel>>> response) {
                        LogUtils.e(response.getException());
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    private void loadMewsPaper() {
        Type type = new TypeToken<BaseModel<List<MessageListModel>>>() {
        }.getType();
        // The request carries page as it is now; onStart increments page only after the request
        // has been built.
        OkGo.<BaseModel<List<MessageListModel>>>post(ApiConfig.getApi(ApiConfig.messageList))
                .tag(this)
                .params("page", page)
                .params("limit", limit)
                .execute(new JsonCallback<BaseModel<List<MessageListModel>>>(type) {

                    @Override
                    public void onStart(Request<BaseModel<List<MessageListModel>>, ? extends Request> request) {
                        super.onStart(request);
                        // While a request is in flight, page already names the page after it.
                        page += 1;
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<List<MessageListModel>>> response) {
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        // The list grows only from a successful reply with items.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            messageListModels.addAll(response.body().getData());
                            mMessageAdapter.notifyDataSetChanged();
                            // The loaded count is checked against limit * (page - 1). With a limit
                            // of 20, fetching page 2 sets page to 3 and expects 40 items, so 20 +
                            // 5 = 25 ends load-more.
                            if (ObjectUtils.isEmpty(messageListModels) || messageListModels.size() < limit * (page - 1)) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // An empty or failed reply stops load-more and undoes the increment,
                            // so page once more names the page that was requested.
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            page -= 1;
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
                    public void onError(Response<BaseModel<List<MessageListModel>>> response) {
                        LogUtils.e(response.getException());
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                        // Rolling back the increment makes the next pull-up retry the same page.
                        page -= 1;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only proceeds when isMultiClick returns true.
        if (!isMultiClick()) {
            return;
        }
        // An item without an id is ignored. An item with an id opens even if its detail URL is
        // empty.
        if (ObjectUtils.isEmpty(messageListModels.get(position).getId())) {
            return;
        }
        // The read flag is set in the local model and the list is redrawn before leaving, so the
        // item already shows as read on return.
        messageListModels.get(position).setIsRead(1);
        mMessageAdapter.notifyDataSetChanged();
        Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
        intent.putExtra("url", messageListModels.get(position).getDetailUrl());
        intent.putExtra("title", messageListModels.get(position).getTitle());
        startActivity(intent);
    }

    // 收到事件 18 时刷新消息列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(Integer code) {
        // Runs on the main thread because of ThreadMode.MAIN, so the refresh can update views. Any
        // other code is ignored.
        if (code == 18) {
            refreshMewsPaper();
        }
    }

}
