/*
 * Binds search results (RankModel) to rows with like, share and play controls, and handles play
 * taps for the list. Play taps post the tapped item on the default EventBus with a search-specific
 * click type. The last tapped non-MV item is remembered in id, position and isPaly.
 * notifyDataSetChanged then makes every row redraw its play icon against that id. Rank images are
 * removed from these rows.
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
 * 描述：搜索歌曲Adapter
 * <p>
 */

public class SearchSongAdapter extends BaseQuickAdapter<RankModel, BaseViewHolder> {

    /**
     * Id of the selected item; only its row can show the playing icon.
     */
    private String id = "";
    /**
     * The selected item's getNo(), returned by getPosition(); -1 when nothing is selected.
     */
    private int position = -1;
    private boolean isPaly = false;

    public SearchSongAdapter(int layoutResId) {
        super(layoutResId);
    }

    public SearchSongAdapter(int layoutResId, @Nullable List<RankModel> data) {
        super(layoutResId, data);
    }

    public SearchSongAdapter(@Nullable List<RankModel> data) {
        super(data);
    }

    //清空缓存
    public void clearData() {
        id = "";
        position = -1;
        isPaly = false;
        // Full refresh so every row drops the playing icon.
        notifyDataSetChanged();
    }

    public int getPosition() {
        return position;
    }

    public void setPlayStatus(boolean ispaly) {
        this.isPaly = ispaly;
    }

    public boolean getPlayStatus() {
        return isPaly;
    }

    @Override
    protected void convert(BaseViewHolder helper, final RankModel item) {
        helper.setText(R.id.tv_song_title, item.getUserName());//歌曲名
        helper.setText(R.id.tv_song_time, item.getCreateTimeStr());//时间
        helper.setText(R.id.tv_song_zan, item.getHits());//赞数量
        helper.getView(R.id.v_xian).setBackgroundColor(mContext.getResources().getColor(R.color.rank_xian));
        TextView v = helper.getView(R.id.tv_song_zan);
        // Only the exact string "1" counts as liked and shows the dzb icon; any other value shows
        // dz.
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
        // MV items (type "4") hide the share button; the visible branch is needed because rows are
        // recycled.
        if (item.getType().equals("4")) {//判断是否是mv
            helper.getView(R.id.iv_song_share).setVisibility(View.GONE);//mv没有分享
        } else {
            helper.getView(R.id.iv_song_share).setVisibility(View.VISIBLE);
        }
        ImageView imageView = helper.getView(R.id.iv_song_no);
        // GONE, not INVISIBLE, so the rank image takes no space in search rows.
        imageView.setVisibility(View.GONE);

        ImageView headimg = helper.getView(R.id.riv_img);
        // Default avatar first, so a recycled row does not keep the previous item's picture while
        // the new one loads.
        headimg.setImageResource(R.mipmap.tx);
        GlideLoadUtils.getInstance().glideLoad(mContext, item.getHeadImg(), headimg);//音乐图片
        ImageView paly = helper.getView(R.id.iv_play);//音乐播放状态
        // Only the selected row follows its item's isPlay(); every other row gets the idle phbbf
        // icon.
        if (id.equals(item.getId())) {
            if (item.isPlay()) {
                //播放
                paly.setImageResource(R.drawable.phbzt);
            } else {
                //暂停
                paly.setImageResource(R.drawable.phbbf);
            }
        } else {
            //播放
            paly.setImageResource(R.drawable.phbbf);
        }

        paly.setOnClickListener(new View.OnClickListener() {//播放按钮
            @Override
            public void onClick(View v) {
                // MV taps post the item with clickType "SearchSong_Mv" and leave the selection
                // unchanged.
                if (item.getType().equals("4")) {//判断是否是mv
                    item.setClickType("SearchSong_Mv");
                    EventBus.getDefault().post(item);
                } else {
                    // A different item becomes the selection and is posted as "searchsong" with
                    // isPaly true; the refresh returns the previous row to the idle icon.
                    if (!id.equals(item.getId())) {
                        id = item.getId();
                        position = item.getNo();
                        item.setClickType("searchsong");
                        isPaly = true;
                        EventBus.getDefault().post(item);
                        notifyDataSetChanged();
                    } else {
                        // Same item again: its play flag and isPaly flip together, and it is
                        // posted as "searchsong_switch".
                        item.setClickType("searchsong_switch");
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
