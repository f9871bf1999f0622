/*
 * Shows each volunteer news item as an image a third of the screen width less 40dp wide and 1.5
 * times that tall, then loads the item's list image into it.
 */
package com.belrimex.profitfriends.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.utils.GlideLoadUtils;
import com.belrimex.profitfriends.view.model.NewsModel;

import java.util.List;

/**
 * 包名:com.belrimex.profitfriends.adapter
 * 描述：义工
 */
public class VolunteerAdapter extends BaseQuickAdapter<NewsModel, BaseViewHolder> {


    public VolunteerAdapter(int layoutResId, @Nullable List<NewsModel> data) {
        super(layoutResId, data);
    }

    public VolunteerAdapter(@Nullable List<NewsModel> data) {
        super(data);
    }

    public VolunteerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsModel item) {
        ImageView imageview = helper.getView(R.id.iv_volunteer_pic);

        // Integer division happens before the 1.5 factor: on a 1080px screen at density 3,
        // dp2px(40) is 120, so the width is (1080 − 120) / 3 = 320 and the height is 480.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40)) / 3, (int) (1.5 * ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40)) / 3)));
        imageview.setLayoutParams(layoutParams);

        GlideLoadUtils.getInstance().glideLoad(mContext, item.getListImg(), imageview, R.mipmap.wel_mr, 200, 400);
    }
}
