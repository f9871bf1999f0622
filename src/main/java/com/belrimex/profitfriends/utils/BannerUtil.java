/*
 * Configures a third-party Banner carousel from a list of models. Each init method checks its
 * input and toggles visibility, then pads the title list to the image count. It installs an image
 * loader that picks an image URL by model type and hands it to GlideLoadUtils, and sets a 5-second
 * auto-play and a centered indicator before calling start(). initBanner hides the banner itself,
 * while initWelfareBanner collapses a Toolbar laid out with AppBarLayout params and uses a style
 * that shows titles.
 */
package com.belrimex.profitfriends.utils;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.belrimex.profitfriends.view.model.FocusModel;
import com.belrimex.profitfriends.view.model.WelfareAdModel;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner工具类
 */
public class BannerUtil {

    public BannerUtil(){}

    /**
     * The context argument is ignored; this behaves the same as the no-argument constructor.
     */
    public BannerUtil(Context context){
    }
    /**
     * 初始化Homebanner
     */
    public void initBanner(Banner banner, List<FocusModel> lstBanners, List<String> imageTitles, boolean bTurnBackInvisible){



        // A null banner or a null or empty model list ends setup here; the banner is hidden only
        // when the flag is set and the banner exists.
        if(ObjectUtils.isEmpty(banner) || ObjectUtils.isEmpty(lstBanners)){
            if(bTurnBackInvisible && !ObjectUtils.isEmpty(banner)){
                banner.setVisibility(View.GONE);
            }
            return;
        }

        // Re-shows a banner that an earlier call with empty data set to GONE.
        if(banner.getVisibility() == View.GONE){
            banner.setVisibility(View.VISIBLE);
        }



        //轮播图标题默认为空
        if(ObjectUtils.isEmpty(imageTitles) && !ObjectUtils.isEmpty(lstBanners)){
            // With null or empty titles, a fresh list of blanks is built, one per model; for
            // example, three models give three "" titles.
            imageTitles=new ArrayList<>();
            for (int i=0; i<lstBanners.size();i++){
                imageTitles.add("");
            }
        }

        // A title list that is shorter than the models is filled with blanks in place, so the
        // caller's list grows; two titles for five models get three "" appended.
        if(!ObjectUtils.isEmpty(imageTitles) && !ObjectUtils.isEmpty(lstBanners) && imageTitles.size() < lstBanners.size()){
            for (int i=imageTitles.size(); i<lstBanners.size();i++){
                imageTitles.add("");
            }
        }

        /**
         * 设置样式
         */
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);

        /**
         * 设置图片加载器
         */
        banner.setImageLoader(new ImageLoader()
        {
            // Each path is one element of lstBanners; FocusModel supplies getImg() and
            // WelfareAdModel supplies getListImg(), and any other type leaves the view empty.
            @Override
            public void displayImage(Context context, Object path, ImageView imageView)
            {
                if(ObjectUtils.isEmpty(path)){return;}

                try {
                    if(path instanceof  FocusModel){
                        GlideLoadUtils.getInstance().glideLoad(context, ((FocusModel) path).getImg(), imageView);
                    }else if(path instanceof  WelfareAdModel){
                        GlideLoadUtils.getInstance().glideLoad(context, ((WelfareAdModel) path).getListImg(), imageView);
                    }


                }catch (Exception e){
                    return;
                }

            }

        });



        /**
         * 设置数据源
         */
        banner.setImages(lstBanners);

        /**
         * 设置动画
         */
        banner.setBannerAnimation(Transformer.Default);

        /**
         * 设置标题集合（当Banner样式有显示title时）
         */
        banner.setBannerTitles(imageTitles);

        /**
         * 设置自动轮播，默认为true
         */
        banner.isAutoPlay(true);

        /**
         * 设置轮播时间
         */
        banner.setDelayTime(5000);

        /**
         * 设置指示器位置（当banner模式中有指示器时）
         */
        banner.setIndicatorGravity(BannerConfig.CENTER);



        //banner设置方法全部调用完毕时最后调用
        banner.start();

    }

    /**
     * 初始化Wlfare banner
     */
    public void initWelfareBanner(Banner banner, List<WelfareAdModel> lstBanners, List<String> imageTitles, Toolbar toolbar){
        // On empty data the toolbar is squeezed to 1dp and made invisible to collapse the header;
        // toolbar must be non-null, even on this path.
        if(ObjectUtils.isEmpty(banner) || ObjectUtils.isEmpty(lstBanners)){
            //使用AppBarLayout隐藏
            toolbar.setLayoutParams(new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(1)));
            toolbar.setVisibility(View.INVISIBLE);
            return;
        }

        // Restores the 180dp height only when the toolbar is not already visible, so repeated
        // calls with data keep its current params.
        if(toolbar.getVisibility() != View.VISIBLE){
            toolbar.setLayoutParams(new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(180)));
            toolbar.setVisibility(View.VISIBLE);
        }


        //轮播图标题默认为空
        if(ObjectUtils.isEmpty(imageTitles) && !ObjectUtils.isEmpty(lstBanners)){
            imageTitles=new ArrayList<>();
            for (int i=0; i<lstBanners.size();i++){
                imageTitles.add("");
            }
        }

        if(!ObjectUtils.isEmpty(imageTitles) && !ObjectUtils.isEmpty(lstBanners) && imageTitles.size() < lstBanners.size()){
            for (int i=imageTitles.size(); i<lstBanners.size();i++){
                imageTitles.add("");
            }
        }

        /**
         * 设置样式
         */
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR_TITLE);

        /**
         * 设置图片加载器
         */
        banner.setImageLoader(new ImageLoader()
        {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView)
            {
                if(ObjectUtils.isEmpty(path)){return;}

                try {
                    if(path instanceof  FocusModel){
                        GlideLoadUtils.getInstance().glideLoad(context, ((FocusModel) path).getImg(), imageView);
                    }else if(path instanceof  WelfareAdModel){
                        GlideLoadUtils.getInstance().glideLoad(context, ((WelfareAdModel) path).getListImg(), imageView);
                    }


                }catch (Exception e){
                    return;
                }

            }

        });



        /**
         * 设置数据源
         */
        banner.setImages(lstBanners);

        /**
         * 设置动画
         */
        banner.setBannerAnimation(Transformer.Default);

        /**
         * 设置标题集合（当Banner样式有显示title时）
         */
        banner.setBannerTitles(imageTitles);

        /**
         * 设置自动轮播，默认为true
         */
        banner.isAutoPlay(true);

        /**
         * 设置轮播时间
         */
        banner.setDelayTime(5000);

        /**
         * 设置指示器位置（当banner模式中有指示器时）
         */
        banner.setIndicatorGravity(BannerConfig.CENTER);



        //banner设置方法全部调用完毕时最后调用
        banner.start();

    }

    /**
     * Banner开始自动轮播
     */
    public void startAutoPlay(Banner banner){
        // Null-guarded so callers can pass a banner that may not exist yet.
        if(!ObjectUtils.isEmpty(banner)){
            banner.startAutoPlay();
        }
    }

    /**
     * Banner停止自动轮播
     */
    public void stopAutoPlay(Banner banner){
        // Same null guard as startAutoPlay; a null banner is silently ignored.
        if(!ObjectUtils.isEmpty(banner)){
            banner.stopAutoPlay();
        }

    }
}
