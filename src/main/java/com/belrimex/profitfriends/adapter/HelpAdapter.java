/*
 * A string list adapter whose three constructors pass to BaseQuickAdapter. Its convert writes
 * nothing to the row, so each row shows its layout as inflated, whatever the string holds.
 */
package com.belrimex.profitfriends.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HelpAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public HelpAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    public HelpAdapter(@Nullable List<String> data) {
        super(data);
    }

    public HelpAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
