/*
 * A one-button notice dialog with a line of text, whose button closes the dialog unless a caller
 * sets another listener. initView installs that closing default, and setContantText and
 * setOnClickListener need initView to have bound the views.
 */
package com.belrimex.profitfriends.view.custom.customdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.base.BaseDialog;

/**
 * 点击取消 弹出框
 */
public class PosterDismissDialog extends BaseDialog {
    TextView pop_contant;
    TextView pop_sure;

    public PosterDismissDialog(Context context) {
        super(context);
    }

    @Override
    public int getContentResId() {
        return R.layout.dialog_postardismiss;
    }

    @Override
    public void initView() {
        pop_contant = (TextView) mRootView.findViewById(R.id.pop_contant);
        pop_sure = (TextView) mRootView.findViewById(R.id.pop_sure);
        // Passing null installs the default listener, so the button works before any caller sets
        // one.
        setOnClickListener(null);
    }

    /**
     * A non-null listener replaces the default and must call dismiss itself if the dialog should
     * close; null restores the default.
     */
    public void setOnClickListener(View.OnClickListener onClickListener){
        if (!ObjectUtils.isEmpty(onClickListener)){
            pop_sure.setOnClickListener(onClickListener);
        }else {
            pop_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { //默认关闭dialog
                    dismiss();
                }
            });
        }

    }
    public void setContantText(String str){
        pop_contant.setText(str);
    }

}
