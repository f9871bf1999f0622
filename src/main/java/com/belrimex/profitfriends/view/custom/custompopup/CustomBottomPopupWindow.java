/*
 * A popup anchored to the bottom of the screen shows a title, an optional action button and a
 * close area. The constructor inflates the layout and sets up the popup: full width, height
 * wrapped to its content, focusable so that back closes it, and closed by touches outside it.
 * showPop dims the host window to half opacity and shows the popup at the bottom of the decor
 * view. The dismiss listener restores full opacity however the popup closes: the close area, back,
 * an outside touch or dismiss(). Callers set the texts with updatePop and the button action with
 * commitBt.
 */
package com.belrimex.profitfriends.view.custom.custompopup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.profitfriends.R;

/**
 * 类功能描述：使用popupWindow上啦推送消息框
 */
public class CustomBottomPopupWindow implements View.OnClickListener {

    TextView pop_title;
    TextView pop_bt;
    LinearLayout pop_dismiss;
    PopupWindow popupWindow;

    /**
     * The host activity, whose window is dimmed while the popup shows and restored when it closes.
     */
    Activity _activity;
    View contentView;

    public CustomBottomPopupWindow(Activity activity) {
        _activity = activity;

        contentView = LayoutInflater.from(_activity).inflate(R.layout.pop_bottom, null);
        pop_dismiss = contentView.findViewById(R.id.pop_dismiss);
        pop_dismiss.setOnClickListener(this);
        pop_title = contentView.findViewById(R.id.pop_title);
        pop_bt = contentView.findViewById(R.id.pop_bt);
        /**
         *  设置contentView
         *  设置宽度 MATCH_PARENT
         *  设置高度 WRAP_CONTENT
         */
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        /**设置软键盘可操作*/
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        popupWindow.setTouchable(true);
        /**
         * 显示dialog 监听back 必须设置FOCUSABLE
         */
        popupWindow.setFocusable(true);
        // On older platform versions a popup closes on outside touches and back only if it has a
        // background, so an empty drawable is set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        /**
         * 点击外部popupWindow 消失
         */
        popupWindow.setOutsideTouchable(true);
        // Outside touch is enabled here, so the forwarding branch never runs and the check returns
        // true && !true = false; touches are not consumed and follow normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 外部不可触摸时，把事件交给内容视图处理
                if (!popupWindow.isOutsideTouchable()) {
                    View mView = popupWindow.getContentView();
                    if (mView != null) {

                        mView.dispatchTouchEvent(event);
                    }
                }

                /**
                 *  只有可获取焦点且外部不可触摸时才拦截事件
                 */
                return popupWindow.isFocusable() && !popupWindow.isOutsideTouchable();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every kind of dismissal, undoing the 0.5 alpha set in showPop.
                WindowManager.LayoutParams params = _activity.getWindow().getAttributes();
                params.alpha = 1f;
                _activity.getWindow().setAttributes(params);
            }
        });

    }

    /**
     * 获取当前界面
     *
     * @return
     */
    public View getPopView() {
        return contentView;
    }

    /**
     * 弹窗消失
     */
    public void dismiss() {

        // ObjectUtils.isEmpty on an object is a null check, so this is safe to call before or
        // after the popup is shown.
        if (!ObjectUtils.isEmpty(popupWindow)) {
            popupWindow.dismiss();
        }
    }

    /**
     * 改变pop信息
     *
     * @param info1
     * @param info2
     */
    public void updatePop(String info1, String info2) {
        pop_title.setText(info1);
        // An empty info2 makes the button INVISIBLE, so it keeps its space: updatePop("Title", "")
        // shows the title with a blank gap below.
        if (!ObjectUtils.isEmpty(info2)) {
            pop_bt.setText(info2);
            pop_bt.setVisibility(View.VISIBLE);
        } else {
            pop_bt.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示
     */
    public void showPop() {
        if (!ObjectUtils.isEmpty(popupWindow) && !ObjectUtils.isEmpty(contentView)) {
            // The host window is dimmed to half opacity before the popup is shown at the bottom of
            // the decor view with no offset.
            WindowManager.LayoutParams params = _activity.getWindow().getAttributes();
            params.alpha = 0.5f;
            _activity.getWindow().setAttributes(params);
            /**
             * 设置popupWindow显示的位置，参数依次是参照View，
             * 父类布局内的位置（Gravity.LEFT、Gravity.TOP等），
             * xy轴的偏移量
             */
            popupWindow.showAtLocation(_activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

            /**
             * 如果窗口存在，则更新
             */
            popupWindow.update();
        }
    }

    /**
     * 底部按钮事件
     *
     * @param listener
     */
    public void commitBt(View.OnClickListener listener) {
        // A null listener is ignored, so the button keeps whatever listener it had.
        if (!ObjectUtils.isEmpty(listener)) {
            pop_bt.setOnClickListener(listener);
        }
    }

    public String getBtinfo() {
        // Returns an empty string when the button has no text, never null.
        if (!ObjectUtils.isEmpty(pop_bt.getText())) {
            return pop_bt.getText().toString();
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        // Only the close area is registered with this listener; the button gets its listener from
        // commitBt.
        switch (v.getId()) {
            case R.id.pop_dismiss:
                if (!ObjectUtils.isEmpty(popupWindow)) {
                    popupWindow.dismiss();
                }
                break;
        }
    }
}
