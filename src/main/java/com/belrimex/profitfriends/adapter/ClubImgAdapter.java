/*
 * Shows a list of image strings, each loaded through GlideLoadUtils into a rounded image view
 * whose height is computed from the screen width. The delete icon is hidden on every row, and taps
 * on the image are registered as child clicks for the adapter's child-click listener.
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

public class ClubImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ClubImgAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }


    public ClubImgAdapter(@Nullable List<String> data) {
        super(data);
    }

    public ClubImgAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setGone(R.id.iv_delete, false);
        helper.addOnClickListener(R.id.iv_img);
        RoundedImageView ivImg = helper.getView(R.id.iv_img);
        // full width, height a third of the screen width minus 40dp
        FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(-1, ScreenUtils.getScreenWidth() / 3 - SizeUtils.dp2px(40));
        // On a 1080-pixel-wide screen at density 3, 40dp is 120 pixels, so the height is 360 - 120
        // = 240 pixels. The -1 width is MATCH_PARENT.
        ivImg.setLayoutParams(linearParams);
        GlideLoadUtils.getInstance().glideLoad(mContext, item, ivImg, R.mipmap.wel_mr, 300, 300);

    }
}
