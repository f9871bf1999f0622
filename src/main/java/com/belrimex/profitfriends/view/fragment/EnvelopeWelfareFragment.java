/*
 * Shows a pull-to-refresh list of welfare red packets, fetched page by page from the redpacketList
 * API, and lets the user claim one. refreshWelfare reloads page 1 into welfareList, which is the
 * same list the adapter renders. loadWelfare appends the page held in page and moves that counter
 * forward or back. An item click leads to a detail screen, a toast or the claim dialog, depending
 * on the item's state; the dialog's image click calls getredPacket, which refreshes the list on
 * success. A String event equal to the welfare_redpocket resource also triggers a refresh.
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
import com.belrimex.profitfriends.adapter.EnvelopeWelfareAdapter;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseFragment;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.activity.EnvelopeDetailActivity;
import com.belrimex.profitfriends.view.custom.customdialog.EnvelopWelfareDialog;
import com.belrimex.profitfriends.view.model.PacketModel;
import com.belrimex.profitfriends.view.model.WelfareModel;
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

public class EnvelopeWelfareFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Set once the first cached page has been shown, so cached responses from later refreshes are
     * not applied over the list.
     */
    private boolean isInitCache = false;
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @Bind(R.id.recycle)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    /**
     * Next page number for loadWelfare; page 1 always comes from refreshWelfare, which resets this
     * to 2 on success.
     */
    private int page = 2;
    EnvelopeWelfareAdapter mEnvelopeWelfareAdapter;
    EnvelopWelfareDialog envelopWelfareDialog;
    /**
     * Serves as the adapter's data source, so every change here has to be followed by
     * notifyDataSetChanged to reach the screen.
     */
    ArrayList<WelfareModel> welfareList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view exists so that Event can receive posts; Event therefore has
        // to check that the adapter is already built.
        EventBus.getDefault().register(this);
    }

    public static EnvelopeWelfareFragment newInstance(int index) {
        EnvelopeWelfareFragment fragment = new EnvelopeWelfareFragment();
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kindsbenefits, container, false);
        // Fills the @Bind fields through the generated binder; initData relies on them being set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mEnvelopeWelfareAdapter = new EnvelopeWelfareAdapter(R.layout.item_benefitkind, welfareList);
        mSwipeMenuRecyclerView.setAdapter(mEnvelopeWelfareAdapter);
        mEnvelopeWelfareAdapter.setOnItemClickListener(this);
        envelopWelfareDialog = new EnvelopWelfareDialog(getActivity());
        //下拉刷新
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                refreshWelfare();
            }
        });
        // 加载更多
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadWelfare();
            }
        });
        // Initial load of page 1 once the list, adapter and listeners are in place.
        refreshWelfare();
    }

    private void refreshWelfare() {
        // The anonymous TypeToken subclass keeps the generic type BaseModel<List<WelfareModel>> at
        // runtime so JsonCallback can parse the body into it.
        Type type = new TypeToken<BaseModel<List<WelfareModel>>>() {
        }.getType();
        // FIRST_CACHE_THEN_REQUEST delivers any cached page 1 through onCacheSuccess before the
        // network reply arrives in onSuccess; the tag ties the request to this fragment.
        OkGo.<BaseModel<List<WelfareModel>>>post(ApiConfig.getApi(ApiConfig.redpacketList)).tag(this).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).params("page", 1).params("limit", limit).execute(new JsonCallback<BaseModel<List<WelfareModel>>>(type) {

            @Override
            public void onStart(Request<BaseModel<List<WelfareModel>>, ? extends Request> request) {
                super.onStart(request);
                // Re-enables load more, because an earlier pass may have marked the list as having
                // no more data.
                mSmartRefreshLayout.setNoMoreData(false);
                EventBus.getDefault().postSticky(10);
            }

            @Override
            public void onSuccess(Response<BaseModel<List<WelfareModel>>> response) {
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                    // Only a successful reply with a body clears the list; if its data is empty,
                    // the list stays cleared and the server message is shown.
                    welfareList.clear();
                    // Page 1 is now loaded, so the next load more asks for page 2.
                    page = 2;
                    if (!ObjectUtils.isEmpty(response.body().getData())) {
                        welfareList.addAll(response.body().getData());
                    } else {
                        MyToastUtils.showShort(response.body().getErrorMsg());
                    }
                    mEnvelopeWelfareAdapter.notifyDataSetChanged();
                } else {
                    if (!ObjectUtils.isEmpty(response.body())) {
                        // Error code 102 goes to reLogin with the server message; any other code
                        // is only shown as a toast.
                        if (response.body().getErrorCode() == 102) {
                            reLogin(response.body().getErrorMsg());
                        } else {
                            MyToastUtils.showShort(response.body().getErrorMsg());
                        }
                    }
                }
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                EventBus.getDefault().postSticky(7);
                // A first page shorter than limit means the server has nothing more; with limit 10
                // and 7 items, load more is switched off.
                if (ObjectUtils.isEmpty(welfareList) || welfareList.size() < limit) {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mSmartRefreshLayout.setNoMoreData(false);
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseModel<List<WelfareModel>>> response) {
                super.onCacheSuccess(response);
                // The cached reply is fed through onSuccess only once per fragment and only when
                // it carries data, so an empty cache never clears the list.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData()) && !isInitCache) {
                    onSuccess(response);
                    isInitCache = true;
                }
            }

            @Override
            public void onError(Response<BaseModel<List<WelfareModel>>> response) {
                LogUtils.e(response.getException());
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
                EventBus.getDefault().postSticky(8);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void loadWelfare() {
        Type type = new TypeToken<BaseModel<List<WelfareModel>>>() {
        }.getType();
        // No cache mode is set here, so each load more goes to the network; the page value is read
        // now, before onStart increments it.
        OkGo.<BaseModel<List<WelfareModel>>>post(ApiConfig.getApi(ApiConfig.redpacketList)).tag(this).params("page", page).params("limit", limit).execute(new JsonCallback<BaseModel<List<WelfareModel>>>(type) {

            @Override
            public void onStart(Request<BaseModel<List<WelfareModel>>, ? extends Request> request) {
                super.onStart(request);
                // Advances the counter when the request starts; sending page 2 leaves page at 3,
                // and the failure paths below step it back.
                page++;
            }

            @Override
            public void onSuccess(Response<BaseModel<List<WelfareModel>>> response) {
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                EventBus.getDefault().postSticky(7);
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                    welfareList.addAll(response.body().getData());
                    mEnvelopeWelfareAdapter.notifyDataSetChanged();
                    // After loading page n the counter is n+1, so full pages would give
                    // limit*(page-1) items; with limit 10 and page 3, fewer than 20 items marks
                    // the end.
                    if (ObjectUtils.isEmpty(welfareList) || welfareList.size() < (limit * (page - 1))) {
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // An unsuccessful reply or an empty page ends paging and undoes the increment,
                    // so the same page would be requested again.
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    page--;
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
            public void onError(Response<BaseModel<List<WelfareModel>>> response) {
                LogUtils.e(response.getException());
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
                EventBus.getDefault().postSticky(8);
                // Undoes the onStart increment so a retry requests the same page.
                page--;
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // State 1 opens the detail screen if the user has already drawn; otherwise it shows the
        // claim dialog unless remain is zero or less. State 0 also shows the dialog, and any other
        // state only shows a toast.
        if (welfareList.get(position).getState() == 1) {
            if (welfareList.get(position).getIsUserDraw() == 1) {
                Intent intent = new Intent(getActivity(), EnvelopeDetailActivity.class);
                intent.putExtra("id", welfareList.get(position).getId());
                intent.putExtra("isUsed", true);
                startActivity(intent);
            } else {
                if (welfareList.get(position).getRemain() <= 0) {
                    MyToastUtils.showShort("已领完");
                } else {
                    showWelfareDialog(welfareList.get(position));
                }
            }
        } else if (welfareList.get(position).getState() == 0) {
            showWelfareDialog(welfareList.get(position));
        } else {
            MyToastUtils.showShort("已结束");
        }

    }

    private void showWelfareDialog(final WelfareModel welfareModel) {
        // Rebuilds the dialog if it is empty before binding the item to it.
        if (ObjectUtils.isEmpty(envelopWelfareDialog)) {
            envelopWelfareDialog = new EnvelopWelfareDialog(getActivity());
        }
        envelopWelfareDialog.setDate(getActivity(), welfareModel);
        envelopWelfareDialog.show();
        // The listener captures this welfareModel, so its click claims the packet that was bound
        // into the dialog.
        envelopWelfareDialog.setImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                envelopWelfareDialog.dismiss();
                // The dialog closes on every click, but the claim request is sent only when
                // isMultiClick returns true.
                if (isMultiClick()) {
                    getredPacket(welfareModel);
                }
            }
        });
    }

    private void getredPacket(final WelfareModel welfareModel){
        Type type = new TypeToken<BaseModel<PacketModel>>() {}.getType();
        // Sends only the packet id; the progress dialog shown in onStart is dismissed in onFinish
        // after success and error alike.
        OkGo.<BaseModel<PacketModel>>post(ApiConfig.getApi(ApiConfig.redpacketDraw)).tag(this).params("redpacketId", welfareModel.getId()).execute(new JsonCallback<BaseModel<PacketModel>>(type) {
            @Override
            public void onStart(Request<BaseModel<PacketModel>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onSuccess(Response<BaseModel<PacketModel>> response) {
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                    if (!ObjectUtils.isEmpty(response.body().getData())) {
                        //领取成功
                        refreshWelfare();
                        Intent intent = new Intent(getActivity(), EnvelopeDetailActivity.class);
                        intent.putExtra("id", welfareModel.getId());
                        intent.putExtra("isUsed", true);
                        startActivity(intent);
                    } else {
                        MyToastUtils.showShort(response.body().getErrorMsg());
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
            public void onError(Response<BaseModel<PacketModel>> response) {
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
     * EventBus实现组件通信
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String operate) {
        // Returns early on an empty string, or before initData has built the adapter, because
        // refreshWelfare's callbacks update the adapter and the refresh layout.
        if (ObjectUtils.isEmpty(operate) || ObjectUtils.isEmpty(mEnvelopeWelfareAdapter)) {
            return;
        }
        // Only the welfare_redpocket string triggers a reload; other strings are ignored.
        if (ObjectUtils.equals(operate, getString(R.string.welfare_redpocket))) {
            refreshWelfare();
        }
    }
}
