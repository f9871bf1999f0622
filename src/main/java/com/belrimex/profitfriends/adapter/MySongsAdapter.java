/*
 * Lists the user's songs and tracks the one selected for playback in three fields, shared by
 * convert's play listener and the public accessors. Tapping play posts the RankModel on the
 * default EventBus with a click type naming the action. The list then redraws so every row's icon
 * matches the new selection. Share, delete and download taps go to the adapter's child click
 * listener.
 */
package com.belrimex.profitfriends.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.utils.GlideLoadUtils;
import com.belrimex.profitfriends.view.model.RankModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的歌曲adapter
 */
public class MySongsAdapter extends BaseQuickAdapter<RankModel, BaseViewHolder> {
    /**
     * Id of the selected song. The empty default matches no item, so every row shows the phbbf
     * icon until a play tap.
     */
    private String id = "";
    /**
     * Holds the item's own number from getNo, not its adapter index; -1 means nothing is selected.
     */
    private int position = -1;
    private boolean isPaly = false;

    /**
     * Resets the selection and redraws, so every play icon returns to phbbf.
     */
    public void clearData() {
        id = "";
        position = -1;
        isPaly = false;
        notifyDataSetChanged();
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPlayStatus(boolean isPlay) {
        this.isPaly = isPlay;

    }

    public boolean getPlayStatus() {
        return isPaly;
    }


    public MySongsAdapter(int layoutResId, @Nullable List<RankModel> data) {
        super(layoutResId, data);
    }

    public MySongsAdapter(@Nullable List<RankModel> data) {
        super(data);
    }

    public MySongsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RankModel item) {
        helper.setText(R.id.tv_mysong_title, item.getUserName());
        helper.setText(R.id.tv_mysong_time, item.getCreateTimeStr());
        helper.addOnClickListener(R.id.iv_share_mysong);
        helper.addOnClickListener(R.id.iv_delete_mysong);
        helper.addOnClickListener(R.id.iv_download_mysong);

        // Type and state are compared by calling equals on the getter result, so both must be
        // non-null. Type "4" hides share and download.
        if (item.getType().equals("4")) {
            helper.getView(R.id.iv_share_mysong).setVisibility(View.GONE);
            helper.getView(R.id.iv_download_mysong).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_share_mysong).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_download_mysong).setVisibility(View.VISIBLE);
        }

        ImageView imageView = helper.getView(R.id.riv_img);
        // The tx image is set first so a recycled row does not show the previous head image before
        // the loader sets the new one.
        imageView.setImageResource(R.mipmap.tx);
        GlideLoadUtils.getInstance().glideLoad(mContext, item.getHeadImg(), imageView);

        // States "0" to "3" each get a fixed label. Any other value leaves the text from the
        // recycled row.
        if (item.getState().equals("0")) {
            helper.setText(R.id.tv_state_mysong, "审核中");
        } else if (item.getState().equals("1")) {
            helper.setText(R.id.tv_state_mysong, "已发布");
        } else if (item.getState().equals("2")) {
            helper.setText(R.id.tv_state_mysong, "已下架");
        } else if (item.getState().equals("3")) {
            helper.setText(R.id.tv_state_mysong, "审核拒绝");
        }

        ImageView ivPlay = helper.getView(R.id.iv_play_mysong);
        // Only the selected row can show phbzt, and only while its own play flag is true. All
        // other rows show phbbf.
        if (id.equals(item.getId())) {
            if (item.isPlay()) {
                ivPlay.setImageResource(R.drawable.phbzt);
            } else {
                ivPlay.setImageResource(R.drawable.phbbf);
            }
        } else {
            ivPlay.setImageResource(R.drawable.phbbf);
        }

        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "4" items post with click type "MySong_Mv" and leave the selection fields
                // untouched.
                if (item.getType().equals("4")) {
                    item.setClickType("MySong_Mv");
                    EventBus.getDefault().post(item);
                } else {
                    // Tapping a different song selects it and sets isPaly, but not the item's own
                    // play flag. Tapping the selected song again flips both flags together and
                    // posts "mysong_switch".
                    if (!id.equals(item.getId())) {
                        id = item.getId();
                        position = item.getNo();
                        item.setClickType("mysong");
                        isPaly = true;
                        EventBus.getDefault().post(item);
                        notifyDataSetChanged();
                    } else {
                        item.setClickType("mysong_switch");
                        if (item.isPlay()) {
                            item.setPlay(false);
                            isPaly = false;
                        } else {
                            item.setPlay(true);
                            isPaly = true;
                        }
                        EventBus.getDefault().post(item);
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
