/*
 * Binds home-page song entries (RankModel) to rows with rank badge, like count, share and play
 * controls. Play taps post the tapped item on the default EventBus with a click type set on it.
 * The adapter keeps the last tapped non-MV item in id, position and isPaly. It calls
 * notifyDataSetChanged so each row redraws its play icon against that id. isPaly changes only
 * through taps and clearData().
 */
package com.belrimex.profitfriends.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.utils.GlideLoadUtils;
import com.belrimex.profitfriends.view.model.RankModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 包名：com.belrimex.profitfriends.adapter
 * <p>
 * 描述：首页
 * <p>
 */

public class SongAdapter extends BaseQuickAdapter<RankModel, BaseViewHolder> {

    /**
     * Id of the selected item; only the row with this id can show the zt icon.
     */
    private String id = "";
    /**
     * getNo() of the selected item, read via getPosition(); -1 when nothing is selected.
     */
    private int position = -1;
    private boolean isPaly = false;

    public SongAdapter(int layoutResId) {
        super(layoutResId);
    }

    public SongAdapter(int layoutResId, @Nullable List<RankModel> data) {
        super(layoutResId, data);
    }

    public SongAdapter(@Nullable List<RankModel> data) {
        super(data);
    }

    //清空缓存
    public void clearData() {
        // Clearing the selection and refreshing makes every row show the bf icon.
        id = "";
        position = -1;
        isPaly = false;
        notifyDataSetChanged();
    }

    public int getPosition() {
        return position;
    }

    public boolean getPlayStatus() {
        return isPaly;
    }

    @Override
    protected void convert(BaseViewHolder helper, final RankModel item) {
        helper.setText(R.id.tv_song_title, item.getUserName());//歌曲名
        helper.setText(R.id.tv_song_time, item.getCreateTimeStr());//时间
        helper.setText(R.id.tv_song_zan, item.getHits());//赞数量

        TextView v = helper.getView(R.id.tv_song_zan);
        // Only the exact string "1" shows the liked dzb icon; anything else shows dz.
        if (item.getIsHit().equals("1")) {
            //已赞
            Drawable dw = mContext.getResources().getDrawable(R.drawable.dzb);
            v.setCompoundDrawablesWithIntrinsicBounds(dw, null, null, null);
        } else {
            //未赞
            Drawable dw = mContext.getResources().getDrawable(R.drawable.dz);
            v.setCompoundDrawablesWithIntrinsicBounds(dw, null, null, null);
        }
        helper.addOnClickListener(R.id.iv_song_share);
        helper.addOnClickListener(R.id.tv_song_zan);
        if (item.getType().equals("4")) {//判断是否是mv
            helper.getView(R.id.iv_song_share).setVisibility(View.GONE);//mv没有分享
        } else {
            helper.getView(R.id.iv_song_share).setVisibility(View.VISIBLE);
        }
        ImageView imageView = helper.getView(R.id.iv_song_no);
        imageView.setVisibility(View.VISIBLE);
        // Rank text is cleared before branching, because a recycled row may still hold an earlier
        // number.
        helper.setText(R.id.tv_song_no, "");//排名
        // Zero-based rank: 0 to 2 get badge images. From 3 on, the badge is INVISIBLE (its space
        // kept) and the text shows getNo() + 1, e.g. 3 shows "4"; values of 999 or more leave the
        // text empty.
        if (item.getNo() == 0) {
            imageView.setImageResource(R.drawable.no1);
        } else if (item.getNo() == 1) {
            imageView.setImageResource(R.drawable.no2);
        } else if (item.getNo() == 2) {
            imageView.setImageResource(R.drawable.no3);
        } else {
            if (item.getNo() < 999) {
                helper.setText(R.id.tv_song_no, item.getNo() + 1 + "");//排名
            } else {
                helper.setText(R.id.tv_song_no, "");//排名
            }
            imageView.setVisibility(View.INVISIBLE);
        }
        ImageView headimg = helper.getView(R.id.riv_img);
        GlideLoadUtils.getInstance().glideLoad(mContext, item.getHeadImg(), headimg);//音乐图片
        ImageView paly = helper.getView(R.id.iv_play);//音乐播放状态
        // Non-selected rows always show bf, whatever their own isPlay() returns.
        if (id.equals(item.getId())) {
            if (item.isPlay()) {
                //播放
                paly.setImageResource(R.drawable.zt);
            } else {
                //暂停
                paly.setImageResource(R.drawable.bf);
            }
        } else {
            //播放
            paly.setImageResource(R.drawable.bf);
        }
        paly.setOnClickListener(new View.OnClickListener() {//播放按钮
            @Override
            public void onClick(View v) {
                // MV items (type "4") are posted as "SongHome_Mv" without touching the selection.
                if (item.getType().equals("4")) {//判断是否是mv
                    item.setClickType("SongHome_Mv");
                    EventBus.getDefault().post(item);
                } else {

                    // A different item becomes the selection and is posted as "songhome" with
                    // isPaly true; the refresh puts the previous row back to bf.
                    if (!id.equals(item.getId())) {
                        id = item.getId();
                        position = item.getNo();
                        item.setClickType("songhome");
                        isPaly = true;
                        EventBus.getDefault().post(item);
                        notifyDataSetChanged();
                    } else {
                        // Same item again: its play flag and isPaly flip together before posting
                        // "songhome_switch", so the redraw shows the new icon.
                        item.setClickType("songhome_switch");
                        //切换状态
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
