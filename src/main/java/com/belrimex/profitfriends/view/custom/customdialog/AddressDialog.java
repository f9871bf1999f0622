/*
 * Shows a pullable list of the user's addresses from the address-list API, lets the user pick one,
 * and exposes the pick to callers. initView finds the views, sets the title and builds the list,
 * and building the list immediately sends the first request. refreshAddress fetches page 1, first
 * from cache and then from the network, and replaces the list; loadAddress appends later pages.
 * The page field, shared by both, holds the next page number to request. The selection lives in
 * both selectPosition and each AddressModel's checked flag, and onItemClick keeps the two in step.
 */
package com.belrimex.profitfriends.view.custom.customdialog;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.adapter.AddressAdapter;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseDialog;
import com.belrimex.profitfriends.okgo.BaseModel;
import com.belrimex.profitfriends.okgo.callback.JsonCallback;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.activity.EditAddressActivity;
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

public class AddressDialog extends BaseDialog implements BaseQuickAdapter.OnItemClickListener{


    LinearLayout pop_dismiss;

    TextView pop_title;

    /**
     * Its label switches between the confirm and add strings depending on whether the list has
     * entries; it gets a click handler only when a caller calls setClickListener.
     */
    TextView pop_bt;

    /**
     * Also assigned by id in initView.
     */
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefreshLayout;

    SwipeMenuRecyclerView address_recycle;

    TextView address_null;

    TextView tv_addaddress;

    /**
     * Next page for load-more: refresh resets it to 2 because refresh fetches page 1, and
     * loadAddress increments it when a request starts and decrements it on failure.
     */
    private int page = 2;
    AddressAdapter addressAdapter;
    /**
     * The same instance is handed to the adapter, so it is changed in place and the adapter is
     * then notified.
     */
    private ArrayList<AddressModel> addressList;
    /**
     * Lets a cached response fill the list only once per dialog instance; after that, only network
     * results update it.
     */
    private boolean isInitCache = false;
    /**
     * Index of the checked address; reset to 0 whenever a refresh returns data.
     */
    private int selectPosition = 0;
    Context context;

    public AddressDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Usable only after initView, because the adapter is created there.
     */
    public void notifyDataSetChanged(){
        addressAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {

        pop_dismiss = (LinearLayout) mRootView.findViewById(R.id.pop_dismiss);
        pop_title = (TextView) mRootView.findViewById(R.id.pop_title);
        pop_bt = (TextView) mRootView.findViewById(R.id.pop_bt);
        mSmartRefreshLayout = (SmartRefreshLayout) mRootView.findViewById(R.id.smartrefresh);
        address_recycle = (SwipeMenuRecyclerView) mRootView.findViewById(R.id.address_recycle);
        address_null = (TextView) mRootView.findViewById(R.id.address_null);
        tv_addaddress = (TextView) mRootView.findViewById(R.id.tv_addaddress);

        // Must follow the lookups, since setTitleText writes to pop_title.
        setTitleText(mContext.getString(R.string.address_select_title));

        initRecycleView();
        // Passing null installs the default handler, which only dismisses.
        setDismissListener(null);
        setAddClickListener();
    }

    /**
     * Wires the adapter to addressList and registers the pull and load-more listeners. It then
     * calls refreshAddress right away, so the list starts loading as soon as the view is built.
     */
    private void initRecycleView(){
        address_recycle.setLayoutManager(new LinearLayoutManager(context));
        addressList = new ArrayList<>();
        addressAdapter = new AddressAdapter(R.layout.item_address, addressList);
        address_recycle.setAdapter(addressAdapter);
        addressAdapter.setOnItemClickListener(this);
        //刷新
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshAddress();
            }
        });

        //加载更多
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadAddress();
            }
        });

        refreshAddress();
    }

    /**
     * 请求数据
     */
    private void refreshAddress() {

        // The TypeToken keeps the nested generic type, which erasure would otherwise lose, so
        // JsonCallback can parse the body.
        Type type = new TypeToken<BaseModel<List<AddressModel>>>() {
        }.getType();

        // FIRST_CACHE_THEN_REQUEST delivers any cached response to onCacheSuccess before the
        // network result arrives at onSuccess.
        OkGo.<BaseModel<List<AddressModel>>>post(ApiConfig.getApi(ApiConfig.addressList))
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("page", 1)
                .params("limit", 10)
                .execute(new JsonCallback<BaseModel<List<AddressModel>>>(type) {


                    @Override
                    public void onStart(Request<BaseModel<List<AddressModel>>, ? extends Request> request) {
                        super.onStart(request);
                        // Clears an earlier no-more-data state so load-more works again after a
                        // refresh.
                        mSmartRefreshLayout.setNoMoreData(false);

                    }

                    @Override
                    public void onSuccess(Response<BaseModel<List<AddressModel>>> response) {
                        // A failed response or a null body leaves the current list untouched and
                        // falls through to the error branch.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {

                            addressList.clear();
                            // Page 1 replaced the list, so the next load more must ask for page 2.
                            page = 2;

                            if (!ObjectUtils.isEmpty(response.body().getData())){
                                addressList.addAll(response.body().getData());
                                selectPosition = 0;
                                // The first address is pre-checked and selected; get(0) cannot
                                // fail because the data was just checked to be non-empty.
                                addressList.get(0).setChecked(true);
                                addressAdapter.setNewData(addressList);
                                pop_bt.setText(mContext.getString(R.string.address_sure));
                                tv_addaddress.setVisibility(View.VISIBLE);
                                address_recycle.setVisibility(View.VISIBLE);
                                mSmartRefreshLayout.setVisibility(View.VISIBLE);
                                address_null.setVisibility(View.GONE);
                                // Three or more entries cap the list area at 270dp so it scrolls
                                // inside the dialog; fewer let it wrap. For example, 5 addresses
                                // give a 270dp area and 2 addresses give a wrapped one.
                                if (addressList.size() >= 3) {

                                    mSmartRefreshLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                            SizeUtils.dp2px(270)));

                                } else {

                                    mSmartRefreshLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT));

                                }
                            } else {
                                // The list was already cleared, so this shows an empty adapter and
                                // switches to the empty state, with the button saying add.
                                addressAdapter.notifyDataSetChanged();
                                pop_bt.setText(mContext.getString(R.string.address_add));
                                tv_addaddress.setVisibility(View.GONE);
                                address_recycle.setVisibility(View.GONE);
                                mSmartRefreshLayout.setVisibility(View.GONE);
                                address_null.setVisibility(View.VISIBLE);

                            }


                        } else {
                            if (!ObjectUtils.isEmpty(response.body())) {
                                // Error code 102 is passed to reLogin with the server message; any
                                // other code is shown as a toast.
                                if (response.body().getErrorCode() == 102) {
                                    reLogin(response.body().getErrorMsg());
                                } else {
                                    MyToastUtils.showShort(response.body().getErrorMsg());
                                }
                            }
                        }

                        // Both indicators are finished after every success callback, including the
                        // one replayed from cache.
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        // Page 1 is requested with limit 10, so fewer than 10 entries means there
                        // is no second page. For example, 7 entries stop load-more, while 10 keep
                        // it on.
                        if (ObjectUtils.isEmpty(addressList) || addressList.size() < 10) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mSmartRefreshLayout.setNoMoreData(false);
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseModel<List<AddressModel>>> response) {
                        super.onCacheSuccess(response);
                        // A cached response goes through onSuccess only the first time, and only
                        // if it has data; the flag is set after that call.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData()) && !isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onError(Response<BaseModel<List<AddressModel>>> response) {
                        // A network failure stops both indicators as failed and leaves the list
                        // and page unchanged.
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

    //上拉加载更多请求
    private void loadAddress() {

        Type type = new TypeToken<BaseModel<List<AddressModel>>>() {
        }.getType();

        // No cache mode is set here, unlike in refreshAddress. The page parameter is read when the
        // request is built, before onStart increments the field.
        OkGo.<BaseModel<List<AddressModel>>>post(ApiConfig.getApi(ApiConfig.addressList)).tag(this)
                .params("page", page)
                .params("limit", 10)
                .execute(new JsonCallback<BaseModel<List<AddressModel>>>(type) {


                    @Override
                    public void onStart(Request<BaseModel<List<AddressModel>>, ? extends Request> request) {
                        super.onStart(request);
                        // After this step, page is one past the page being requested, which is why
                        // later checks use page - 1.
                        page++;
                    }

                    @Override
                    public void onSuccess(Response<BaseModel<List<AddressModel>>> response) {
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            addressList.addAll(response.body().getData());
                            addressAdapter.notifyDataSetChanged();


                            // For example, after page 2 is requested, page is 3, so the threshold
                            // is (3-1)*10 = 20. A total of 16 entries ends load-more, while 20
                            // leaves it on.
                            if (ObjectUtils.isEmpty(addressList) || addressList.size() < (page - 1) * 10) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }

                        } else {

                            // An empty or failed page ends load-more and undoes the increment, so
                            // page again names the page that was just requested.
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
                    public void onError(Response<BaseModel<List<AddressModel>>> response) {
                        LogUtils.e(response.getException());
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                        // Rolls back the increment from onStart, so a retry asks for the same
                        // page.
                        page--;

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * 跳转到添加新地址
     */
    private void setAddClickListener() {
        tv_addaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before opening EditAddressActivity with isEdit set to false.
                dismiss();
                Intent intent = new Intent(context, EditAddressActivity.class);
                intent.putExtra("isEdit", false);
                context.startActivity(intent);
            }
        });
    }

    /**
     * A null listener installs a handler that only dismisses. A non-null listener replaces that
     * handler entirely, so it must call dismiss itself if the dialog should close.
     */
    public void setClickListener(View.OnClickListener listener) {
        if (!ObjectUtils.isEmpty(listener)){
            pop_bt.setOnClickListener(listener);
        }else {
            pop_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

    }

    public void setDismissListener(View.OnClickListener listener) {
        if (!ObjectUtils.isEmpty(listener)){
            pop_dismiss.setOnClickListener(listener);
        }else {
            pop_dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

    }

    public void setTitleText(String strTitle){
        pop_title.setText(strTitle);
    }

    public int getSelectPosition(){
        return selectPosition;
    }

    /**
     * Throws if the list is empty, because selectPosition defaults to 0; check isDataEmpty first.
     */
    public AddressModel getSelectPositionData(){
        return addressList.get(getSelectPosition());
    }

    public boolean isDataEmpty(){
        return ObjectUtils.isEmpty(addressList);
    }

    /**
     * Returns 0 for a null or empty list.
     */
    public int getDataSize(){
        if (ObjectUtils.isEmpty(addressList)){
            return 0;
        } else {
            return addressList.size();
        }

    }

    @Override
    public int getContentResId() {
        return R.layout.dialog_address;
    }

    /**
     * Tapping the row that is already selected does nothing. Otherwise it toggles the old row off,
     * guarded by bounds in case the list shrank, and toggles the new row on. Only those two rows
     * are redrawn. Toggling works because exactly one row is checked. For example, with row 0
     * selected, tapping row 2 unchecks 0, checks 2 and sets selectPosition to 2.
     */
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (selectPosition != position){

            if (!ObjectUtils.isEmpty(addressList) && selectPosition >= 0 && selectPosition <addressList.size()){

                addressList.get(selectPosition).setChecked(!addressList.get(selectPosition).isChecked());
                addressAdapter.notifyItemChanged(selectPosition);
            }

            addressList.get(position).setChecked(!addressList.get(position).isChecked());
            addressAdapter.notifyItemChanged(position);

            selectPosition = position;
        }
    }

}
