/*
 * Shows a static placeholder screen. initView inflates fragment_coming and binds it with Butter
 * Knife, and initData is empty because the screen loads no data.
 */
package com.belrimex.profitfriends.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.base.BaseFragment;

/**
 * 即将上线
 */

public class ComingFragment extends BaseFragment {


    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_coming, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void initData() {

    }

}
