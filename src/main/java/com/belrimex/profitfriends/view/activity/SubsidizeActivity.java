/*
 * Shows a plain screen set up in initView: it calls setBack, passes mSpace and the status bar
 * height to setSpaceHight, and sets the title from the subsidize_title string.
 */
package com.belrimex.profitfriends.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Space;

import butterknife.Bind;

import com.blankj.utilcode.util.BarUtils;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.base.BaseActivity;

public class SubsidizeActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.space)
    Space mSpace;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subsidize);
        initView();
        initData();
    }

    private void initView() {
        setBack();
        // The status bar height comes from BarUtils at the moment this runs.
        setSpaceHight(mSpace, BarUtils.getStatusBarHeight());
        setTitle(getString(R.string.subsidize_title));
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        // Returns early when isMultiClick reports false.
        if (!isMultiClick()) return;
        v.getId();
    }
}
