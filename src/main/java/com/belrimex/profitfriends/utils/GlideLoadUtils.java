package com.belrimex.profitfriends.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 单例工具类，用于加载图片或文件
 */

public class GlideLoadUtils {

    private String TAG = "ImageLoader";

    /**
     * The holder class defers creating INSTANCE until the first getInstance call. Class
     * initialisation makes that thread-safe without locking.
     */
    public static GlideLoadUtils getInstance(){
        return GlideLoadUtilsHolder.INSTANCE;
    }

    private static class GlideLoadUtilsHolder{
        private static final GlideLoadUtils INSTANCE = new GlideLoadUtils();
    }

    /**
     * 加载本地或者网络图片
     * @param context activity or fragment
     * @param imgPath 本地文件名或网络地址
     * @param iv ImageView
     * @param reImgId 图片加载错误、加载前及地址为空时显示的图片资源
     * @param phImgId 未使用
     * @param imgWidth 未使用
     */
    public void glideLoad(Context context, String imgPath, ImageView iv, int reImgId, int phImgId, int imgWidth){
        // A null imgPath is still passed to Glide, which then shows reImgId through fallback.
        // The log message names only the context.
        if(context != null && iv != null) {
            RequestOptions options = new RequestOptions()
                    .error(reImgId)//异常指定的图片
                    .placeholder(reImgId)//占位符，在图片加载完成前显示，比如可以指定为loading动画
                    .fallback(reImgId)//url为空的时候显示的图片
                    .override(-1, -1)//指定图片大小，单位是px。
                    ;
            Glide.with(context).load(imgPath).apply(options).into(iv);
        }else{
            Log.i(TAG,"Picture loading failed,context is null");
        }
    }

    /**
     * 加载本地图片
     * @param context activity or fragment
     * @param imgId 图片ID
     * @param iv ImageView
     * @param reImgId 图片加载错误、加载前及地址为空时显示的图片资源
     * @param phImgId 未使用
     * @param imgWidth 未使用
     */
    public void glideLoad(Context context, int imgId, ImageView iv, int reImgId, int phImgId, int imgWidth){
        // A resource ID has no null case, so only the context and the view are checked.
        if(context != null && iv != null) {
            RequestOptions options = new RequestOptions()
                    .error(reImgId)//异常指定的图片
                    .placeholder(reImgId)//占位符，在图片加载完成前显示，比如可以指定为loading动画
                    .fallback(reImgId)//url为空的时候显示的图片
                    .override(-1, -1)//指定图片大小，单位是px。
                    ;
            Glide.with(context).load(imgId).apply(options).into(iv);
        }else{
            Log.i(TAG,"Picture loading failed,context is null");
        }
    }

    /**
     * 创建加载网络图标的方法
     * @param context activity or fragment
     * @param iconPath 网络地址
     * @param iv ImageView
     * @param reImgId 图片加载错误时加载的图片资源
     */
    public void glideLoadIcon(Context context, String iconPath, ImageView iv, int reImgId){
        // Unlike glideLoad, a null iconPath is still passed to Glide, which then shows reImgId
        // through fallback.
        if(context != null && iv != null) {
            RequestOptions options = new RequestOptions()
                    .error(reImgId)//异常指定的图片
                    .placeholder(reImgId)//占位符，在图片加载完成前显示，比如可以指定为loading动画
                    .fallback(reImgId)//url为空的时候显示的图片
                    ;
            Glide.with(context).load(iconPath).apply(options).into(iv);
        }else{
            Log.i(TAG,"Picture loading failed,context is null");
        }
    }

    /**
     * 加载本地或者网络图片
     * @param context activity or fragment
     * @param imgPath 本地文件名或网络地址
     * @param iv ImageView
     */
    public void glideLoad(Context context, String imgPath, ImageView iv){
        // No options are applied, so no placeholder, error or fallback image is set.
        if(context != null && iv != null && imgPath != null ) {
            Glide.with(context).load(imgPath).into(iv);
        }else{
            Log.i(TAG,"Picture loading failed,context is null");
        }
    }

    /**
     * 加载本地或者网络图片
     * @param activity activity
     * @param imgPath 本地文件名或网络地址
     * @param iv ImageView
     * @param reImgId 图片加载错误、加载前及地址为空时显示的图片资源
     * @param phImgId 未使用
     * @param imgWidth 未使用
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void glideLoad(Activity activity, String imgPath, ImageView iv, int reImgId, int phImgId, int imgWidth){
        // activity must not be null. isDestroyed needs API 17, hence TargetApi. Glide rejects
        // loads for a destroyed activity, so this is checked before Glide.with.
        if (!activity.isDestroyed()  && iv != null && imgPath != null){
            RequestOptions options = new RequestOptions()
                    .error(reImgId)//异常指定的图片
                    .placeholder(reImgId)//占位符，在图片加载完成前显示，比如可以指定为loading动画
                    .fallback(reImgId)//url为空的时候显示的图片
                    .override(-1, -1)//指定图片大小，单位是px。
                    ;
            Glide.with(activity).load(imgPath).apply(options).into(iv);
        }else{
            Log.i(TAG,"Picture loading failed,activity is Destroyed");
        }
    }

    /**
     * 加载本地或者网络图片
     * @param activity activity
     * @param imgPath 本地文件名或网络地址
     * @param iv ImageView
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void glideLoad(Activity activity, String imgPath, ImageView iv){
        if (!activity.isDestroyed()  && iv != null && imgPath != null){
            Glide.with(activity).load(imgPath).into(iv);
        }else{
            Log.i(TAG,"Picture loading failed,activity is Destroyed");
        }
    }

    /**
     * 加载本地或者网络图片
     * @param fragment fragment
     * @param imgPath 本地文件名或网络地址
     * @param iv ImageView
     */
    public void glideLoad(Fragment fragment, String imgPath, ImageView iv){
        // A null getActivity means the fragment is not attached. Glide.with(fragment) cannot start
        // a load in that state.
        if(fragment != null && fragment.getActivity() != null && iv != null && imgPath != null){
            Glide.with(fragment).load(imgPath).into(iv);
        }else{
            Log.i(TAG,"Picture loading failed,fragment is null");
        }
    }

    /**
     * 加载本地或者网络图片
     * @param fragment fragment
     * @param imgPath 本地文件名或网络地址
     * @param iv ImageView
     * @param reImgId 图片加载错误、加载前及地址为空时显示的图片资源
     * @param phImgId 未使用
     * @param imgWidth 未使用
     */
    public void glideLoad(Fragment fragment, String imgPath, ImageView iv, int reImgId, int phImgId, int imgWidth){
        if(fragment != null && fragment.getActivity() != null && iv != null && imgPath != null ) {
            RequestOptions options = new RequestOptions()
                    .error(reImgId)//异常指定的图片
                    .placeholder(reImgId)//占位符，在图片加载完成前显示，比如可以指定为loading动画
                    .fallback(reImgId)//url为空的时候显示的图片
                    .override(-1, -1)//指定图片大小，单位是px。
                    ;
            Glide.with(fragment).load(imgPath).apply(options).into(iv);
        }else{
            Log.i(TAG,"Picture loading failed,fragment is null");
        }
    }
}
