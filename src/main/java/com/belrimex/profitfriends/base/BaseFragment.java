/*
 * Base fragment that defers data loading until its view exists and it is visible. onCreateView
 * builds the view through initView, marks it prepared and tries lazyLoad. setUserVisibleHint and
 * onHiddenChanged update the visible flag and retry, and initData runs once per created view when
 * both flags hold. It also manages a loading dialog, cleans up EventBus and OkGo work on destroy,
 * and offers a click throttle.
 */
package com.belrimex.profitfriends.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.luck.picture.lib.dialog.PictureDialog;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {
    private PictureDialog dialog;
    protected boolean isFirstLoad = true;
    public int limit = 21;
    protected LayoutInflater inflater;
    private boolean isPrepared;// 标志位，标志Fragment已经初始化完成。
    /**
     * Starts false, so initData never runs until setUserVisibleHint(true) or
     * onHiddenChanged(false) arrives.
     */
    private boolean isVisible;// 是否可见

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        // Resetting here lets a recreated view load its data again.
        isFirstLoad = true;
        View view = initView(inflater, container, savedInstanceState);
        isPrepared = true;
        // If the visibility hint came before the view existed, lazyLoad returned early then, and
        // this call performs the load.
        lazyLoad();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected abstract View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    /**
     * 要实现延迟加载Fragment内容,需要在 onCreateView
     * isPrepared=true;
     */
    protected void lazyLoad() {
        // All three must hold: view built, visible, and not yet loaded for this view; any later
        // visibility change after the first load returns here.
        if (!isPrepared || !isVisible || !isFirstLoad) {

            return;
        }
        isFirstLoad = false;
        initData();
    }

    protected abstract void initData();

    public void setTitle(View view, String title) {
        if (!ObjectUtils.isEmpty(view)) {
            TextView tv_title = view.findViewById(R.id.title);
            // An empty or null title leaves the layout's existing text unchanged.
            if (!ObjectUtils.isEmpty(title)) {
                tv_title.setText(title);
            }
        }
    }

    public ImageView setBack(View view) {
        ImageView iv_back = view.findViewById(R.id.back);
        iv_back.setVisibility(View.VISIBLE);
        return iv_back;
    }

    public void reLogin(String msg) {
        MyToastUtils.reLogin(msg);
    }

    public void setSpaceHight(Space view, int hight) {
        // Height is in pixels, and the params are LinearLayout ones, matching a LinearLayout
        // parent.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, hight));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels OkGo requests that were tagged with this fragment, so their callbacks do not
        // reach a destroyed fragment.
        OkGo.getInstance().cancelTag(this);
        dismissDialog();
    }

    protected void showDialog() {
        try {
            if (ObjectUtils.isEmpty(dialog)) {
                dialog = new PictureDialog(getActivity());
                dialog.show();
            } else if (!ObjectUtils.isEmpty(dialog) && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            // If the activity-based dialog fails, retries once with getContext and ignores a
            // second failure.
            try {
                dialog = new PictureDialog(getContext());
                dialog.show();
            } catch (Exception e1) {
            }
        }
    }

    protected void dismissDialog() {
        try {
            if (null != dialog) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private long lastclick = 0;
    private long timems = 1000;

    /**
     * Returns true only when at least 1000 ms have passed since the last accepted click, and
     * records that time. For clicks at t and t+400 ms the second returns false; one at t+1000
     * returns true. The first call returns true because lastclick starts at 0.
     */
    protected boolean isMultiClick() {
        if (System.currentTimeMillis() - lastclick >= timems) {
            lastclick = System.currentTimeMillis();
            return true;
        }
        return false;
    }
}
