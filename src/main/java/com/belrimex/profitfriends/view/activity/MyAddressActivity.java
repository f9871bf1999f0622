/*
 * Shows the user's addresses in a swipe-menu list with pull-to-refresh and load-more paging, and
 * lets the user add, edit and delete entries. onCreate wires the views and the adapter, then
 * refreshAddress fetches page 1 and replaces the contents of the shared addressModels list that
 * the adapter displays. loadAddress appends later pages using the page counter. Adding and editing
 * open EditAddressActivity with request code 100, and a RESULT_OK return triggers a new refresh.
 * Deleting goes through a reused confirm dialog, then deleteAddress, then another refresh; server
 * error code 102 goes to reLogin, and other errors show a toast.
 */
package com.belrimex.profitfriends.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import butterknife.Bind;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.adapter.MyAddressAdapter;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseActivity;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.custom.customdialog.NormalDialog;
import com.belrimex.profitfriends.view.model.AddressModel;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyAddressActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @Bind(R.id.recycle)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    @Bind(R.id.space)
    Space mSpace;
    @Bind(R.id.ly_addressno)
    LinearLayout mLyAddressNo;
    MyAddressAdapter mMyAddressAdapter;
    /**
     * This is the next page loadAddress will request. A successful refresh fetches page 1 and sets
     * it to 2.
     */
    private int page = 2;
    /**
     * Set once the first non-empty cached response has been applied, so any later cache callback
     * cannot overwrite the list again.
     */
    private boolean isInitCache = false;
    /**
     * Backing list for the adapter, which is built on this instance. Refresh clears and refills it
     * and load-more appends to it, so it is changed in place and never reassigned.
     */
    ArrayList<AddressModel> addressModels = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaddress);

        initView();
        initData();
    }

    private void initView() {
        setBack();
        setSpaceHight(mSpace, BarUtils.getStatusBarHeight());
        setTitle(getString(R.string.address_title));
        setRight(getString(R.string.address_add), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 100 is the code onActivityResult checks before refreshing.
                startActivityForResult(new Intent(MyAddressActivity.this, EditAddressActivity.class), 100);
            }
        });
    }

    private void initData() {
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mMyAddressAdapter = new MyAddressAdapter(R.layout.item_myaddress, addressModels);
        mSwipeMenuRecyclerView.setAdapter(mMyAddressAdapter);
        mMyAddressAdapter.setOnItemChildClickListener(this);
        mMyAddressAdapter.setOnItemClickListener(this);

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshAddress();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadAddress();
            }
        });

        // Initial load of page 1; load-more only takes over after this.
        refreshAddress();
    }

    private void refreshAddress() {
        // The TypeToken carries the full generic type, so JsonCallback can parse the body into
        // BaseModel<List<AddressModel>>.
        Type type = new TypeToken<BaseModel<List<AddressModel>>>() {
        }.getType();
        // With FIRST_CACHE_THEN_REQUEST, a cached response arrives through onCacheSuccess before
        // the network result arrives through onSuccess. Tagging the request with this activity
        // ties it to the activity.
        PostRequest<BaseModel<List<AddressModel>>> request = OkGo.<BaseModel<List<AddressModel>>>post(ApiConfig.getApi(ApiConfig.addressList))
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("page", 1)
                .params("limit", limit);
        request.execute(new JsonCallback<BaseModel<List<AddressModel>>>(type) {
            @Override
            public void onStart(Request<BaseModel<List<AddressModel>>, ? extends Request> request) {
                super.onStart(request);
                // Clears any earlier no-more-data state so load-more works again after a refresh.
                mSmartRefreshLayout.setNoMoreData(false);
            }

            @Override
            public void onSuccess(Response<BaseModel<List<AddressModel>>> response) {
                // A usable body replaces the whole list and resets page to 2, because page 1 has
                // just been loaded. Empty data shows the no-address layout instead.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                    addressModels.clear();
                    page = 2;
                    if (!ObjectUtils.isEmpty(response.body().getData())) {
                        addressModels.addAll(response.body().getData());
                        mLyAddressNo.setVisibility(View.GONE);
                    } else {
                        mLyAddressNo.setVisibility(View.VISIBLE);
                    }
                    mMyAddressAdapter.notifyDataSetChanged();
                } else {
                    // With a null body neither reLogin nor a toast runs, and the list keeps its
                    // old contents.
                    if (!ObjectUtils.isEmpty(response.body())) {
                        if (response.body().getErrorCode() == 102) {
                            //需要重新登录
                            reLogin(response.body().getErrorMsg());
                        } else {
                            MyToastUtils.showShort(response.body().getErrorMsg());
                        }
                    }
                }
                // Both indicators are closed because either gesture may have been running.
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);

                // Example with limit 10: 7 items means page 1 was short, so load-more is closed;
                // 10 items leaves it open. This also runs after a failed response, in which case
                // it checks the list that was kept.
                if (ObjectUtils.isEmpty(addressModels)||addressModels.size() < limit) {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mSmartRefreshLayout.setNoMoreData(false);
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseModel<List<AddressModel>>> response) {
                super.onCacheSuccess(response);
                // Only non-empty cached data is applied, and only the first time. The network
                // onSuccess that follows still replaces it.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                    if (!isInitCache) {
                        onSuccess(response);
                        isInitCache = true;
                    }
                }

            }

            @Override
            public void onError(Response<BaseModel<List<AddressModel>>> response) {
                LogUtils.e(response.getException());
                // Marks both indicators as failed and leaves the list and page unchanged.
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void loadAddress() {
        Type type = new TypeToken<BaseModel<List<AddressModel>>>() {
        }.getType();
        // The page value is read into the params here, before onStart increments it.
        PostRequest<BaseModel<List<AddressModel>>> request = OkGo.<BaseModel<List<AddressModel>>>post(ApiConfig.getApi(ApiConfig.addressList))
                .tag(this)
                .params("page", page)
                .params("limit", limit);
        request.execute(new JsonCallback<BaseModel<List<AddressModel>>>(type) {
            @Override
            public void onStart(Request<BaseModel<List<AddressModel>>, ? extends Request> request) {
                super.onStart(request);
                // The request already holds the old value, so page 2 is sent and the counter
                // becomes 3, ready for the next call.
                page += 1;
            }

            @Override
            public void onSuccess(Response<BaseModel<List<AddressModel>>> response) {
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {

                    addressModels.addAll(response.body().getData());
                    mMyAddressAdapter.notifyDataSetChanged();
                    // page is now one past the page just loaded. Example: after page 2 with limit
                    // 10, page is 3 and at least 20 items are expected; 15 means the last page has
                    // been reached.
                    if (ObjectUtils.isEmpty(addressModels)||addressModels.size() < limit*(page-1)) {
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // Empty data and a failed response both close load-more, and the counter is
                    // stepped back to the page that was requested.
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    page -= 1;
                    if (!ObjectUtils.isEmpty(response.body())) {
                        if (response.body().getErrorCode() == 102) {
                            //需要重新登录
                            reLogin(response.body().getErrorMsg());
                        } else {
                            MyToastUtils.showShort(response.body().getErrorMsg());
                        }
                    }
                }

            }

            @Override
            public void onError(Response<BaseModel<List<AddressModel>>> response) {
                LogUtils.e(response.getException());
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
                // Undoes the increment from onStart so a retry asks for the same page.
                page -= 1;
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Created on the first delete tap and reused for later ones.
     */
    private NormalDialog normalDialog;
    // Item the reused delete dialog acts on
    private int deletePosition;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
        if (!isMultiClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_address_edt:
                Intent intent = new Intent(this, EditAddressActivity.class);
                Bundle bundle = new Bundle();
                // The selected AddressModel is passed serialized with isEdit set to true; this
                // shares request code 100 with adding.
                bundle.putSerializable("addressModel", addressModels.get(position));
                intent.putExtras(bundle);
                intent.putExtra("isEdit", true);
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_address_del:
                deletePosition = position;
                if (!ObjectUtils.isEmpty(normalDialog)) {
                    normalDialog.show();
                } else {
                    normalDialog = new NormalDialog(this);
                    normalDialog.setContantText("确定删除？");
                    normalDialog.setTitleText("提示");
                    // The listener is created only once, together with the first dialog, so it
                    // reads deletePosition when clicked instead of keeping the position from the
                    // first tap.
                    normalDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The address is deleted by its id; the list changes only after the
                            // server replies and a refresh runs.
                            deleteAddress(addressModels.get(deletePosition).getId());
                            normalDialog.dismiss();

                        }
                    });
                    normalDialog.show();
                }
                break;
        }
    }

    private void deleteAddress(String id) {
        Type type = new TypeToken<BaseModel<Object>>() {
        }.getType();
        PostRequest<BaseModel<Object>> request = OkGo.<BaseModel<Object>>post(ApiConfig.getApi(ApiConfig.userAddrDel))
                .tag(this)
                .params("id", id);
        request.execute(new JsonCallback<BaseModel<Object>>(type) {
            @Override
            public void onStart(Request<BaseModel<Object>, ? extends Request> request) {
                super.onStart(request);
                // The loading dialog stays up until onFinish, which runs after success or error.
                showDialog();

            }

            @Override
            public void onSuccess(Response<BaseModel<Object>> response) {
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                    // On success, page 1 is reloaded instead of the row being removed locally,
                    // which also resets paging.
                    refreshAddress();
                } else {
                    if (!ObjectUtils.isEmpty(response.body())) {
                        if (response.body().getErrorCode() == 102) {
                            //需要重新登录
                            reLogin(response.body().getErrorMsg());
                        } else {
                            MyToastUtils.showShort(response.body().getErrorMsg());
                        }
                    }
                }
            }

            @Override
            public void onError(Response<BaseModel<Object>> response) {
                // A network failure is only logged; no toast is shown.
                LogUtils.e(response.getException());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both an added and an edited address come back here, and any other result leaves the list
        // as it is.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            refreshAddress();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!isMultiClick()) {
            return;
        }

    }
}
