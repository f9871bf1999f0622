/*
 * A horizontal progress dialog that neither the back key nor an outside touch can close. The two
 * constructors differ only in the maximum, which is either 100 or the given value.
 */
package com.belrimex.profitfriends.view.custom.customdialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 水平进度条
 */

public class CustomProgressDialog extends ProgressDialog {


    public CustomProgressDialog(Context context, String strMessage) {
        super(context);

        this.setMessage(strMessage);
        this.setMax(100);
        this.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

    }

    public CustomProgressDialog(Context context, String strMessage,int max) {
        super(context);

        this.setMessage(strMessage);
        this.setMax(max);
        this.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

    }

    /**
     * Progress is reset to 0 after dismiss or cancel, so the dialog starts from zero if it is
     * shown again.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        setProgress(0);
    }

    @Override
    public void cancel() {
        super.cancel();
        setProgress(0);
    }
}
