/*
 * Shows picked images in a three-column grid, with an empty LocalMedia placeholder at the end
 * while fewer than nine are held. A tap on any cell drops that placeholder from a copy of the list
 * and opens the picker with the copy under request code 188. onActivityResult then replaces
 * selectList with the picker's result, re-adds the placeholder if there is room and hands the new
 * list to the adapter.
 */
package com.belrimex.profitfriends.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Space;

import butterknife.Bind;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.adapter.GrideAdapter;
import com.belrimex.profitfriends.base.BaseActivity;
import com.belrimex.profitfriends.selectphoto.PictureSelct;
import com.belrimex.profitfriends.selectphoto.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的公益
 */

public class MyVolunteerActivity extends BaseActivity {

    @Bind(R.id.recycle)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    @Bind(R.id.space)
    Space mSpace;
    /**
     * Picked media, plus a trailing empty placeholder whenever fewer than nine are held; it is
     * replaced, not changed in place, when the picker returns.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    GrideAdapter mGrideAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myvolunteer);
        initView();
        initData();
    }

    private void initView() {
        setBack();
        setSpaceHight(mSpace, BarUtils.getStatusBarHeight());
        setTitle("我的义工");

    }

    private void initData() {
        // Starts with only the placeholder, so the grid shows a single cell to tap.
        selectList.add(new LocalMedia());
        mSwipeMenuRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mGrideAdapter = new GrideAdapter(R.layout.item_gridimg, selectList);
        mSwipeMenuRecyclerView.setAdapter(mGrideAdapter);
        mGrideAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isMultiClick()) {
                    if (ObjectUtils.isEmpty(selectList)) {
                        // An empty list has no placeholder to drop and is passed as it is.
                        PictureSelct.showPicture(MyVolunteerActivity.this, selectList, 188);
                    } else {
                        // 去掉末尾的占位项后再打开选择器
                        List<LocalMedia> chosen = new ArrayList<>(selectList);
                        // Below nine items the last one is the placeholder: 4 picks plus the
                        // placeholder make 5, and the 4 picks are passed.
                        if (!ObjectUtils.isEmpty(selectList) && selectList.size() < 9) {
                            chosen.remove(chosen.size() - 1);
                        } else if (!ObjectUtils.isEmpty(selectList) && selectList.size() == 9) {
                            // At exactly nine, the last item is a placeholder only if its path is
                            // empty. So 8 picks plus the placeholder lose the last item, and 9
                            // real picks are passed whole.
                            if (ObjectUtils.isEmpty(selectList.get(selectList.size()- 1).getPath())) {
                                chosen.remove(chosen.size () - 1);
                            }
                        }
                        // Only the copy is handed over, so selectList keeps its placeholder while
                        // the picker is open.
                        PictureSelct.showPicture(MyVolunteerActivity.this, chosen, 188);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 188 matches the request code passed to PictureSelct.showPicture above.
                case 188:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // The placeholder is re-added only when the result is non-empty and below
                    // nine; with nine picks the grid holds just the images.
                    if (!ObjectUtils.isEmpty(selectList) && selectList.size()<9) {
                        selectList.add(new LocalMedia());
                    }
                    // setNewData gives the adapter the new list object, since selectList was just
                    // replaced.
                    mGrideAdapter.setNewData(selectList);
                    break;
            }
        }

    }
}
