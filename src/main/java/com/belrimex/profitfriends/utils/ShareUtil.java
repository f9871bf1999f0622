/*
 * Shows a bottom popup with three actions and shares a SongShareModel as a web page through
 * ShareSDK to WeChat friends or Moments. showSharePopupWindow hands off to the UI thread, where
 * the popup is built and shown and the window is dimmed. Tapping a share row dismisses the popup,
 * which restores the dim, then builds the share parameters and starts the share. The outcome of
 * the share is reported as a short toast from the platform listener.
 */
package com.belrimex.profitfriends.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.view.model.SongShareModel;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 分享弹窗：微信好友 / 朋友圈 / 取消，以网页形式分享 SongShareModel
 */
public class ShareUtil {

    private final Activity mActivity;
    private final SongShareModel mShareModel;

    public ShareUtil(Activity activity, SongShareModel shareModel) {
        this.mActivity = activity;
        this.mShareModel = shareModel;
    }

    /**
     * 可在任意线程调用（网页 JS 接口回调不在主线程），弹窗总在主线程显示
     */
    public void showSharePopupWindow() {
        // runOnUiThread runs the method at once when already on the main thread, and otherwise
        // posts it.
        mActivity.runOnUiThread(this::showPopup);
    }

    private void showPopup() {
        // The request is dropped when the activity is finishing, since its window is going away.
        if (mActivity.isFinishing()) {
            return;
        }
        View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_share, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.ll_share_weichat).setOnClickListener(v -> {
            // Dismissing first lets the dismiss listener restore the window alpha before the share
            // starts.
            popupWindow.dismiss();
            share(Wechat.NAME);
        });
        view.findViewById(R.id.ll_share_pengyouquan).setOnClickListener(v -> {
            popupWindow.dismiss();
            share(WechatMoments.NAME);
        });
        view.findViewById(R.id.tv_pop_cancel).setOnClickListener(v -> popupWindow.dismiss());
        // 触摸弹窗以外区域时关闭
        popupWindow.setTouchable(true);
        // Focusable together with outside-touchable lets both outside touches and the back key
        // dismiss the popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // 弹窗显示时背景变暗，关闭后恢复
        final Window window = mActivity.getWindow();
        // The same attributes object is changed here and again in the dismiss listener, so the
        // restore writes back these attributes with only alpha reset to 1.
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 0.5f;
        window.setAttributes(layoutParams);
        popupWindow.setOnDismissListener(() -> {
            layoutParams.alpha = 1f;
            window.setAttributes(layoutParams);
        });
    }

    private void share(String platformName) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(mShareModel.getTitle());  //标题
        // The model's URL is set both as the title link and as the page URL.
        sp.setTitleUrl(mShareModel.getUrl()); //标题链接
        sp.setText(mShareModel.getDescription()); //描述
        sp.setImageUrl(mShareModel.getImgCover()); //网络图片路径
        sp.setUrl(mShareModel.getUrl());
        Platform platform = ShareSDK.getPlatform(platformName);
        // A new listener is attached on every share call and turns each outcome into a toast.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                MyToastUtils.showShort("分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                MyToastUtils.showShort("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                MyToastUtils.showShort("取消分享");
            }
        });
        // 执行分享
        platform.share(sp);
    }
}
