/*
 * Binds home menu entries. Each has a title and an icon that comes either from the info value
 * through GlideLoadUtils.glideLoadIcon or, when info is empty, straight from a bundled resource
 * id.
 */
package com.belrimex.profitfriends.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.utils.GlideLoadUtils;
import com.belrimex.profitfriends.view.model.HomeItemInfo;

import java.util.List;

public class HomeItemAdapter extends BaseQuickAdapter<HomeItemInfo,BaseViewHolder> {
    public HomeItemAdapter(@LayoutRes int layoutResId, @Nullable List<HomeItemInfo> data) {
        super(layoutResId, data);
    }

    public HomeItemAdapter(@Nullable List<HomeItemInfo> data) {
        super(data);
    }

    public HomeItemAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeItemInfo item) {

        ImageView imageView=helper.getView(R.id.img);
        // With non-empty info, the loader also receives the resource id. With null or empty info,
        // the resource id is set directly with no loader call, so it must name a valid drawable.
        if (!ObjectUtils.isEmpty(item.getInfo())){
            GlideLoadUtils.getInstance().glideLoadIcon(mContext,item.getInfo(),
                    imageView,item.getResourceId());
        }else {
            imageView.setImageResource(item.getResourceId());
        }


        helper.setText(R.id.title,item.getTitle());
    }
}
