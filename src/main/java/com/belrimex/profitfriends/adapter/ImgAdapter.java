/*
 * Binds each image URL string to a rounded image cell and registers the image as a child click
 * target, so taps reach the owning screen's item-child listener. Each cell is sized from the
 * screen's shorter side so about three fit across it.
 */
package com.belrimex.profitfriends.adapter;

import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.utils.GlideLoadUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ImgAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    public ImgAdapter(@Nullable List<String> data) {
        super(data);
    }

    public ImgAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String model) {
        RoundedImageView roundedImageView = helper.getView(R.id.iv_img);
        helper.addOnClickListener(R.id.iv_img);
        // The shorter side is used so the cell size matches in landscape and portrait. For
        // example, a 1080-px-wide portrait screen at density 3 gives a width of 360 − 75 = 285 px
        // and a height 60 px less, 225 px.
        if (ScreenUtils.getScreenWidth() > ScreenUtils.getScreenHeight()) {
            roundedImageView.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.getScreenHeight() / 3 - SizeUtils.dp2px(25), ScreenUtils.getScreenHeight() / 3 - SizeUtils.dp2px(25) - SizeUtils.dp2px(20)));
        } else {
            roundedImageView.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth() / 3 - SizeUtils.dp2px(25), ScreenUtils.getScreenWidth() / 3 - SizeUtils.dp2px(25) - SizeUtils.dp2px(20)));
        }
        // Loads the URL through the shared GlideLoadUtils singleton, passing wel_mr and 300, 300
        // along with it.
        GlideLoadUtils.getInstance().glideLoad(mContext, model, roundedImageView, R.mipmap.wel_mr, 300, 300);
    }
}
