/*
 * Shows the first-run guide as a banner of four local images, then forwards to the main or login
 * screen. initView records in Hawk that the guide has been shown, before the user finishes it. The
 * enter and skip buttons share one delegate, which picks the next screen by whether login info is
 * stored and then finishes this activity.
 */
package com.belrimex.profitfriends.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGALocalImageSize;

import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.api.ApiConfig;
import com.belrimex.profitfriends.base.BaseActivity;
import com.orhanobut.hawk.Hawk;

/**
 * 类名称：GuidanceActivity <br>
 * 类描述：ui 引导 <br>
 */
public class GuidanceActivity extends BaseActivity {

    @Bind(R.id.banner_guide_content)
    BGABanner mContentBanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidance);

        initView();
        initData();
    }

    private void initView() {
        Hawk.put(ApiConfig.spKey_guide_Info, true);
    }

    private void initData() {
        initBanner();
    }


    private void initBanner() {

        mContentBanner.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter, R.id.tv_guide_skip, new BGABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
                if (Hawk.contains(ApiConfig.spKey_logion_Info)) {
                    startActivity(new Intent(GuidanceActivity.this, MainActivity.class));
                } else {
                    startActivity(new Intent(GuidanceActivity.this, LoginActivity.class));
                }
                // Finishing takes the guide off the back stack, so pressing back on the next
                // screen does not return here.
                GuidanceActivity.this.finish();
            }
        });
        // Size bounds handed to BGABanner for loading the local images, which fill each page with
        // center crop.
        BGALocalImageSize localImageSize = new BGALocalImageSize(1080, 1920, 320, 640);
        mContentBanner.setData(localImageSize, ImageView.ScaleType.CENTER_CROP, R.mipmap.pic_one, R.mipmap.pic_two, R.mipmap.pic_three, R.mipmap.pic_four);
    }

}
