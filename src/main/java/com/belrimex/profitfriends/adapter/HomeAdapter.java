/*
 * Binds news items on the home list: an optional heading, the title, the creation time and the
 * list image. The heading appears only on items that carry a non-empty list title. The item body
 * and tips label are reset on every bind, so recycled rows come back consistent.
 */
package com.belrimex.profitfriends.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.utils.GlideLoadUtils;
import com.belrimex.profitfriends.view.model.NewsItemModel;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<NewsItemModel,BaseViewHolder> {
    public HomeAdapter(@LayoutRes int layoutResId, @Nullable List<NewsItemModel> data) {
        super(layoutResId, data);
    }

    public HomeAdapter(@Nullable List<NewsItemModel> data) {
        super(data);
    }

    public HomeAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsItemModel item) {
        // In this view holder, setGone(id, true) makes the view VISIBLE and false makes it GONE. A
        // non-empty list title shows the heading; a null or empty one removes it and frees its
        // space.
        if (!ObjectUtils.isEmpty(item.getListTitle())){
            helper.setGone(R.id.tv_titile,true);
            helper.setText(R.id.tv_titile,item.getListTitle());
        }else {
            helper.setGone(R.id.tv_titile,false);
        }
      // The item body is always shown and the tips label always hidden.
      helper.setGone(R.id.ly_itemlayout,true);
      helper.setGone(R.id.tv_title_tips,false);
        helper.setText(R.id.tv_title,item.getTitle());

      helper.setText(R.id.tv_time,item.getCreateTimeStr());
        RoundedImageView imageView=helper.getView(R.id.iv_img);
        // The image is loaded with the pic_mr mipmap and the values 300 and 300.
        GlideLoadUtils.getInstance().glideLoad(mContext,item.getListImg(), imageView,R.mipmap.pic_mr,300,300);
    }
}
