/*
 * Base for the app's centered dialogs, each using the CustomDialog style. Each constructor stores
 * its optional host, then init inflates the subclass layout from getContentResId, installs it,
 * calls initView and sizes the window. Subclasses can show a loading dialog over themselves while
 * this dialog is visible. Dismissing closes a HwaweiMessageActivity that sits on top.
 */
package com.belrimex.profitfriends.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.huaweiPush.HwaweiMessageActivity;
import com.belrimex.profitfriends.utils.MyToastUtils;
import com.belrimex.profitfriends.view.activity.LoginActivity;
import com.luck.picture.lib.dialog.PictureDialog;

public abstract class BaseDialog extends Dialog implements DialogInterface.OnDismissListener {

    public Context mContext;
    private PictureDialog dialog;
    public View mRootView;
    public FragmentActivity mActivity;
    public Fragment mFragment;

    public BaseDialog(Context context) {
        super(context, R.style.CustomDialog);
        init(context);
    }

    public BaseDialog(Context context, FragmentActivity activity) {
        super(context, R.style.CustomDialog);
        mActivity = activity;
        init(context);
    }

    public BaseDialog(Context context, Fragment baseFragment) {
        super(context, R.style.CustomDialog);
        mFragment = baseFragment;
        init(context);
    }

    /**
     * Runs from the constructor, so getContentResId and initView in a subclass execute before that
     * subclass's own field initializers; they must not rely on those fields.
     */
    public void init(Context context) {
        setCanceledOnTouchOutside(false);
        mContext = context;
        mRootView = LayoutInflater.from(context).inflate(getContentResId(), null);
        // Registers this class as its own dismiss listener, so a subclass that calls
        // setOnDismissListener replaces onDismiss below.
        this.setOnDismissListener(this);
        setContentView(mRootView);
        initView();
        initAnimation();
    }

    public void initView() {

    }

    public abstract int getContentResId();

    public void initAnimation() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Width is screen width minus 20 dp, e.g. 1080 - 60 = 1020 px at 3× density, leaving a 10
        // dp margin on each side.
        layoutParams.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20);
        dialogWindow.setAttributes(layoutParams); //一定要重新设置, 才能生效
        dialogWindow.setGravity(Gravity.CENTER);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (ActivityUtils.getTopActivity() instanceof HwaweiMessageActivity) {
            ActivityUtils.getTopActivity().finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void reLogin(String msg) {
        MyToastUtils.showShort(msg);
        ActivityUtils.startActivity(LoginActivity.class);
    }

    protected void showDialog() {
        // The loading dialog appears only while this dialog is showing; it is created once and
        // reused on later calls.
        if (isShowing()) {
            if (ObjectUtils.isEmpty(dialog)) {
                dialog = new PictureDialog(mContext);
                dialog.show();
            } else if (!ObjectUtils.isEmpty(dialog) && !dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    protected void dismissDialog() {
        // Exceptions during dismissal are printed and not rethrown.
        try {
            if (null != dialog) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
