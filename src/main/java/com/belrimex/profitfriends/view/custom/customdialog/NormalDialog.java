/*
 * A dialog with a title, a message, one button and a close area. initView finds the views and
 * makes the close area dismiss by default, while the button gets a handler only when
 * setOnClickListener is called. Passing null to either setter installs a plain dismiss.
 */
package com.belrimex.profitfriends.view.custom.customdialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.base.BaseDialog;

public class NormalDialog extends BaseDialog {

    LinearLayout pop_dismiss;

    TextView pop_contant;

    TextView pop_title;

    TextView pop_bt;


    public NormalDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {

        pop_dismiss = (LinearLayout) mRootView.findViewById(R.id.pop_dismiss);
        pop_contant = (TextView) mRootView.findViewById(R.id.pop_contant);
        pop_title = (TextView) mRootView.findViewById(R.id.pop_title);
        pop_bt = (TextView) mRootView.findViewById(R.id.pop_bt);

        // Installing the default here means the close area closes the dialog even if the caller
        // never sets a handler.
        onDismissListener(null);

    }

    public void setOnClickListener(View.OnClickListener listener) {
        if (!ObjectUtils.isEmpty(listener)){
            pop_bt.setOnClickListener(listener);
        }else {
            pop_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

    }

    /**
     * Sets the close area's click handler rather than a dismiss callback. A non-null listener
     * replaces the default entirely, so it must call dismiss itself if the dialog should close.
     */
    public void onDismissListener(View.OnClickListener listener) {
        if (!ObjectUtils.isEmpty(listener)){
            pop_dismiss.setOnClickListener(listener);
        }else {
            pop_dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

    }

    /**
     * The text setters write straight to the views found in initView, so they must be called after
     * it.
     */
    public void setContantText(String strContant) {
        pop_contant.setText(strContant);
    }

    public void setTitleText(String strTitle) {
        pop_title.setText(strTitle);
    }

    @Override
    public int getContentResId() {
        return R.layout.dialog_normal;
    }
}
