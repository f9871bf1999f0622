/*
 * A popup centred on the screen shows a title, an optional button and a close area, built like the
 * bottom popup but with the dialog_help layout. Touches outside do not close it, but because it is
 * focusable, back still does, and so do the close area and dismiss(). showPop dims the host window
 * to half opacity, and the dismiss listener restores full opacity. updatePop collapses the title
 * or button when its text is empty, and getTitleView gives callers the title view itself.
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
 * 类功能描述：使用popupWindow居中显示的消息框
 */
public class CustomPopupWindow implements View.OnClickListener {
    TextView pop_title;
    TextView pop_bt;
    LinearLayout pop_dismiss;
    PopupWindow popupWindow;

    /**
     * The host activity, whose window alpha this popup changes on show and restores on dismiss.
     */
    Activity _activity;

    View contentView;

    public CustomPopupWindow(Activity activity) {
        _activity = activity;

        contentView = LayoutInflater.from(_activity).inflate(R.layout.dialog_help, null);
        pop_dismiss = contentView.findViewById(R.id.pop_dismiss);
        pop_dismiss.setOnClickListener(this);
        pop_title = contentView.findViewById(R.id.pop_title);
        pop_bt = contentView.findViewById(R.id.pop_bt);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置软键盘可操作
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        /**
         * 显示dialog 监听back 必须设置FOCUSABLE
         */
        popupWindow.setTouchable(true);
        // Focus lets the popup receive the back key, which closes it even though outside touches
        // do not.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        /**
         * 点击外部popupWindow 不消失
         */
        popupWindow.setOutsideTouchable(false);
        // With outside touch disabled, every touch is dispatched to the content view by hand and
        // the interceptor returns true && !false = true, consuming it; the content view handles
        // all input itself.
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
                return popupWindow.isFocusable() && !popupWindow.isOutsideTouchable();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the full opacity that showPop lowered to 0.5, on every dismissal path.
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
        // Empty texts use GONE, so the space collapses: updatePop(null, "OK") shows only the
        // button, and updatePop("Title", null) shows only the title.
        if (!ObjectUtils.isEmpty(info2)) {
            pop_bt.setText(info2);
            pop_bt.setVisibility(View.VISIBLE);
        } else {
            pop_bt.setVisibility(View.GONE);
        }
        if (!ObjectUtils.isEmpty(info1)) {
            pop_title.setText(info1);
            pop_title.setVisibility(View.VISIBLE);
        } else {
            pop_title.setVisibility(View.GONE);
        }
    }

    /**
     * Exposes the title view so callers can style it beyond plain text.
     */
    public TextView getTitleView() {
        return pop_title;
    }

    /**
     * 显示
     */
    public void showPop() {
        if (!ObjectUtils.isEmpty(popupWindow) && !ObjectUtils.isEmpty(contentView)) {
            // The window is dimmed before the popup is shown in the centre of the decor view, and
            // the dismiss listener undoes it.
            WindowManager.LayoutParams params = _activity.getWindow().getAttributes();
            params.alpha = 0.5f;
            _activity.getWindow().setAttributes(params);
            /**
             * 设置popupWindow显示的位置，参数依次是参照View，
             * 父类布局内的位置（Gravity.LEFT、Gravity.TOP等），
             * xy轴的偏移量
             */
            popupWindow.showAtLocation(_activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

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
        // A null listener is ignored, leaving any earlier listener in place.
        if (!ObjectUtils.isEmpty(listener)) {
            pop_bt.setOnClickListener(listener);
        }
    }

    public String getBtinfo() {
        // Returns the button text, or an empty string when it has none.
        if (!ObjectUtils.isEmpty(pop_bt.getText())) {
            return pop_bt.getText().toString();
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        // The close area is the only view wired to this handler.
        switch (v.getId()) {
            case R.id.pop_dismiss:
                if (!ObjectUtils.isEmpty(popupWindow)) {
                    popupWindow.dismiss();
                }
                break;
        }
    }
}
