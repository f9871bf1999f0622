/*
 * Base for the app's screens. setContentView binds ButterKnife views. The title-bar helpers look
 * up back, title and tv_right in whatever layout is set, so they must be called after
 * setContentView. A single loading dialog is created the first time it is needed and reused after
 * that. onDestroy releases what the screen may hold: its EventBus registration, OkGo requests
 * tagged with the activity, the dialog and the view bindings.
 */
package com.belrimex.profitfriends.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Space;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.activity.WebViewActivity;
import com.lljjcoder.citywheel.CityConfig;
import com.luck.picture.lib.dialog.PictureDialog;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

/**
 * The Activity twin of BaseFragment: binds the committed $$ViewBinder on setContentView and holds
 * the title bar, loading dialog and click helpers the screens share.
 */
public class BaseActivity extends AppCompatActivity {
    private PictureDialog dialog;
    public int limit = 21;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding after super.setContentView ensures the inflated views exist when the fields are
        // injected.
        ButterKnife.bind(this);
    }

    public void setBack() {
        setBack(v -> finish());
    }

    public void setBack(int iconRes) {
        // Shows a back button that finishes the activity, then swaps in the given icon.
        setBack();
        ((ImageView) findViewById(R.id.back)).setImageResource(iconRes);
    }

    public void setBack(View.OnClickListener listener) {
        // The layout must contain R.id.back, because a missing view makes findViewById return null
        // and the next call throws NullPointerException.
        ImageView iv_back = findViewById(R.id.back);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        TextView tv_title = findViewById(R.id.title);
        // A null or empty title, or a layout without R.id.title, leaves the current text
        // unchanged.
        if (!ObjectUtils.isEmpty(tv_title) && !ObjectUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
    }

    public void setRight(String text, View.OnClickListener listener) {
        TextView tv_right = findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(text);
        tv_right.setOnClickListener(listener);
    }

    /**
     * hight is in pixels, as in BaseFragment.
     */
    public void setSpaceHight(Space view, int hight) {
        // Replaces the Space's layout params with full width and the given height.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, hight));
    }

    public void reLogin(String msg) {
        MyToastUtils.reLogin(msg);
    }

    public void jumpH5(String url, String title) {
        Intent intent = new Intent(this, WebViewActivity.class);
        // The URL and page title are passed to WebViewActivity under the extras "url" and "title".
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * ms is a play position in milliseconds, shown as "mm:ss".
     */
    public String formatTime(int ms) {
        // Example: 125000 ms gives 2 minutes and 5 seconds, so "02:05".
        return String.format(Locale.getDefault(), "%02d:%02d", (ms / 60000) % 60, (ms / 1000) % 60);
    }

    public int sp2px(Context context, int sp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 15sp at
        // scaledDensity 2.75 is 41.25, and adding 0.5 gives 41.75, so 41px.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public CityConfig getCityConfig() {
        return new CityConfig.Builder().build();
    }

    public void fitPopupWindowOverStatusBar(PopupWindow popupWindow) {
        // Without clipping, the popup may be drawn past the screen bounds, including over the
        // status bar.
        popupWindow.setClippingEnabled(false);
    }

    public void showDialog() {
        try {
            // Created on the first call and reused after that; the isShowing check keeps a second
            // call from showing it again. Any exception while creating or showing it is swallowed.
            if (ObjectUtils.isEmpty(dialog)) {
                dialog = new PictureDialog(this);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
        }
    }

    public void dismissDialog() {
        try {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * lastclick is the time of the last accepted click, and timems is the minimum gap before
     * another one is accepted.
     */
    private long lastclick = 0;
    private long timems = 1000;

    /**
     * True when the click is allowed: the first click, or 1000 ms after the last allowed one.
     */
    public boolean isMultiClick() {
        // Starting from 0 lets the first call pass. If a click is accepted at t, a call at t+400
        // returns false and one at t+1000 returns true; rejected calls do not move lastclick.
        if (System.currentTimeMillis() - lastclick >= timems) {
            lastclick = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check means screens that never registered with EventBus are not unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels OkGo requests that were tagged with this activity, so their callbacks do not run
        // against a destroyed screen.
        OkGo.getInstance().cancelTag(this);
        dismissDialog();
        ButterKnife.unbind(this);
    }
}
