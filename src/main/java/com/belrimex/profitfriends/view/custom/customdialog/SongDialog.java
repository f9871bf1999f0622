/*
 * A two-button yes/no dialog with a line of text. initView sets no listeners, so neither button
 * reacts until setOnNoClickListener or setOnYesClickListener is called, and passing null to either
 * one gives that button a listener that only closes the dialog. The setters and setContantText
 * need initView to have bound the views.
 */
package com.belrimex.profitfriends.view.custom.customdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.base.BaseDialog;

public class SongDialog extends BaseDialog {
    TextView pop_contant;
    TextView pop_no;
    TextView pop_yes;

    public SongDialog(Context context) {
        super(context);
    }

    @Override
    public int getContentResId() {
        return R.layout.dialog_song;
    }

    @Override
    public void initView() {
        pop_contant = (TextView) mRootView.findViewById(R.id.pop_contant);
        pop_no = (TextView) mRootView.findViewById(R.id.pop_no);
        pop_yes = (TextView) mRootView.findViewById(R.id.pop_yes);

    }
    /**
     * A non-null listener replaces any earlier one and must dismiss the dialog itself if it should
     * close.
     */
    public void setOnNoClickListener(View.OnClickListener onClickListener){
        if (!ObjectUtils.isEmpty(onClickListener)){
            pop_no.setOnClickListener(onClickListener);
        }else {
            pop_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { //默认关闭dialog
                    dismiss();
                }
            });
        }
    }
    /**
     * Same rule as the no button: null means the dialog closes on tap.
     */
    public void setOnYesClickListener(View.OnClickListener onClickListener){
        if (!ObjectUtils.isEmpty(onClickListener)){
            pop_yes.setOnClickListener(onClickListener);
        }else {
            pop_yes.setOnClickListener(new View.OnClickListener() {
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
