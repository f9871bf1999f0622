/*
 * Shows a settings screen with a link to the address list and a cache-clearing row that displays
 * the current cache size. onCreate sets the layout, then initView sets up the header and initData
 * wires the clicks and fills the size label. onClick routes both clicks and owns one lazily built
 * confirmation dialog, reused across taps.
 */
package com.belrimex.profitfriends.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.base.BaseActivity;
import com.belrimex.profitfriends.utils.DataCleanManager;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.custom.customdialog.NormalDialog;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.space)
    Space mSpace;
    @Bind(R.id.tv_to_address)
    TextView tvtoaddress;
    @Bind(R.id.tv_size)
    TextView tvsize;
    @Bind(R.id.ly_to_clear)
    LinearLayout lytoclear;

    private NormalDialog normalDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView and initData, which both use the bound views.
        setContentView(R.layout.activity_setting);
        initView();
        initData();
    }

    private void initView() {
        setBack();
        setSpaceHight(mSpace, BarUtils.getStatusBarHeight());
        setTitle(getString(R.string.setting_title));
    }

    private void initData() {
        tvtoaddress.setOnClickListener(this);
        lytoclear.setOnClickListener(this);
        // The size text is read once here; only a confirmed clear updates it later.
        tvsize.setText(DataCleanManager.getTotalCacheSize(SettingActivity.this));
    }

    @Override
    public void onClick(View view) {
        // Handling continues only when isMultiClick returns true; any other tap is dropped.
        if (!isMultiClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_to_address:
                startActivity(new Intent(this, MyAddressActivity.class));
                break;
            case R.id.ly_to_clear:
                // The dialog is built and given its listener on the first tap only; later taps
                // show the same instance.
                if (ObjectUtils.isEmpty(normalDialog)) {
                    normalDialog = new NormalDialog(this);
                    normalDialog.setContantText("确定清除缓存？");
                    normalDialog.setTitleText("提示");
                    normalDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DataCleanManager.clearAllCache(SettingActivity.this);
                            MyToastUtils.showShort("已清除");
                            normalDialog.dismiss();
                            // Reread after clearing so the label shows the new, post-clear size.
                            tvsize.setText(DataCleanManager.getTotalCacheSize(SettingActivity.this));
                        }
                    });
                    normalDialog.show();
                } else {
                    normalDialog.show();
                }
                break;
        }
    }
}
