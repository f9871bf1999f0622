/*
 * Lets the user pick up to nine images for each of two three-column grids, one fed by request code
 * 188 and the other by 189, with the same logic repeated for each. Each grid's list holds the
 * chosen LocalMedia items and, while fewer than nine are chosen, a trailing item with an empty
 * path that acts as the add cell. Taps either delete an item and restore the add cell, or open the
 * picker with the current choices. The picker's result replaces the list in onActivityResult and
 * is pushed back to the adapter.
 */
package com.belrimex.profitfriends.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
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
import com.belrimex.profitfriends.utils.SoftHideKeyBoardUtil;
import com.belrimex.profitfriends.view.custom.CustomRecycleView;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class MutualhelpActivity extends BaseActivity {
    @Bind(R.id.recycle)
    CustomRecycleView mSwipeMenuRecyclerView;
    @Bind(R.id.recycle_materials)
    CustomRecycleView mSwipeMenuRecycleMaterials;
    @Bind(R.id.space)
    Space mSpace;
    @Bind(R.id.ly_titlebar)
    LinearLayout mLyTitlebar;
    /**
     * Both lists end in an empty-path placeholder whenever they hold fewer than nine real images.
     * The adapters and the click handlers read these fields, so a list that is replaced must also
     * be handed to its adapter.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<LocalMedia> selectMaterialsList = new ArrayList<>();
    GrideAdapter mGrideAdapter;
    GrideAdapter mMaterialsGrideAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mutualhelp);
        SoftHideKeyBoardUtil.assistActivity(this, mLyTitlebar.getHeight() + BarUtils.getStatusBarHeight());
        initView();
        initData();
    }

    private void initView() {
        setBack();
        setSpaceHight(mSpace, BarUtils.getStatusBarHeight());
        setTitle(getString(R.string.help_mutual_title));
    }

    private void initData() {
        // Seeds the list with a single placeholder so the grid first shows only the add cell.
        selectList.add(new LocalMedia());
        mSwipeMenuRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mGrideAdapter = new GrideAdapter(R.layout.item_gridimg, selectList);
        mSwipeMenuRecyclerView.setAdapter(mGrideAdapter);
        mGrideAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener reads the selectList field through the activity, so it sees
                // whatever list onActivityResult has swapped in.
                if (ObjectUtils.isEmpty(selectList)) {
                    PictureSelct.showPicture(MutualhelpActivity.this, selectList, 188);
                } else if (view.getId() == R.id.iv_delete) {
                    selectList.remove(position);
                    if (ObjectUtils.isEmpty(selectList) || (selectList.size() < 9 && !ObjectUtils.isEmpty(selectList.get(selectList.size() - 1).getPath()))) {
                        selectList.add(new LocalMedia());
                    }
                    mGrideAdapter.setNewData(selectList);
                } else if (view.getId() == R.id.iv_img) {
                    // Only a tap on the trailing placeholder opens the picker. The copy drops that
                    // placeholder so the picker gets just the real images already chosen; for
                    // example, three images plus the add cell sends three.
                    if ((selectList.size() - 1 == position) && ObjectUtils.isEmpty(selectList.get(position).getPath()) == true) {
                        List<LocalMedia> chosen = new ArrayList<>(selectList);
                        if (!ObjectUtils.isEmpty(selectList) && selectList.size() < 9) {
                            chosen.remove(chosen.size() - 1);
                        } else if (!ObjectUtils.isEmpty(selectList) && selectList.size() == 9 && ObjectUtils.isEmpty(selectList.get(selectList.size() - 1).getPath())) {
                            chosen.remove(chosen.size() - 1);
                        }
                        PictureSelct.showPicture(MutualhelpActivity.this, chosen, 188);
                    }
                }
            }
        });
        selectMaterialsList.add(new LocalMedia());
        mSwipeMenuRecycleMaterials.setLayoutManager(new GridLayoutManager(this, 3));
        mMaterialsGrideAdapter = new GrideAdapter(R.layout.item_gridimg, selectMaterialsList);
        mSwipeMenuRecycleMaterials.setAdapter(mMaterialsGrideAdapter);

        mMaterialsGrideAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (ObjectUtils.isEmpty(selectMaterialsList)) {
                    // Uses the same handling as the first grid, but for the materials list and
                    // request code 189.
                    PictureSelct.showPicture(MutualhelpActivity.this, selectMaterialsList, 189);
                } else if (view.getId() == R.id.iv_delete) {
                    selectMaterialsList.remove(position);
                    if (ObjectUtils.isEmpty(selectMaterialsList) || (selectMaterialsList.size() < 9 && !ObjectUtils.isEmpty(selectMaterialsList.get(selectMaterialsList.size() - 1).getPath()))) {
                        selectMaterialsList.add(new LocalMedia());
                    }
                    mMaterialsGrideAdapter.setNewData(selectMaterialsList);
                } else if (view.getId() == R.id.iv_img) {
                    if ((selectMaterialsList.size() - 1 == position) && ObjectUtils.isEmpty(selectMaterialsList.get(position).getPath()) == true) {
                        List<LocalMedia> chosen = new ArrayList<>(selectMaterialsList);
                        if (!ObjectUtils.isEmpty(selectMaterialsList) && selectMaterialsList.size() < 9) {
                            chosen.remove(chosen.size() - 1);
                        } else if (!ObjectUtils.isEmpty(selectMaterialsList) && selectMaterialsList.size() == 9 && ObjectUtils.isEmpty(selectMaterialsList.get(selectMaterialsList.size() - 1).getPath())) {
                            chosen.remove(chosen.size() - 1);
                        }
                        PictureSelct.showPicture(MutualhelpActivity.this, chosen, 189);
                    }
                }

            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave both lists unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 图片选择结果回调
                case 188:
                    // The picker's result replaces the list outright. A placeholder is then
                    // appended when the list is empty, or holds fewer than nine items with a real
                    // last path. For example, four picks give five cells, and nine picks give nine
                    // cells with no add cell.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (ObjectUtils.isEmpty(selectList) || (selectList.size() < 9 && !ObjectUtils.isEmpty(selectList.get(selectList.size() - 1).getPath()))) {
                        selectList.add(new LocalMedia());
                    }
                    mGrideAdapter.setNewData(selectList);
                    break;

                case 189:
                    // The materials grid gets the same replacement and placeholder rule for
                    // request 189.
                    selectMaterialsList = PictureSelector.obtainMultipleResult(data);
                    if (ObjectUtils.isEmpty(selectMaterialsList) || (selectMaterialsList.size() < 9 && !ObjectUtils.isEmpty(selectMaterialsList.get(selectMaterialsList.size() - 1).getPath()))) {
                        selectMaterialsList.add(new LocalMedia());
                    }
                    mMaterialsGrideAdapter.setNewData(selectMaterialsList);
                    break;

            }
        }
    }

}
