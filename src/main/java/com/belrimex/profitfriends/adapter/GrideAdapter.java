/*
 * Drives a photo-picking grid of LocalMedia items. An item with an empty path is the add-picture
 * slot; every other item shows its picked image with a delete badge. Taps on the image and on the
 * delete badge are registered as child clicks, so the host listener can tell them apart by view
 * id. Each bind also resizes the image to a third of the screen width minus 40dp.
 */
package com.belrimex.profitfriends.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.utils.GlideLoadUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class GrideAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    public GrideAdapter(@LayoutRes int layoutResId, @Nullable List<LocalMedia> data) {
        super(layoutResId, data);
    }

    public GrideAdapter(@Nullable List<LocalMedia> data) {
        super(data);
    }

    public GrideAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        ImageView delete_img=helper.getView(R.id.iv_delete);
        // addOnClickListener routes taps on this view to the adapter's item-child-click listener
        // together with the view id.
        helper.addOnClickListener(R.id.iv_delete);
        RoundedImageView imageView=helper.getView(R.id.iv_img);
        helper.addOnClickListener(R.id.iv_img);
        // The height uses integer pixels. On a 1080px-wide screen at density 3, that is 1080/3 -
        // 120 = 240px; the width fills the parent. FrameLayout params are built, so the image's
        // parent must be a FrameLayout.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.getScreenWidth()/3- SizeUtils.dp2px(40)));
        // An empty or null path marks the add slot: the delete badge is hidden, the add_pic mipmap
        // is loaded and the background is cleared.
        if (ObjectUtils.isEmpty(item.getPath())){
            delete_img.setVisibility(View.GONE);
            GlideLoadUtils.getInstance().glideLoad(mContext,R.mipmap.add_pic, imageView,R.mipmap.wel_mr,300,300);
            imageView.setBackground(null);
        }else {
            // A picked image gets the tjcl background and a visible delete badge, undoing the
            // add-slot settings on recycled rows.
            delete_img.setVisibility(View.VISIBLE);
            imageView.setBackground(ContextCompat.getDrawable(mContext,R.drawable.tjcl));
            // The source is chosen in a fixed order: the compressed path first, then the cropped
            // path, then the original. An item that is both compressed and cut shows the
            // compressed file.
            if (item.isCompressed()){
                GlideLoadUtils.getInstance().glideLoad(mContext,item.getCompressPath(),
                        imageView, com.belrimex.profitfriends.R.mipmap.wel_mr,300,300);
            }else if (item.isCut()){
                GlideLoadUtils.getInstance().glideLoad(mContext,item.getCutPath(),
                        imageView, com.belrimex.profitfriends.R.mipmap.wel_mr,300,300);
            }else {
                GlideLoadUtils.getInstance().glideLoad(mContext,item.getPath(),
                        imageView, com.belrimex.profitfriends.R.mipmap.wel_mr,300,300);
            }
        }
    }
}
