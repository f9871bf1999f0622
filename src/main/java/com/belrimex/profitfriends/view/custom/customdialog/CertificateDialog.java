/*
 * Shows a message with a single confirm button. initView finds the text and button views and gives
 * the button a default handler that dismisses the dialog. Callers set the message with
 * setContantText and can replace the handler through setOnClickListener, both only after initView.
 */
package com.belrimex.profitfriends.view.custom.customdialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.base.BaseDialog;

public class CertificateDialog extends BaseDialog {

    TextView pop_sure;
    TextView pop_contant;

    public CertificateDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {

        pop_contant = (TextView) mRootView.findViewById(R.id.pop_contant);
        pop_sure = (TextView) mRootView.findViewById(R.id.pop_sure);

        setOnClickListener(null);
    }

    /**
     * A null listener reinstalls the dismiss-only default instead of leaving the button without a
     * handler.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        if (!ObjectUtils.isEmpty(listener)) {
            pop_sure.setOnClickListener(listener);
        } else {
            pop_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }


    public void setContantText(String strContant) {
        pop_contant.setText(strContant);
    }

    @Override
    public int getContentResId() {
        return R.layout.dialog_certificate;
    }
}
