/*
 * Binds each news item to a row with its title, an optional summary text and a rounded list image.
 * The image is loaded with pic_mr and 300, 300 passed to the shared loader.
 */
package com.belrimex.profitfriends.adapter;

import android.support.annotation.Nullable;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.utils.GlideLoadUtils;
import com.belrimex.profitfriends.view.model.NewsFragmentModel;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class NewsAdapter extends BaseQuickAdapter<NewsFragmentModel, BaseViewHolder> {
    public NewsAdapter(int layoutResId, @Nullable List<NewsFragmentModel> data) {
        super(layoutResId, data);
    }

    public NewsAdapter(@Nullable List<NewsFragmentModel> data) {
        super(data);
    }

    public NewsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsFragmentModel model) {
        helper.setText(R.id.tv_title, model.getTitle());
        // The summary's visibility depends on the creation time string, not on the remark itself.
        // A non-empty time shows the view (setGone with true makes it visible) and fills it with
        // the remark; an empty time hides it.
        if (!ObjectUtils.isEmpty(model.getCreateTimeStr())) {
            helper.setGone(R.id.tv_content, true);
            helper.setText(R.id.tv_content, model.getRemark());
        } else {
            helper.setGone(R.id.tv_content, false);
        }
        RoundedImageView roundedImageView = helper.getView(R.id.iv_img);
        GlideLoadUtils.getInstance().glideLoad(mContext, model.getListImg(), roundedImageView, R.mipmap.pic_mr, 300, 300);
    }
}
