/*
 * Binds in-progress donation rows. Title and remark go into two text views, and the list image is
 * loaded into a rounded image view through the shared GlideLoadUtils instance.
 */
package com.belrimex.profitfriends.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.utils.GlideLoadUtils;
import com.belrimex.profitfriends.view.model.DonationModel;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 进行中的捐赠
 */
public class DonationningAdapter extends BaseQuickAdapter<DonationModel,BaseViewHolder> {
    public DonationningAdapter(@LayoutRes int layoutResId, @Nullable List<DonationModel> data) {
        super(layoutResId, data);
    }

    public DonationningAdapter(@Nullable List<DonationModel> data) {
        super(data);
    }

    public DonationningAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DonationModel item) {
        helper.setText(R.id.tv_donation_title,item.getTitle());
        helper.setText(R.id.tv_donation_contant,item.getRemark());

        RoundedImageView imageView=helper.getView(R.id.iv_donation_img);
        // Passes the context, the image URL, the target view, the pic_mr mipmap and the values 500
        // and 300 to glideLoad. How these are used, including when the URL is null, is decided
        // inside GlideLoadUtils.
        GlideLoadUtils.getInstance().glideLoad(mContext,item.getListImg(),imageView,R.mipmap.pic_mr,500,300);
    }
}
