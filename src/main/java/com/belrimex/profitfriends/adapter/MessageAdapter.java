/*
 * Binds each message to a row with its title, its list image and an unread dot whose visibility
 * follows the model's read flag.
 */
package com.belrimex.profitfriends.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.utils.GlideLoadUtils;
import com.belrimex.profitfriends.view.model.MessageListModel;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageListModel, BaseViewHolder> {
    public MessageAdapter(int layoutResId, @Nullable List<MessageListModel> data) {
        super(layoutResId, data);
    }

    public MessageAdapter(@Nullable List<MessageListModel> data) {
        super(data);
    }

    public MessageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MessageListModel model) {
        // A read flag of 1 hides the dot and 0 shows it. For null or any other value neither
        // branch runs, so the dot keeps whatever visibility the recycled row last had.
        if (model.getIsRead() != null && model.getIsRead() == 1) {
            helper.getView(R.id.iv_msg_circle).setVisibility(View.GONE);
        } else if (model.getIsRead() != null && model.getIsRead() == 0) {
            helper.getView(R.id.iv_msg_circle).setVisibility(View.VISIBLE);
        }
        ImageView imageView = helper.getView(R.id.iv_msg_img);
        helper.setText(R.id.tv_msg_title, model.getTitle());
        // The list image loads through the shared GlideLoadUtils singleton with the row's context.
        GlideLoadUtils.getInstance().glideLoad(mContext, model.getListImg(), imageView);

    }
}
